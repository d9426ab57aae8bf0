// Stand-in for AndroidX core's ActivityCompat (R8 name w.a_2, not served here): e(...) is requestPermissions.
package w;

import android.app.Activity;

public final class a_2 {
    public static void e(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
