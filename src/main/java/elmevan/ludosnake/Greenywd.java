package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Greenywd extends GamePlayersywd {

    public  Greenywd() {

        this.sprite = new Sprite(new Texture(Gdx.files.internal("tokenGreen.png")));

        // Bounds are taken before the resize below, so the actor keeps the full texture size while
        // the sprite is drawn at 50 by 50.
        this.setBounds(this.sprite.getX(), this.sprite.getY(),
                this.sprite.getWidth(), this.sprite.getHeight());

        this.setTouchable(Touchable.enabled);

        sprite.setSize(50.0f,50.0f);

        ActorColor = new Color(Color.GREEN);
    }

    /**
     * x and y set the sprite's width and height, not its position; the actor bounds keep the
     * texture size.
     */
    public  Greenywd(int x , int y) {

        this.sprite = new Sprite(new Texture(Gdx.files.internal("tokenGreen.png")));

        this.setBounds(this.sprite.getX(), this.sprite.getY(),
                this.sprite.getWidth(), this.sprite.getHeight());

        this.setTouchable(Touchable.enabled);

        sprite.setSize(x,y);

        ActorColor = new Color(Color.GREEN);
    }

    // Keeps the sprite at the actor's position.
    @Override
    protected void syncSpriteToActor(){

        this.sprite.setPosition(this.getX(),this.getY());
        super.syncSpriteToActor();

    }

    @Override
    public void act(float delta) {

        super.act(delta);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        this.sprite.draw(batch);

    }

}
