/*
 * Shows a web page in a WebView under a toolbar. The page URL and an optional toolbar title come
 * from the fragment's argument bundle under BUNDLE_KEY_URL and BUNDLE_KEY_TITLE. onCreateView
 * inflates the binding. onViewCreated then sets the title, installs PageWebViewClient and loads
 * the URL. onDestroyView wipes WebView storage and cookies before dropping the binding.
 * PageWebViewClient logs load errors and swaps the progress indicator for the WebView once a page
 * finishes. It also intercepts links that contain fixed substrings, opening a mail chooser or the
 * dialer or calling DeepLinkNavigator instead of navigating.
 */
package de.calteto.android.appbase.ui.fragment.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import de.calteto.android.appbase.ui.fragment.ToolbarFragment;

import app.deeplink.DeepLinkNavigator;

import app.image.DebugStrings;

import app.resources.ResourceIds;

import ui.binding.WebProgressBinding;

import logging.Logger2;

/**
 * Simple {@link androidx.fragment.app.Fragment} implementation which shows content by loading an url into a {@link WebView}.
 * <p>
 * The url to load as well as a title to be shown (optional) are read from the arguments bundle.
 */
public class CustomWebViewFragment extends ToolbarFragment
{
    private static final String TAG = "CustomWebViewFragment";
    /**
     * Set in onCreateView and nulled in onDestroyView. Client callbacks that can arrive after the
     * view is gone, such as onPageFinished, must check it for null.
     */
    private WebProgressBinding binding;

    @Override
    protected final TextView createTitleView() {
        return binding.toolbar.toolbarTitle;
    }

    @Override
    protected final Toolbar createToolbar() {
        return binding.toolbar.toolbar;
    }


    /**
     * Runs before each load so the settings follow the URL being opened. File access is always
     * turned off, while JavaScript is only ever switched on, never off.
     */
    private void applyWebSettings(String url) {
        WebSettings settings = binding.webView.getSettings();
        settings.setAllowFileAccess(false);

        // JavaScript is only enabled for maze.co pages
        if (url.contains("maze.co")) {
            settings.setJavaScriptEnabled(true);
        }
    }

    /**
     * Returns null when no arguments bundle is set or the key is missing.
     */
    @Nullable
    private String getTitleArgument() {
        return getArguments() !=null ? getArguments().getString("BUNDLE_KEY_TITLE") : null;
    }

    /**
     * Returns null when no arguments bundle is set or the key is missing.
     */
    @Nullable
    private String getUrlArgument() {

        return getArguments() != null ? getArguments().getString("BUNDLE_KEY_URL") : null;
    }

    private void configureWebView() {
        binding.webView.setVerticalScrollBarEnabled(true);
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setWebViewClient(new PageWebViewClient());
    }


    /**
     * A null or blank URL leaves the WebView unloaded, so onPageFinished never fires and this code
     * never hides the progress indicator.
     */
    private void loadPageUrl() {
        String url = getUrlArgument();
        if (url == null || url.isBlank()) {
            return;
        }
        // Settings are applied before loadUrl so they already govern the page being loaded.
        applyWebSettings(url);
        Logger2.tag(TAG).debug("Loading WebView for url [%s]", url);
        binding.webView.loadUrl(url);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WebProgressBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * WebStorage and CookieManager are process-wide singletons, so this clears storage and cookies
     * for every WebView in the app, not only this one. flush persists the cookie removal. binding
     * is nulled last, after super, so later client callbacks see null and skip view updates.
     */
    @Override
    public void onDestroyView() {
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getTitleArgument());
        // The client must be installed before loadPageUrl, or the first page's callbacks and link
        // interception would not be handled.
        configureWebView();
        loadPageUrl();
    }

    /**
     * Stores the bundle as the fragment arguments so getUrlArgument and getTitleArgument can read
     * it later in onViewCreated.
     */
    @Override
    protected void readArguments(@Nullable Bundle args) {
        super.readArguments(args);
        setArguments(args);
    }

    @Override
    protected final View getContentView() {
        return binding.toolbar.toolbarContainer;
    }

    /**
     * An inner class, so it can reach binding, startActivity and the fragment's activity; it holds
     * no state of its own.
     */
    private class PageWebViewClient extends WebViewClient {

        private void openMailto(String url) {
            // buildUpon().build() yields an equal Uri. The whole URL becomes the SENDTO data, and
            // the chooser lists apps that handle it.
            Uri uri = Uri.parse(url).buildUpon().build();
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(Intent.createChooser(intent, getString(ResourceIds.mail_chooser_title)));
        }

        /**
         * ACTION_DIAL only opens the dialer prefilled with the URL; it does not place the call.
         * When no app handles it, the exception is logged and the tap is still consumed, because
         * the caller returns true.
         */
        private void dialNumber(String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.tag(CustomWebViewFragment.TAG).warn(e, "Cannot call [%s], ignored exception", url);
            }
        }

        private void requestActivityClose() {
            // The hosting activity must implement DeepLinkNavigator, or this cast throws
            // ClassCastException.
            final DeepLinkNavigator activityCloser = ((DeepLinkNavigator) requireActivity());
            activityCloser.deletePpid();
        }

        /**
         * Reveals the WebView and hides the progress indicator after every finished page. The null
         * check covers pages that finish after onDestroyView.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.tag(TAG).verbose("onPageFinished called with: url = [%s]", url);
            if (binding != null) {
                binding.webView.setVisibility(View.VISIBLE);
                binding.progressIndicator.setVisibility(View.GONE);
            }

            super.onPageFinished(view, url);
        }

        /**
         * All three error callbacks only log and leave the handling to the WebViewClient defaults
         * via super.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger2.tag(TAG).error("onReceivedError called with: view = [%s], request = [%s], error = [%s]", view, DebugStrings.requestToString(request), error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Logger2.tag(TAG).error("onReceivedHttpError called with: view = [%s], request = [%s], errorResponse = [%s]", view, DebugStrings.requestToString(request), DebugStrings.responseToString(errorResponse));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Logger2.tag(TAG).error("onReceivedSslError called with: view = [%s], handler = [%s], error = [%s]", view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger2.tag(TAG).verbose("shouldOverrideUrlLoading with: request = [%s]", DebugStrings.requestToString(request));
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();

                if (url.contains("@radio")) {
                    openMailto(url);
                    return true;
                } else if (url.contains("+49")) {
                    dialNumber(url);
                    return true;
                } else if (url.contains("delete_ppid")) {
                    requestActivityClose();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
