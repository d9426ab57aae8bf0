/*
 * A Runnable that, for kind 6 only, grants the WebView PermissionRequest held in d exactly the
 * resources it asked for; other kinds do nothing.
 */
package r;

import android.webkit.PermissionRequest;

public final class u_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public u_2(Object owner, Object extra, int kind) {
        this.b = kind;
        this.c = owner;
        this.d = extra;
    }

    @Override
    public final void run() {
        switch (b) {
            case 6:
                PermissionRequest request = (PermissionRequest) d;
                request.grant(request.getResources());
                return;
        }
    }
}
