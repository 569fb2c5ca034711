package elmevan.ludosnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Yellow token actor, tinted GOLD. Its bounds are the sprite's size and position at construction.
 */
public class Yellow extends GamePlayers {
    Sprite sprite6 = new Sprite(new Texture(Gdx.files.internal("tokenYellow@2x.png")));
    public Yellow() {
        setBounds(sprite6.getX(), sprite6.getY(), sprite6.getWidth(), sprite6.getHeight());
        setTouchable(Touchable.enabled);
        ActorColor=new Color(Color.GOLD);
    }

    @Override
    protected void syncSpriteToActor() {
        // Moves the sprite to the actor before the base sync runs.
        sprite6.setPosition(getX(), getY());
        super.syncSpriteToActor();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite turns with the actor, so the touch animation's rotation shows.
        sprite6.setRotation(getRotation());
        sprite6.draw(batch);
    }
}
