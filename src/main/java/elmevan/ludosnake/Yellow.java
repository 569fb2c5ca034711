/*
 * Yellow token actor whose touch bounds and drawn size come from the full @2x texture.
 * syncSpriteToActor copies the actor's position to the sprite, and draw paints it turned to the
 * actor's rotation, tinted by ActorColor only where the base class uses it.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Yellow extends GamePlayers {
    Sprite tokenSprite = new Sprite(new Texture(Gdx.files.internal("tokenYellow@2x.png")));
    public Yellow() {
        // Bounds are read before any move, so the actor starts at the sprite's origin with the
        // texture's pixel size as its touch area.
        setBounds(tokenSprite.getX(), tokenSprite.getY(), tokenSprite.getWidth(), tokenSprite.getHeight());
        setTouchable(Touchable.enabled);
        ActorColor=new Color(Color.GOLD);
    }

    @Override
    protected void syncSpriteToActor() {
        // Only the position follows the actor; the sprite size never changes after loading.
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
        // parentAlpha is not applied, so the sprite draws at its own colour.
        tokenSprite.draw(batch);
    }
}
