/*
 * Base scene2d actor for a token, holding its board position, colour and human flag, and animating
 * it with libGDX actions. Key or touch input on the actor queues a growing, turning animation.
 * MoveActor slides the token with a duration set by distance, and MoveActorSnakeBite chains that
 * animation with two moves. Each position change, whether direct or from a running action, reaches
 * syncSpriteToActor so that subclasses can keep their sprite in place.
 */
package elmevan.ludosnake;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class GamePlayers extends Actor {

    /**
     * Stays null unless a subclass assigns it, which is why syncSpriteToActor checks for null.
     */
    Sprite sprite;

    public int CurrentPosition;
    public float firstTokenX,firstTokenY;
    public Color ActorColor;
    public float extraEventX=0.0f;
    public float extraEventY=0.0f;


    public Boolean Human;

    public GamePlayers(){
        CurrentPosition = 0;
        extraEventX=0.0f;
        extraEventY=0.0f;

        Human = true;


        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {

                ScaleByAction scaleHit = new ScaleByAction();
                scaleHit.setAmount(2.0f);
                scaleHit.setDuration(3.0f);

                RotateToAction rotateHit  = new RotateToAction();
                rotateHit.setRotation(90.0f);
                rotateHit.setDuration(3.0f);

                ParallelAction actioner = new ParallelAction(scaleHit,rotateHit);
                GamePlayers.this.addAction(actioner);


                // True marks the key event as handled; scene2d sends key events only to the actor
                // that holds keyboard focus.
                return true;
            }

            @Override
            public boolean touchDown(InputEvent event, float x,
                                     float y, int pointer, int button) {

                // Scale grows by 2 on each axis over 3 seconds, so a token at scale 1 reaches 3,
                // and a second touch takes it to 5.
                ScaleByAction scaleHit = new ScaleByAction();
                scaleHit.setAmount(2.0f);
                scaleHit.setDuration(3.0f);

                RotateToAction rotateHit  = new RotateToAction();
                // Rotation is absolute, so after the first run the token stays at 90 degrees.
                rotateHit.setRotation(90.0f);
                rotateHit.setDuration(3.0f);

                ParallelAction actioner = new ParallelAction(scaleHit,rotateHit);
                GamePlayers.this.addAction(actioner);

                // InputListener's default returns false, so this listener gets no touchUp or drag
                // events for this touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }

    // Runs whenever the actor's position changes, so the drawn sprite follows the actor.
    @Override
    protected void positionChanged() {
        syncSpriteToActor();
    }

    // Keeps the sprite, where one is set, at the actor's position.
    protected void syncSpriteToActor() {
        if (sprite != null) sprite.setPosition(getX(), getY());
    }

    public void MoveActor( float newPositionx, float newPositiony,float time){

        // Duration grows with the Manhattan distance to the target.
        float actiontime = Math.abs(this.getY()-newPositiony) + Math.abs(this.getX()-newPositionx);
        // Example: moving from (0,0) to (300,400) sums to 700, giving 7 seconds; a zero distance
        // gives a zero-length move that ends on the next act.
        actiontime /=100.0f;
        this.addAction(Actions.moveTo(newPositionx,newPositiony,actiontime));

    }
    public void MoveActorSnakeBite( float newPositionxa, float newPositionya,float newPositionxb, float newPositionyb ){

        MoveToAction actionmove1 = new MoveToAction();
        actionmove1.setPosition(newPositionxa,newPositionya);
        actionmove1.setDuration(4.0f);

        MoveToAction actionmove2 = new MoveToAction();
        actionmove2.setPosition(newPositionxb,newPositionyb);
        actionmove2.setDuration(4.0f);

        ScaleByAction scaleHit = new ScaleByAction();
        scaleHit.setAmount(2.0f);
        scaleHit.setDuration(3.0f);

        RotateToAction rotateHit  = new RotateToAction();
        rotateHit.setRotation(90.0f);
        rotateHit.setDuration(3.0f);

        // The steps run one after another: 3 s scaling, 3 s turning, 4 s to point a and 4 s to
        // point b, 14 s in all; the scale is not reset afterwards.
        SequenceAction seq = Actions.sequence(scaleHit,rotateHit,actionmove1,actionmove2);

        this.addAction(seq);

    }

}
