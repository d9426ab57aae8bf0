/*
 * Wraps one site in a WebView with native controls around it. onCreate finds the views, may stop
 * at an expired-trial dialog, configures the WebView and its clients, and fits the layout to the
 * bottom navigation. It then asks for declared but ungranted permissions, sets up edge-to-edge
 * system bars, and either loads homeUrl or shows the offline layout. After every page load,
 * injected scripts call back through the NativeApp bridge to show the close button and switch
 * pull-to-refresh on or off. Link clicks are split between the WebView and other apps by comparing
 * hosts with homeUrl. The file chooser and the permission request each use a request code that the
 * matching result callback checks.
 */
package com.zenlalor.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.a_2;

import i0.b0_2;

import listeners.MainActivityListener;
import listeners.RetryClickListener;
import listeners.TrialDialogClickListener;
import r.u_2;

public class MainActivity extends AppCompatActivity {

    /**
     * Threshold for the trial expiry check: only an expiry time above it is acted on.
     */
    public static final int ZERO_VALUE = 0x0;

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    public BottomNavigationView bottomNavigationView;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    /**
     * Start page, and also the reference host for deciding which links stay inside the WebView.
     */
    public String homeUrl = "https://shop.example/";
    /**
     * The single pending file-chooser callback, set in onShowFileChooser and cleared once a result
     * or a launch failure is delivered; null when no chooser is open.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    public boolean swipeEnabled = true;
    public View noInternetLayout;
    
    /**
     * Exposed to page scripts as NativeApp. JavascriptInterface methods are called on a WebView
     * background thread, so each one posts its work with runOnUiThread instead of touching views
     * directly.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void showCloseButton() {
            runOnUiThread(new androidx.activity.b_2(8, MainActivity.this));
        }
        
        @JavascriptInterface
        public void setSwipeRefreshEnabled(boolean isEnabled) {
            runOnUiThread(new f3.b_2(MainActivity.this, isEnabled, 2));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
    
        // All setup sits in one try block, so an exception is logged and the rest of onCreate is
        // skipped. The activity is left with whatever steps had already run.
        try {
            super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webview);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        progressBar = findViewById(R.id.progressBar);
        bottomNavigationView = findViewById(R.id.bottomNav);
        navigationView = findViewById(R.id.drawerNav);
        drawerLayout = findViewById(R.id.drawerLayout);
        noInternetLayout = findViewById(R.id.noInternetLayout);

        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null) {
            b0_2.i_2.u(rootView, new MainActivityListener(this));
            b0_2.h_2.c(rootView);
        }

        View btnClose = findViewById(R.id.btnNativeClose);
        if (btnClose != null) {
            // Kind 1 makes this listener run the menu-hiding back script in the WebView and then
            // hide this same button.
            btnClose.setOnClickListener(new a_2(this, btnClose, 1));
        }

        android.widget.Button btnRetry = findViewById(R.id.btnRetry);
        if (btnRetry != null) {
            btnRetry.setOnClickListener(new RetryClickListener(this));
        }

        if (navigationView.getVisibility() == View.GONE) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (navigationView != null) {
            android.view.Menu menu = navigationView.getMenu();
            // An empty drawer menu gets a single item with id 999, so the drawer is never blank;
            // the selection listener set below receives that id like any other item.
            if (menu.size() == 0) {
                menu.add(0, 999, 0, "Close Menu").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
            }
            navigationView.setNavigationItemSelectedListener(new MainActivityListener(this));
        }

        // Check Trial Expiry
        try {
            // The expiry is an epoch time in milliseconds. Zero or a negative value turns the
            // check off, and a parse failure is swallowed so loading continues.
            long expTime = Long.parseLong("0");
            if (expTime > ZERO_VALUE && System.currentTimeMillis() > expTime) {
                new android.app.AlertDialog.Builder(this)
                        .setTitle("Trial Expired")
                        .setMessage("Your trial has ended. Please purchase a full plan to continue for lifetime service and get your app on Play Store.")
                        .setCancelable(false)
                        .setPositiveButton("Buy Full Version", new TrialDialogClickListener(this, 0))
                        .setNegativeButton("Close", new TrialDialogClickListener(this, 1))
                        .show();
                // Returning here skips all WebView setup and the initial load, leaving only the
                // non-cancelable dialog to act on.
                return; // Stop loading the app
            }
        } catch (Exception ignored) {}

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Location requests from pages arrive at onGeolocationPermissionsShowPrompt below.
        settings.setGeolocationEnabled(true);

        // Enable third-party cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookie acceptance is a per-WebView setting, which is why it takes the
        // WebView as an argument.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // Allow mixed content
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Registered before any page loads, so the scripts injected in onPageFinished can find
        // window.NativeApp.
        webView.addJavascriptInterface(new JsBridge(), "NativeApp");

        // Swipe Children Fix
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // Reports that the child can still scroll up whenever the WebView is not at its
                // top. A downward pull then scrolls the page instead of starting a refresh.
                return webView != null && (webView.getScrollY() > 0 || webView.canScrollVertically(-1));
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops any refresh spinner started by a pull, since the load it triggered has now
                // finished.
                swipeRefreshLayout.setRefreshing(false);

                // Adds a document-wide click listener. A click inside an element matching one of
                // the menu-toggle selectors calls NativeApp.showCloseButton.
                view.loadUrl("javascript:(function() { " +
                        "document.addEventListener('click', function(e) { " +
                        "  var target = e.target.closest('.mobile-nav-toggle, .hamburger, #menu-toggle, .menu-icon'); " +
                        "  if (target) { " +
                        "    NativeApp.showCloseButton(); " +
                        "  } " +
                        "}); " +
                        "})()");

                // Inject swipe refresh toggler
                view.loadUrl("javascript:(function() { " +
                        "var lastEnabledState = true; " +
                        "function isPageAtTop() { " +
                        "  if (window.pageYOffset > 0 || document.documentElement.scrollTop > 0 || document.body.scrollTop > 0) return false; " +
                        "  var elems = document.getElementsByTagName('*'); " +
                        "  for (var i = 0; i < elems.length; i++) { " +
                        "    if (elems[i].scrollTop > 0) return false; " +
                        "  } " +
                        "  return true; " +
                        "} " +
                        "function updateState(enabled) { " +
                        "  if (enabled !== lastEnabledState) { " +
                        "    lastEnabledState = enabled; " +
                        "    if (window.NativeApp && typeof window.NativeApp.setSwipeRefreshEnabled === 'function') { " +
                        "      window.NativeApp.setSwipeRefreshEnabled(enabled); " +
                        "    } " +
                        "  } " +
                        "} " +
                        "window.addEventListener('touchstart', function(e) { " +
                        "  updateState(isPageAtTop()); " +
                        "}, { capture: true, passive: true }); " +
                        "window.addEventListener('touchmove', function(e) { " +
                        "  updateState(isPageAtTop()); " +
                        "}, { capture: true, passive: true }); " +
                        "window.addEventListener('scroll', function(e) { " +
                        "  updateState(isPageAtTop()); " +
                        "}, { capture: true, passive: true }); " +
                        "})()");

                // The toggler script injected above checks, on each touchstart, touchmove and
                // scroll, whether the page and every element in it are at scroll position zero. It
                // calls NativeApp.setSwipeRefreshEnabled only when that result differs from the
                // last one sent. Because the last state starts as true, the first call happens
                // only after the page leaves its top.
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older error callback reports failures by integer code. Only host-lookup,
                // connect and timeout failures count as offline and swap in the offline layout,
                // but every error, these included, still shows a toast with its description.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                    errorCode == WebViewClient.ERROR_CONNECT ||
                    errorCode == WebViewClient.ERROR_TIMEOUT) {
                    if (noInternetLayout != null) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                }
                Toast.makeText(MainActivity.this, "Web Load Error: " + description, Toast.LENGTH_LONG).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload only forwards the URL string, so both overloads share
                // one set of rules. Returning false lets the WebView load the URL itself;
                // returning true means it was handled here.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the WebView.
                if (url == null) return false;

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    try {
                        Uri appUri = Uri.parse(homeUrl);
                        Uri targetUri = Uri.parse(url);
                        
                        String appHost = appUri.getHost();
                        String targetHost = targetUri.getHost();

                        if (appHost != null && targetHost != null) {
                            String appDomain = appHost.replaceFirst("^www\\.", "");
                            String targetDomain = targetHost.replaceFirst("^www\\.", "");
                            
                            if (targetDomain.equals(appDomain) || targetDomain.endsWith("." + appDomain)) {
                                return false; // Load inside app WebView
                            }
                        }
                        
                        // Any other web host is offered to other apps as a browsable view intent.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        try {
                            startActivity(intent);
                            return true;
                        } catch (ActivityNotFoundException e) {
                            // When no app can take the link, returning false lets the WebView open
                            // it instead.
                            return false;
                        }
                    } catch (Exception e) {
                        Log.e("WebWrapper", "Error parsing URL: " + url, e);
                        // A parsing failure also falls back to loading the URL in the WebView.
                        return false;
                    }
                } else {
                    // Custom scheme / Deep Link / Intent Handler
                    try {
                        Intent intent;
                        if (url.startsWith("intent://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                        } else {
                            // Any other scheme becomes a plain view intent on the URL as given.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }

                        try {
                            startActivity(intent);
                            return true;
                        } catch (ActivityNotFoundException e) {
                            // App not installed, check browser fallback
                            if (url.startsWith("intent://")) {
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                if (fallbackUrl != null && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                                    view.loadUrl(fallbackUrl);
                                    return true;
                                }
                            }
                            Toast.makeText(MainActivity.this, "No application found to handle this action", Toast.LENGTH_SHORT).show();
                            // Returns true even when nothing handled the link, so the WebView
                            // never tries to load a scheme it cannot display.
                            return true;
                        }
                    } catch (Exception e) {
                        Log.e("WebWrapper", "Error handling custom link: " + url, e);
                        return true; // Treat as handled so the WebView does not load it
                    }
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible and tracks progress until it reaches 100, then hides. The
                // next load shows it again at its first progress update.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // File chooser for file inputs in the page
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeps at most one pending callback. An older one is answered with null before it
                // is replaced, since the WebView waits for each callback to be answered.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    // onActivityResult matches request code 1 to route the picked files back to
                    // the page.
                    startActivityForResult(intent, 1);
                    return true;
                } catch (Exception e) {
                    // If the chooser activity cannot start, the callback is dropped, and returning
                    // false tells the WebView that no chooser was shown.
                    fileChooserCallback = null;
                    return false;
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
                // allow is true only when the helper's result for fine location equals
                // PERMISSION_GRANTED. The false retain argument means the answer is not
                // remembered, so the prompt is decided again next time.
                boolean allow = x.a_2.a(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                callback.invoke(origin, allow, false);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                runOnUiThread(new u_2(this, request, 6));
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new MainActivityListener(this));
        // Pull-to-refresh starts enabled, matching the initial state of true in the injected
        // toggler script.
        swipeEnabled = true;
        swipeRefreshLayout.setEnabled(true);

        if (bottomNavigationView.getVisibility() == View.GONE) {
            // Without the bottom navigation, removing the ABOVE rule lets the refresh layout, and
            // the WebView inside it, reach the bottom of the screen. The cast assumes the parent
            // is a RelativeLayout.
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            params.removeRule(android.widget.RelativeLayout.ABOVE);
            swipeRefreshLayout.setLayoutParams(params);
        }

        // Runs before the first page load. Its result handler reloads the WebView once the user
        // has answered.
        requestMissingPermissions();

        // EDGE-TO-EDGE SYSTEM UI SETUP
        Window window = getWindow();
            
        // Clear translucent flags if any
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            
        // The window must draw the system bar backgrounds itself for the transparent status and
        // navigation bar colors to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);

        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lays content out under the status bar
        // while keeping insets steady as the bars show and hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            
        boolean hasBottomNav = (bottomNavigationView != null && bottomNavigationView.getVisibility() == View.VISIBLE);
        boolean isAndroid15Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
            
        if (hasBottomNav || isAndroid15Plus) {
            // Bottom Nav dikhane par ya Android 15+ par edge-to-edge layout use karega
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        } else {
            // Bottom Nav off rehne par white background taki apps bottom se na daupe
            window.setNavigationBarColor(android.graphics.Color.WHITE);
        }
            
        // Light Mode: Dark icons (Android 6+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
            
        // Light Mode: Dark buttons (Android 8+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
            
        // All the collected flags are applied in one call, because each call replaces the whole
        // set.
        window.getDecorView().setSystemUiVisibility(flags);

        // Internet check
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            if (noInternetLayout != null) {
                noInternetLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            // The home page is loaded only when online. When offline, the WebView gets no URL here
            // and the offline layout with its retry button is shown instead.
            webView.loadUrl(homeUrl);
        } else {
            if (noInternetLayout != null) {
                noInternetLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }

        } catch (Exception e) {
            Log.e("WebWrapper", "Main Crash", e);
        }
    }

    /**
     * Collects runtime permissions that are both not granted, judged by the helper's result
     * against PERMISSION_GRANTED, and declared in this app's manifest. It asks for them in a
     * single request with code 100. Undeclared permissions are left out, since a request for them
     * is denied without a prompt.
     */
    public final void requestMissingPermissions() {
        java.util.ArrayList<String> missingPermissions = new java.util.ArrayList<>();
        String[] permissions = {
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        for (String p : permissions) {
            if (x.a_2.a(this, p) != PackageManager.PERMISSION_GRANTED) {
                try {
                    // The package info is read again for each missing permission. If it cannot be
                    // read, or lists no requested permissions, that permission is skipped.
                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
                    if (info.requestedPermissions != null) {
                        boolean exists = false;
                        for (String reqP : info.requestedPermissions) {
                            if (reqP.equals(p)) {
                                exists = true;
                                break;
                            }
                        }
                        if (exists) {
                            missingPermissions.add(p);
                        }
                    }
                } catch (Exception ignored) {}
            }
        }

        if (!missingPermissions.isEmpty()) {
            // Nothing is requested when every permission is granted or undeclared, so in that case
            // onRequestPermissionsResult does not reload the page.
            w.a_2.e(this, missingPermissions.toArray(new String[0]), 100);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, from the file chooser, is handled here; a result that arrives with
        // no pending callback is ignored.
        if (requestCode == 1) {
            if (fileChooserCallback == null) return;
            
            // parseResult yields null when the chooser was cancelled. The callback is cleared
            // afterwards so the next chooser starts fresh.
            fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileChooserCallback = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Back is handled by the drawer branch first, then by WebView history. Only when neither
        // applies does the default behavior close the activity.
        if (drawerLayout.n()) {
            drawerLayout.c();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is the request made by requestMissingPermissions. The page reloads whatever the
        // user chose, so it sees the new permission state.
        if (requestCode == 100) {
            if (webView != null) {
                webView.reload();
            }
        }
    }
}
