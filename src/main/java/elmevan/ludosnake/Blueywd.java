package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Blueywd extends GamePlayersywd {

    /**
     * Each instance loads its own texture when built, so create these only after libGDX starts.
     */
    Sprite sprite3 = new Sprite(new Texture(Gdx.files.internal("tokenBlue.png")));

    public Blueywd(){
        // Bounds are taken before the resize below, so the actor keeps the full texture size while
        // the sprite is drawn at 50 by 50.
        this.setBounds(sprite3.getX(), sprite3.getY(),
                sprite3.getWidth(), sprite3.getHeight());

        this.setTouchable(Touchable.enabled);

        sprite3.setSize(50.0f,50.0f);

        ActorColor = new Color(Color.BLUE);
    }

    /**
     * x and y are the sprite's width and height, not a position.
     */
    public Blueywd(int x, int y) {
        this.setBounds(sprite3.getX(), sprite3.getY(),
                sprite3.getWidth(), sprite3.getHeight());

        this.setTouchable(Touchable.enabled);

        sprite3.setSize(x,y);
        ActorColor = new Color(Color.BLUE);

    }

    // Keeps the sprite at the actor's position.
    @Override
    protected void syncSpriteToActor(){

        sprite3.setPosition(getX(), getY());
        super.syncSpriteToActor();

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        sprite3.draw(batch);

    }
}
