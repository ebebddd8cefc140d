// Stand-in for the activity library's ComponentActivity: only the type that the back-press callback takes.
package ui;

import android.app.Activity;

public class HostActivity extends Activity {
}
