/*
 * Draws a blue token from its own texture, tokenSprite, and leaves the inherited sprite unset, so
 * the base class's null check skips it. The actor's bounds start at the origin with the texture's
 * size, each position change moves tokenSprite, and draw copies the actor's rotation onto it.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Blue extends GamePlayers {

    Sprite tokenSprite = new Sprite(new Texture(Gdx.files.internal("tokenBlue@2x.png")));

    public Blue(){
        this.setBounds(tokenSprite.getX(), tokenSprite.getY(),
                tokenSprite.getWidth(), tokenSprite.getHeight());

        this.setTouchable(Touchable.enabled);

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
        // Runs queued actions, such as the touch and move animations, through Actor.act.
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The sprite turns with the actor, so the touch animation's rotation shows.
        tokenSprite.setRotation(getRotation());
        tokenSprite.draw(batch);

    }
}
