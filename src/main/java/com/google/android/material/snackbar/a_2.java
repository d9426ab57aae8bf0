/*
 * Click listener whose action is chosen by the kind code fixed at construction. Kind 0 passes the
 * Snackbar owner, the stored listener and the clicked view to a Snackbar static helper. Any other
 * kind runs a script in MainActivity's WebView that hides the first menu-like element and goes
 * back in page history, then hides the extra view.
 */
package com.google.android.material.snackbar;

import android.view.View;

import com.zenlalor.app.MainActivity;

public final class a_2 implements View.OnClickListener {
    public final int b;
    public final Object c;
    public final Object d;

    public a_2(Object owner, Object extra, int kind) {
        this.b = kind;
        this.c = owner;
        this.d = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (b) {
            case 0:
                Snackbar.a((Snackbar) c, (View.OnClickListener) d, view);
                return;
            default:
                MainActivity activity = (MainActivity) c;
                View target = (View) d;
                activity.webView.loadUrl("javascript:(function(){ var menu = document.querySelector('.mobile-menu, .nav-menu, nav, [class*=\"menu\"]'); if(menu) menu.style.display='none'; window.history.back(); })()");
                target.setVisibility(View.GONE);
                return;
        }
    }
}
