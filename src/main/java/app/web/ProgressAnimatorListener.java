package app.web;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public ProgressAnimatorListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                WebController webController = (WebController) obj;
                webController.progressBar.setProgress(intValue);
                webController.progressState = intValue;
                return;
            default:
                int intValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                BrowserPage browserPage = (BrowserPage) obj;
                browserPage.progressBar.setProgress(intValue2);
                browserPage.progress = intValue2;
                return;
        }
    }
}
