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
    Sprite tokenSprite = new Sprite(new Texture(Gdx.files.internal("tokenBlue.png")));

    public Blueywd(){
        // Bounds are taken from the texture, then follow the sprite's resize to 50 by 50 below.
        this.setBounds(tokenSprite.getX(), tokenSprite.getY(),
                tokenSprite.getWidth(), tokenSprite.getHeight());

        this.setTouchable(Touchable.enabled);

        tokenSprite.setSize(50.0f,50.0f);
        this.setSize(tokenSprite.getWidth(), tokenSprite.getHeight());

        ActorColor = new Color(Color.BLUE);
    }

    /**
     * x and y are the sprite's width and height, not a position.
     */
    public Blueywd(int x, int y) {
        this.setBounds(tokenSprite.getX(), tokenSprite.getY(),
                tokenSprite.getWidth(), tokenSprite.getHeight());

        this.setTouchable(Touchable.enabled);

        tokenSprite.setSize(x,y);
        this.setSize(tokenSprite.getWidth(), tokenSprite.getHeight());
        ActorColor = new Color(Color.BLUE);

    }

    // Keeps the sprite at the actor's position.
    @Override
    protected void syncSpriteToActor(){

        tokenSprite.setPosition(getX(), getY());
        super.syncSpriteToActor();

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The sprite turns with the actor, so the touch animation's rotation shows.
        tokenSprite.setRotation(getRotation());
        tokenSprite.draw(batch);

    }
}
