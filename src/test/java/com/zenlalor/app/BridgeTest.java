/*
 * Robolectric tests of the NativeApp JavaScript bridge and of pull-to-refresh. After each bridge
 * call a test idles the main looper before checking view state. drag() builds a synthetic gesture
 * that DrawerTest also uses.
 */
package com.zenlalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Sends DOWN at the start point, one MOVE straight to the end point 50 ms later, and UP there
     * at 100 ms; a single move past touch slop is what the layouts react to.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static MainActivity.JsBridge bridge(MainActivity main) {
        // Reads back the object registered under the name NativeApp; the cast fails if anything
        // else was registered.
        return (MainActivity.JsBridge) shadowOf(main.webView).getJavascriptInterface("NativeApp");
    }

    @Test
    public void showCloseButtonThenClickRunsMenuScriptAndHidesIt() throws Exception {
        MainActivity main = Launch.main();
        View close = main.findViewById(R.id.btnNativeClose);
        bridge(main).showCloseButton();
        // Runs any work the bridge posted to the main looper before the visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        // The click loads a javascript: URL that hides the page's menu element, and the shadow
        // records it as the last loaded URL.
        String script = shadowOf(main.webView).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("menu.style.display='none'"));
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void setSwipeRefreshEnabledTogglesPullToRefresh() throws Exception {
        MainActivity main = Launch.main();
        bridge(main).setSwipeRefreshEnabled(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.swipeEnabled);
        assertFalse(main.swipeRefreshLayout.isEnabled());
        bridge(main).setSwipeRefreshEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.swipeEnabled);
        assertTrue(main.swipeRefreshLayout.isEnabled());
    }

    @Test
    public void pullDownAtTopReloadsOnlyWhenEnabledAndNotScrolled() throws Exception {
        MainActivity main = Launch.main();
        // A 400 px downward drag with the page at the top starts one refresh, which reloads the
        // WebView once.
        drag(main.swipeRefreshLayout, 200, 100, 200, 500);
        assertEquals(1, shadowOf(main.webView).getReloadInvocations());

        // A drag is ignored while refreshing, so the flag is cleared first; otherwise the two
        // drags below would prove nothing.
        main.swipeRefreshLayout.setRefreshing(false);
        // Scrolled down 300 px, the page can scroll up, so this drag must not refresh.
        main.webView.scrollTo(0, 300);
        drag(main.swipeRefreshLayout, 200, 100, 200, 500);
        main.webView.scrollTo(0, 0);
        // Disabled, the layout must ignore even a drag at the top; the count stays at 1 across
        // both later drags.
        main.swipeRefreshLayout.setEnabled(false);
        drag(main.swipeRefreshLayout, 200, 100, 200, 500);
        assertEquals(1, shadowOf(main.webView).getReloadInvocations());
    }
}
