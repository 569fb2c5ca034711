package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Red token actor. Its bounds come from the sprite at construction: position 0,0 and the texture's
 * native size.
 */
public class Red extends GamePlayers {
    Sprite tokenSprite = new Sprite(new Texture(Gdx.files.internal("tokenRed@2x.png")));
    public Red() {
        setBounds(tokenSprite.getX(), tokenSprite.getY(), tokenSprite.getWidth(), tokenSprite.getHeight());
        setTouchable(Touchable.enabled);
        ActorColor=new Color(Color.RED);
    }

    @Override
    protected void syncSpriteToActor() {
        // Moves the sprite to the actor before the base sync runs.
        tokenSprite.setPosition(getX(), getY());
        super.syncSpriteToActor();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // parentAlpha is not applied; the sprite draws at its own colour.
        // The sprite turns with the actor, so the touch animation's rotation shows.
        tokenSprite.setRotation(getRotation());
        tokenSprite.draw(batch);
    }
}
