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

        // Bounds are taken from the texture, then follow the sprite's resize to 50 by 50 below.
        this.setBounds(this.sprite.getX(), this.sprite.getY(),
                this.sprite.getWidth(), this.sprite.getHeight());

        this.setTouchable(Touchable.enabled);

        sprite.setSize(50.0f,50.0f);
        this.setSize(sprite.getWidth(), sprite.getHeight());

        ActorColor = new Color(Color.GREEN);
    }

    /**
     * x and y set the sprite's width and height, not its position; the actor bounds follow them.
     */
    public  Greenywd(int x , int y) {

        this.sprite = new Sprite(new Texture(Gdx.files.internal("tokenGreen.png")));

        this.setBounds(this.sprite.getX(), this.sprite.getY(),
                this.sprite.getWidth(), this.sprite.getHeight());

        this.setTouchable(Touchable.enabled);

        sprite.setSize(x,y);
        this.setSize(sprite.getWidth(), sprite.getHeight());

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

        // The sprite turns with the actor, so the touch animation's rotation shows.
        this.sprite.setRotation(getRotation());
        this.sprite.draw(batch);

    }

}
