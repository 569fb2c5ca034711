/*
 * Tells the highlights whether to show this frame from a clock that every shouldBlink call
 * advances.
 */
package elmevan.ludosnake;

/**
 * Blink clock for the highlights: on for one half of each period, off for the other.
 */
public class Blinker {

    private static final float HALF_PERIOD = 0.5f;

    private boolean blinking;
    private float time;

    // Only sets the flag; the clock keeps running, so calling this every frame does not restart it.
    public void setBlinking(boolean blinking) {
        this.blinking = blinking;
    }

    public boolean shouldBlink(float delta) {
        time += delta;
        // Time 1.7 gives 1.7 % 1.0 = 0.7, not under 0.5, so false; the clock advances even while
        // blinking is off.
        return blinking && time % (2 * HALF_PERIOD) < HALF_PERIOD;
    }
}
