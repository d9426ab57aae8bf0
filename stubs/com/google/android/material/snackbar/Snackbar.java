// Stand-in for Material's Snackbar (not served here): a(...) hands an action's click to its listener.
package com.google.android.material.snackbar;

import android.view.View;

public class Snackbar {
    public static void a(Snackbar snackbar, View.OnClickListener listener, View view) {
        listener.onClick(view);
    }
}
