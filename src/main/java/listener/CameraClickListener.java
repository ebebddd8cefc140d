package listener;

import android.content.Intent;
import android.view.View;

import app.camera.activity.CameraActivity;

// The buttons of CameraActivity: mode 0 picks a picture from the gallery (request 100),
// 1 switches the flash, 2 (the title) goes back.
public final class CameraClickListener implements View.OnClickListener {

    public final CameraActivity activity;
    public final int mode;

    public CameraClickListener(CameraActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 0 and 1 finishes the activity.
        switch (mode) {
            case 0: {
                // A document picker always answers with a document Uri, which is what
                // CameraActivity.onActivityResult reads the image id from.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // onActivityResult has to match request code 100 to take the picked image.
                activity.startActivityForResult(intent, 100);
                break;
            }
            case 1: {
                // flashOn holds the wanted state by the time toggleFlash runs.
                activity.flashOn = !activity.flashOn;
                activity.toggleFlash();
                break;
            }
            default: {
                activity.finish();
                break;
            }
        }
    }
}
