package base;

import android.app.Activity;

// Base class of the app's own activities; CameraActivity extends it.
public class BaseActivity extends Activity {
}
