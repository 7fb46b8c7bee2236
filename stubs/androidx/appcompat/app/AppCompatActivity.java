// Stand-in for androidx.appcompat: the app's screens only need a plain platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Plain Activity; unlike AppCompat, no theme check.
 */
public class AppCompatActivity extends Activity {
}
