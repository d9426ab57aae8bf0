package com.zenlalor.app;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: `mvn -B test -Dtest=LaunchRun` starts the app on its host and prints what shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRun {
    @Test
    public void start() throws Exception {
        System.out.println("Launcher activity: " + Launch.splash().getClass().getName());
        MainActivity main = Launch.main();
        System.out.println("After the splash: " + main.getClass().getName());
        System.out.println("WebView loaded: " + shadowOf(main.webView).getLastLoadedUrl());
    }
}
