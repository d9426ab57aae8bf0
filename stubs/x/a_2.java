// Stand-in for AndroidX core's ContextCompat (R8 name x.a_2, not served here): a(...) is checkSelfPermission.
package x;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
