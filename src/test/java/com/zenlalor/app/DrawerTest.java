/*
 * Robolectric tests of the navigation drawer. An edge swipe opens it and the Close Menu row closes
 * it. Back first closes an open drawer, then goes back in the WebView's history, and finishes the
 * activity only when there is no history.
 */
package com.zenlalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private static void back(MainActivity main) {
        // Sends both key-down and key-up, as a real Back press does.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void edgeSwipeOpensDrawerAndCloseMenuRowClosesIt() throws Exception {
        MainActivity main = Launch.main();
        // The drawer's menu carries an item with id 999 titled Close Menu.
        assertEquals("Close Menu", main.navigationView.getMenu().findItem(999).getTitle());
        // Starts at x=5, inside the left edge zone, and moves 395 px right.
        BridgeTest.drag(main.drawerLayout, 5, 300, 400, 300);
        assertTrue(main.drawerLayout.n());
        TextView row = (TextView) main.navigationView.getChildAt(0);
        assertEquals("Close Menu", row.getText().toString());
        row.performClick();
        assertFalse(main.drawerLayout.n());
    }

    @Test
    public void backClosesDrawerThenGoesBackInPageThenLeaves() throws Exception {
        MainActivity main = Launch.main();
        BridgeTest.drag(main.drawerLayout, 5, 300, 400, 300);
        // Gives the WebView a history so the second Back has a page to return to.
        shadowOf(main.webView).setCanGoBack(true);
        back(main);
        // The first Back only closes the drawer; goBack is not called.
        assertFalse(main.drawerLayout.n());
        assertEquals(0, shadowOf(main.webView).getGoBackInvocations());

        back(main);
        assertEquals(1, shadowOf(main.webView).getGoBackInvocations());
        assertFalse(main.isFinishing());

        shadowOf(main.webView).setCanGoBack(false);
        back(main);
        // With no history left, Back finishes the activity.
        assertTrue(main.isFinishing());
    }
}
