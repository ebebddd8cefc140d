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
        switch (mode) {
            case 0:
                int progress = (Integer) valueAnimator.getAnimatedValue();
                WebController webController = (WebController) target;
                webController.progressBar.setProgress(progress);
                webController.progressState = progress;
                return;
            default:
                int pageProgress = (Integer) valueAnimator.getAnimatedValue();
                BrowserPage browserPage = (BrowserPage) target;
                browserPage.progressBar.setProgress(pageProgress);
                browserPage.progress = pageProgress;
                return;
        }
    }
}
