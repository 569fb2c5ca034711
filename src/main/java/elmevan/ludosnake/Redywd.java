/*
 * Red token actor whose sprite is drawn 50 by 50, or w by h. syncSpriteToActor copies the actor's
 * position to the sprite, and draw paints it turned to the actor's rotation.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Redywd extends GamePlayersywd {
    Sprite tokenSprite = new Sprite(new Texture(Gdx.files.internal("tokenRed.png")));
    public Redywd() {
        setTouchable(Touchable.enabled);
tokenSprite.setSize(50,50);
        ActorColor=new Color(Color.RED);
    }

    /**
     * Callers choose the drawn size here; neither constructor sets the actor's own width and
     * height.
     */
    public Redywd(int w,int h) {
        setTouchable(Touchable.enabled);
tokenSprite.setSize(w,h);
        ActorColor=new Color(Color.RED);
    }

    @Override
    protected void syncSpriteToActor() {
        // Only the position is copied; the sprite keeps the size set in the constructor.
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
