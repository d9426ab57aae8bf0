/*
 * Robolectric tests of MainActivity's main screen, each beginning with a fresh launch through the
 * splash. They cover page loading and WebView settings, the offline screen and retry, load errors,
 * link routing, page-finished scripts, progress, uploads, geolocation and page permissions,
 * runtime permission requests, insets, layout and the trial dialog's buttons. Tests that need a
 * different start change shadow state first and call launch() again, which replaces main and web.
 */
package com.zenlalor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.TrialDialogClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Installs the shadow below for every test here, so file-chooser results can be parsed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.ShadowFileChooserParams.class)
public class MainScreenTest {
    /** Robolectric has no WebView provider, whose parseResult gives the Uri an upload picker returned. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        /**
         * An OK result with data gives a one-element array holding data.getData(), and any other
         * result gives null; an OK result whose intent has no data Uri gives an array holding
         * null.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null ? new Uri[] {data.getData()} : null;
        }
    }

    /**
     * Connectivity of the test application; its shadow is switched to simulate offline and online
     * starts.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Both are reassigned by every launch() call.
     */
    private MainActivity main;
    private ShadowWebView web;

    @Before
    public void launch() throws Exception {
        // Launch.main clears what the start itself fired, so getNextStartedActivity in a test sees
        // only what that test triggers.
        main = Launch.main();
        web = shadowOf(main.webView);
    }

    @Test
    public void onlineStartLoadsHomePageWithBridgeAndSettings() throws Exception {
        assertEquals(main.homeUrl, web.getLastLoadedUrl());
        assertTrue(main.webView.getSettings().getJavaScriptEnabled());
        assertTrue(main.webView.getSettings().getDomStorageEnabled());
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertTrue(web.getJavascriptInterface("NativeApp") instanceof MainActivity.JsBridge);
        assertEquals(View.GONE, main.noInternetLayout.getVisibility());
    }

    @Test
    public void offlineStartShowsNoInternetAndRetryLoadsOnceConnected() throws Exception {
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is what the activity and the retry listener read as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Relaunches so the start itself runs offline.
        launch();
        assertEquals(View.VISIBLE, main.noInternetLayout.getVisibility());
        assertEquals(View.GONE, main.webView.getVisibility());
        assertNull(web.getLastLoadedUrl());

        // Retry while still offline leaves the no-internet layout up.
        main.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.VISIBLE, main.noInternetLayout.getVisibility());

