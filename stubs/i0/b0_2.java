// Stand-in for AndroidX core's ViewCompat (R8 name i0.b0_2, not served here), with the R8 names the app calls:
// i_2.u sets a view's window-insets listener, h_2.c requests insets.
package i0;

import android.view.View;

public final class b0_2 {
    public static final class h_2 {
        public static void c(View view) {
            view.requestApplyInsets();
        }
    }

    public static final class i_2 {
        public static void u(View view, View.OnApplyWindowInsetsListener listener) {
            view.setOnApplyWindowInsetsListener(listener);
        }
    }
}
