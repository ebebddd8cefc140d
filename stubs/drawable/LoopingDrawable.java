// Stand-in for a library's frame-animated drawable (obfuscated build): only advance, which DispatchTask kind 15 calls.
package drawable;

import android.graphics.drawable.AnimationDrawable;

public class LoopingDrawable extends AnimationDrawable {
    private int frame;

    /** Shows the next frame; after the last one it starts over if loop, else stays. */
    public void advance(boolean loop) {
        int next = frame + 1;
        if (next >= getNumberOfFrames()) {
            if (!loop) {
                return;
            }
            next = 0;
        }
        frame = next;
        selectDrawable(next);
    }
}
