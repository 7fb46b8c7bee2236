// Stand-in for androidx.activity.EdgeToEdge: lets the window draw behind the system bars.
package androidx.activity;

import android.app.Activity;

public final class EdgeToEdge {
    private EdgeToEdge() {
    }

    public static void enable(Activity activity) {
        // Unlike androidx, leaves the system bar colours unchanged.
        activity.getWindow().setDecorFitsSystemWindows(false);
    }
}
