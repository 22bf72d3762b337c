/*
 * Hosts a WebView whose URL is kept in the fragment arguments. bindWebView() loads that URL with
 * the view hidden and a spinner shown, and the custom client reveals the page and hides the
 * spinner once loading finishes. refreshUrl() repeats this for a new URL after binding. The client
 * sends links matching the email or phone pattern to an external email chooser or dialer instead
 * of loading them.
 */
package de.calteto.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.calteto.android.R;

import timber.log.Timber;

public class WebViewBaseFragment extends BaseTrackingFragment
{
    private static final String TAG = "WebViewBaseFragment";
    /**
     * Argument key shared by setUrl(), getUrl() and refreshUrl().
     */
    public static final String KEY_URL = "url_web_view";

    private android.widget.ProgressBar mSpinner;
    protected WebView mWebView;
    public static String PATTERN_CONTACT_EMAIL = "@radio";
    public static String PATTERN_CONTACT_PHONE = "+49";

    public void bindWebView(final View rootView)
    {
        mWebView = (WebView) rootView.findViewById(R.id.web_view);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(final View v, final MotionEvent event)
            {
                // Returning true for move events consumes them, so dragging never reaches the
                // WebView's own touch handling. Other actions pass through.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        mWebView.loadUrl(getUrl());
        mWebView.setVisibility(View.INVISIBLE);
        mSpinner = (android.widget.ProgressBar) rootView.findViewById(R.id.web_view_progressBar);
        mSpinner.setVisibility(View.VISIBLE);
    }

    public void refreshUrl(final String url)
    {
        Timber.tag(TAG).d("refreshing webview url: " + url);
        // Does nothing before bindWebView() has set mWebView. Storing the URL in the arguments
        // makes getUrl() return the new address afterwards.
        if (mWebView != null)
        {
            mSpinner = (android.widget.ProgressBar) getActivity().findViewById(R.id.web_view_progressBar);
            mWebView.setVisibility(View.INVISIBLE);
            mSpinner.setVisibility(View.VISIBLE);
            getArguments().putString(KEY_URL, url);
            mWebView.loadUrl(url);
        }
    }

    private class CustomWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url)
        {
            // The email pattern is checked first, so a URL containing both patterns goes to the
            // email chooser. Returning true in either branch stops the WebView from loading the
            // URL itself.
            if (url.contains(PATTERN_CONTACT_EMAIL))
            {
                final Uri uri = Uri.parse(url);
                final Uri.Builder builder = uri.buildUpon();
                final Intent intent = new Intent(Intent.ACTION_SENDTO, builder.build());
                WebViewBaseFragment.this.startActivity(Intent.createChooser(intent, "Send Email"));
                return true;
            } else if (url.contains(PATTERN_CONTACT_PHONE)) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    // Without an app that handles dial intents, the tap is only logged and still
                    // counts as handled.
                    Timber.tag(TAG).v(e, "Ignored exception");
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(final WebView view, final String url)
        {
            mWebView.setVisibility(View.VISIBLE);
            mSpinner.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    public String getUrl()
    {
        return getArguments().getString(KEY_URL);
    }

    public void setUrl(final String url)
    {
        // Replaces any earlier arguments with a fresh bundle holding only the URL.
        final Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, url);
        setArguments(arguments);
    }
}
