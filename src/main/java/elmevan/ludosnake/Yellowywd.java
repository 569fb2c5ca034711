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
    Sprite sprite7 = new Sprite(new Texture(Gdx.files.internal("tokenYellow.png")));
    public Yellowywd() {
        setBounds(sprite7.getX(), sprite7.getY(), sprite7.getWidth(), sprite7.getHeight());
        setTouchable(Touchable.enabled);
sprite7.setSize(50,50);
        setSize(sprite7.getWidth(), sprite7.getHeight());
        ActorColor=new Color(Color.GOLD);
    }

    public Yellowywd(int w,int h) {
        // Bounds are taken from the texture here, then follow the resize to w and h.
        setBounds(sprite7.getX(), sprite7.getY(), sprite7.getWidth(), sprite7.getHeight());
        setTouchable(Touchable.enabled);
sprite7.setSize(w,h);
        setSize(sprite7.getWidth(), sprite7.getHeight());
        ActorColor=new Color(Color.GOLD);
    }

    @Override
    protected void syncSpriteToActor() {
        // Moves the sprite to the actor before the base sync runs.
        sprite7.setPosition(getX(), getY());
        super.syncSpriteToActor();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite turns with the actor, so the touch animation's rotation shows.
        sprite7.setRotation(getRotation());
        sprite7.draw(batch);
    }
}
