package app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class SearchKeyListener implements DialogInterface.OnKeyListener {
    public final int type;

    public SearchKeyListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

        switch (this.type) {
            case 0:
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            default:
                return keyCode == KeyEvent.KEYCODE_SEARCH;
        }
    }
}
