/*
 * A Runnable whose action is chosen by the kind code b. Kind 8 makes the native close button on a
 * MainActivity visible. Every other kind treats c as a SplashActivity, starts MainActivity from it
 * and finishes it.
 */
package androidx.activity;

import android.content.Intent;
import android.view.View;

import com.zenlalor.app.MainActivity;
import com.zenlalor.app.R;
import com.zenlalor.app.SplashActivity;

public final class b_2 implements Runnable {
    public final int b;
    public final Object c;

    public b_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (b) {
            case 8:
                ((MainActivity) c).findViewById(R.id.btnNativeClose).setVisibility(View.VISIBLE);
                return;
            default:
                // A kind other than 8 with a c that is not a SplashActivity fails here with a
                // ClassCastException.
                SplashActivity splash = (SplashActivity) c;
                splash.startActivity(new Intent(splash, MainActivity.class));
                // Finishing after the start removes the splash from the back stack, so Back in
                // MainActivity does not return to it.
                splash.finish();
                return;
        }
    }
}