        // Restores the network captured before the test changed it.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.GONE, main.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, main.webView.getVisibility());
        // The WebView had no URL yet, so retry loaded homeUrl rather than reloading.
        assertEquals(main.homeUrl, web.getLastLoadedUrl());
    }

    @Test
    public void loadErrorsToastAndOnlyNetworkErrorsShowNoInternet() throws Exception {
        WebViewClient client = web.getWebViewClient();
        // Every error is toasted with its description; ERROR_BAD_URL is not a network error, so
        // the page stays shown.
        client.onReceivedError(main.webView, WebViewClient.ERROR_BAD_URL, "bad", main.homeUrl);
        assertEquals("Web Load Error: bad", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.noInternetLayout.getVisibility());

        // ERROR_HOST_LOOKUP counts as a network error and swaps the WebView for the no-internet
        // layout.
        client.onReceivedError(main.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", main.homeUrl);
        assertEquals("Web Load Error: no host", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.noInternetLayout.getVisibility());
        assertEquals(View.GONE, main.webView.getVisibility());
    }

    @Test
    public void linksStayInsideOnlyForTheHomeDomain() throws Exception {
        WebViewClient client = web.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(main.webView, "https://m.shop.example/cart"));
        assertFalse(client.shouldOverrideUrlLoading(main.webView, "https://www.shop.example/"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // notshop.example only ends with the same letters and is not a subdomain, so it is handed
        // to an external ACTION_VIEW intent and true is returned.
        assertTrue(client.shouldOverrideUrlLoading(main.webView, "https://notshop.example/"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://notshop.example/"), browser.getData());

        // Makes startActivity throw when no activity resolves an intent, which drives both cases
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(main.webView,
                "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Ffallback.example%2F;end"));
        assertEquals("https://fallback.example/", web.getLastLoadedUrl());
        // A custom scheme with no handler is still consumed (true) and reported by a toast.
        assertTrue(client.shouldOverrideUrlLoading(main.webView, "myapp://open"));
        assertEquals("No application found to handle this action", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageFinishedStopsSpinnerAndInjectsScripts() throws Exception {
        // The spinner is set first so the test can see onPageFinished stop it.
        main.swipeRefreshLayout.setRefreshing(true);
        web.getWebViewClient().onPageFinished(main.webView, main.homeUrl);
        assertFalse(main.swipeRefreshLayout.isRefreshing());
        // The injected script is the last loadUrl call, a javascript: URL that calls back into
        // NativeApp.setSwipeRefreshEnabled.
        String last = web.getLastLoadedUrl();
        assertTrue(last.startsWith("javascript:") && last.contains("NativeApp.setSwipeRefreshEnabled"));
    }

    @Test
    public void progressBarAdvancesAndHidesAtHundred() throws Exception {
        WebChromeClient chrome = web.getWebChromeClient();
        // Below 100 the bar is visible and shows the value; at 100 it is hidden.
        chrome.onProgressChanged(main.webView, 40);
        assertEquals(View.VISIBLE, main.progressBar.getVisibility());
        assertEquals(40, main.progressBar.getProgress());
        chrome.onProgressChanged(main.webView, 100);
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    @Test
    public void fileChooserHandsChosenUriOrNullToThePage() throws Exception {
        WebChromeClient chrome = web.getWebChromeClient();
        List<Uri[]> received = new ArrayList<>();
        // createIntent returns a GET_CONTENT intent, the action the started chooser is checked
        // for; the other members only satisfy the abstract class.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
        };
        // true tells the WebView its callback will be answered; received::add records each answer
        // in order.
        assertTrue(chrome.onShowFileChooser(main.webView, received::add, params));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // The chooser is started for result with request code 1, the code the results below are
        // delivered with.
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Uri file = Uri.parse("content://files/photo.jpg");
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(file));
        // An OK result reaches the page as a one-element array through the shadowed parseResult.
        assertArrayEquals(new Uri[] {file}, received.get(0));

        // A second chooser, then a cancel: parseResult gives null, and the page still receives
        // that null as its answer.
        chrome.onShowFileChooser(main.webView, received::add, params);
        main.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(received.get(1));
    }

    @Test
    public void geolocationFollowsFineLocationPermission() throws Exception {
        WebChromeClient chrome = web.getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        // Before ACCESS_FINE_LOCATION is granted the prompt is answered with allow=false, and
        // after granting it with true; the list keeps the allow flags in order.
        chrome.onGeolocationPermissionsShowPrompt("https://shop.example", (origin, allow, retain) -> answers.add(allow));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chrome.onGeolocationPermissionsShowPrompt("https://shop.example", (origin, allow, retain) -> answers.add(allow));
        assertEquals(Arrays.asList(false, true), answers);
    }

    @Test
    public void pagePermissionRequestIsGranted() throws Exception {
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        List<String[]> granted = new ArrayList<>();
        web.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(main.homeUrl); }
            @Override public String[] getResources() { return asked; }
            @Override public void grant(String[] resources) { granted.add(resources); }
            @Override public void deny() { }
        });
        // Runs any work the activity posted to the main looper before the grant is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The page is granted exactly the resources it asked for, here video and audio capture.
        assertArrayEquals(asked, granted.get(0));
    }

    @Test
    public void missingDeclaredPermissionsAreRequestedAndTheAnswerReloads() throws Exception {
        // Pre-granting CAMERA and relaunching shows that permissions already held are left out of
        // the start's request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        launch();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 100 marks the start's own permission request; with CAMERA held, five
        // permissions remain and CAMERA is not among them.
        assertEquals(100, request.requestCode);
        assertEquals(5, request.requestedPermissions.length);
        assertFalse(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

        // An answer under another request code (7) does not reload, and the same answer under 100
        // reloads once.
        main.onRequestPermissionsResult(7, request.requestedPermissions, new int[5]);
        assertEquals(0, web.getReloadInvocations());
        main.onRequestPermissionsResult(100, request.requestedPermissions, new int[5]);
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void systemBarInsetsPadTheContentRoot() throws Exception {
        // System-bar insets of left 1, top 2, right 3, bottom 4 must become padding 1, 2, 3, 4 on
        // the content root.
        View root = main.findViewById(android.R.id.content);
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(root.getPaddingLeft(), root.getPaddingTop(),
                root.getPaddingRight(), root.getPaddingBottom()));
    }

    @Test
    public void goneBottomBarLetsRefreshLayoutFillTheScreen() throws Exception {
        // A rule value of 0 means no ABOVE anchor is set, so the refresh layout is not stacked
        // over the bottom bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main.swipeRefreshLayout.getLayoutParams();
        assertEquals(0, params.getRule(RelativeLayout.ABOVE));
    }

    @Test
    public void trialNotExpiredLoadsAndDialogButtonsClose() throws Exception {
        // No trial dialog is shown at start, and the home page loads.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.homeUrl, web.getLastLoadedUrl());

        // Kind 0 opens homeUrl with ACTION_VIEW and finishes the activity.
        new TrialDialogClickListener(main, 0).onClick(null, 0);
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, purchase.getAction());
        assertEquals(Uri.parse(main.homeUrl), purchase.getData());
        assertTrue(main.isFinishing());

        // Relaunches because the previous activity is finishing; kind 1 then only finishes,
        // starting nothing.
        launch();
        new TrialDialogClickListener(main, 1).onClick(null, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }
}
