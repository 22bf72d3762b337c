/*
 * Opens a URL in an in-app WebView. launch packs the URL and the title into the intent, and
 * onCreate sets the title and loads the page.
 */
package de.calteto.android.appbase.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one web page (a promo's link) inside the app, titled with the given text.
 */
public class WebViewActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "BUNDLE_KEY_URL";
    private static final String EXTRA_TITLE = "BUNDLE_KEY_TITLE";

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title);
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        // With a WebViewClient set, links load inside this view instead of going to an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a URL the activity shows a blank page.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
