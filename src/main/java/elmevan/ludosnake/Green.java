/*
 * Draws a green token through the inherited sprite, positioning and rotating it with the actor.
 * The actor's bounds start at the origin with the texture's size.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Green extends GamePlayers {

    public  Green() {

        // Must be assigned before setBounds, which triggers positionChanged; the override below
        // uses sprite without a null check.
        this.sprite = new Sprite(new Texture(Gdx.files.internal("tokenGreen@2x.png")));

        this.setBounds(this.sprite.getX(), this.sprite.getY(),
                this.sprite.getWidth(), this.sprite.getHeight());

        this.setTouchable(Touchable.enabled);

        ActorColor = new Color(Color.GREEN);
    }

    // Keeps the sprite at the actor's position.
    @Override
    protected void syncSpriteToActor(){

        this.sprite.setPosition(this.getX(),this.getY());
        super.syncSpriteToActor();

    }

    /**
     * Lets queued touch and move actions run each frame through Actor.act.
     */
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
