package app.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// The view laid over the camera preview in CameraActivity's layout.
public final class PreviewSurfaceView extends View {

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
