package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Yellow token with a resizable sprite. The actor's bounds follow the sprite, drawn at 50x50
 * or w by h.
 */
public class Yellowywd extends GamePlayersywd {
    Sprite tokenSprite = new Sprite(new Texture(Gdx.files.internal("tokenYellow.png")));
    public Yellowywd() {
        setBounds(tokenSprite.getX(), tokenSprite.getY(), tokenSprite.getWidth(), tokenSprite.getHeight());
        setTouchable(Touchable.enabled);
tokenSprite.setSize(50,50);
        setSize(tokenSprite.getWidth(), tokenSprite.getHeight());
        ActorColor=new Color(Color.GOLD);
    }

    public Yellowywd(int w,int h) {
        // Bounds are taken from the texture here, then follow the resize to w and h.
        setBounds(tokenSprite.getX(), tokenSprite.getY(), tokenSprite.getWidth(), tokenSprite.getHeight());
        setTouchable(Touchable.enabled);
tokenSprite.setSize(w,h);
        setSize(tokenSprite.getWidth(), tokenSprite.getHeight());
        ActorColor=new Color(Color.GOLD);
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
        // The sprite turns with the actor, so the touch animation's rotation shows.
        tokenSprite.setRotation(getRotation());
        tokenSprite.draw(batch);
    }
}
