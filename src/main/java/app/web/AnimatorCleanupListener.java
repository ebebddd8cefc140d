/*
 * Strips the listeners from an owner's animator once that animation ends, so the finished animator
 * stops calling back into the owner. The mode picks the owner type and which field is cleared; the
 * cancel, repeat and start callbacks do nothing. It clears the owner's current field rather than
 * the animator passed in, so it relies on that field still pointing at the ending animator, which
 * WebController.animateProgress keeps by cancelling before it reassigns.
 */
package app.web;

import android.animation.Animator;

public final class AnimatorCleanupListener implements Animator.AnimatorListener {

    /**
     * 0 means target is a WebController; any other value means target is a BrowserPage.
     */
    public final int mode;
    public final Object target;

    public AnimatorCleanupListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    private void cancelAnimator(Animator animator) {
    }

    private void finishAnimator(Animator animator) {
    }

    private void pauseAnimator(Animator animator) {
    }

    private void releaseAnimator(Animator animator) {
    }

    private void resetAnimator(Animator animator) {
    }

    private void resumeAnimator(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        switch(this.mode) {
        default:
        }
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        switch (mode) {
            case 0:
                WebController c = (WebController) target;

                c.progressAnimator.removeAllUpdateListeners();
                c.progressAnimator.removeAllListeners();
                break;

            default:
                BrowserPage b = (BrowserPage) target;

                b.animator.removeAllUpdateListeners();
                b.animator.removeAllListeners();
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
        switch(this.mode) {
        default:
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        switch(this.mode) {
        default:
        }
    }
}
