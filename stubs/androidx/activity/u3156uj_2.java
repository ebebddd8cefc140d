// Stand-in for the activity library's back-press callback (obfuscated build): only ㅒuj, which runs the activity's own back handling.
package androidx.activity;

import ui.HostActivity;

public final class u3156uj_2 {
    public static void ㅒuj(HostActivity activity) {
        activity.onBackPressed();
    }
}
