/*
 * Shows the splash layout, then posts a task on the main looper after a delay. The delay is a
 * seconds value times 1000, so 3 gives 3000 ms; a value of zero or less, or one that fails to
 * parse, keeps the 2500 ms default.
 */
package com.zenlalor.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    public static final int ZERO_VALUE = 0x0;

    /**
     * Bound to the main looper, so the delayed task runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
    
        try {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        long duration = 2500;
        try {
            long seconds = Long.parseLong("3");
            if (seconds > ZERO_VALUE) duration = seconds * 1000L;
        } catch (Exception ignored) {}

        handler.postDelayed(new androidx.activity.b_2(9, this), duration);

        } catch (Exception e) {
            Log.e("WebWrapper", "Splash Crash", e);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback, so the delayed task cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
