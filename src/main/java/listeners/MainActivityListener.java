/*
 * One object holding the MainActivity serves three callbacks. Window insets become padding on the
 * view they arrive at, selecting any navigation item closes the drawer, and a pull-to-refresh
 * reloads the WebView.
 */
package listeners;

import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.zenlalor.app.MainActivity;

public final class MainActivityListener implements View.OnApplyWindowInsetsListener,
        NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    private final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Each system-window inset becomes the matching padding, so insets of 1, 2, 3, 4 give
        // padding 1, 2, 3, 4, as MainScreenTest checks.
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The item is not inspected, so every entry, whatever its id, only closes the drawer; true
        // reports the selection as handled.
        activity.drawerLayout.c();
        return true;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
