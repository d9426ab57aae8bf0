/*
 * Retry-button handler. When the active network is connected, it hides the no-internet layout,
 * shows the WebView, and either loads the home URL or reloads the current page. An offline click
 * changes nothing.
 */
package listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.zenlalor.app.MainActivity;

public final class RetryClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which the next line treats as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            // getUrl() is null when nothing was ever loaded, as after an offline start, so the
            // home URL is loaded instead of reloading nothing.
            if (activity.webView.getUrl() == null) {
                activity.webView.loadUrl(activity.homeUrl);
            } else {
                activity.webView.reload();
            }
        }
    }
}
