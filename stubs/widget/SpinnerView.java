// Stand-in for appcompat's AppCompatSpinner: the spinner that ActivationPopup kind 1 shows its dialog for.
package widget;

import android.content.Context;
import android.widget.Spinner;

public class SpinnerView extends Spinner {
    public SpinnerView(Context context) {
        super(context);
    }
}
