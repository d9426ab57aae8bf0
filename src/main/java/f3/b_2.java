/*
 * A Runnable that, for kind 2 only, copies flag d into MainActivity's swipeEnabled and into the
 * refresh layout's enabled state; any other kind does nothing.
 */
package f3;

import com.zenlalor.app.MainActivity;

public final class b_2 implements Runnable {
    public final int b;
    public final Object c;
    public final boolean d;

    public b_2(Object owner, boolean flag, int kind) {
        this.b = kind;
        this.c = owner;
        this.d = flag;
    }

    @Override
    public final void run() {
        switch (b) {
            case 2:
                MainActivity activity = (MainActivity) c;
                activity.swipeEnabled = d;
                activity.swipeRefreshLayout.setEnabled(d);
                return;
        }
    }
}
