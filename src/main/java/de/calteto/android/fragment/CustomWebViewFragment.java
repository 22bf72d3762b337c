/*
 * Shows a web view loading the URL handed to newInstance, which the base class stores and then
 * binds to the inflated layout.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;

/**
 * Shows web content loaded from a given URL.
 */
public class CustomWebViewFragment extends WebViewBaseFragment {

    @SuppressWarnings("unused")
    private static final String TAG = "CustomWebViewFragment";

    public static CustomWebViewFragment newInstance(String url) {
        CustomWebViewFragment frag = new CustomWebViewFragment();
        // The URL is set on the fragment before it is attached.
        frag.setUrl(url);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // Hooks the layout's web view into the base class before the view is returned.
        bindWebView(view);

        return view;
    }
}
