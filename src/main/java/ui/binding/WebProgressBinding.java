/*
 * Binds a CoordinatorLayout screen made of a toolbar wrapped in a nested ToolbarBinding, a WebView
 * and a CircularProgressIndicator, checked in that order. bind throws for the first missing ID.
 * inflate creates the tree detached, adds it to parent only when asked, and then binds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.resources.Strings;
import app.resources.Styles;

public final class WebProgressBinding implements ViewBinding {
    public final CircularProgressIndicator progressIndicator;
    public final ToolbarBinding toolbar;
    public final WebView webView;
    private final CoordinatorLayout root;

    private WebProgressBinding(CoordinatorLayout root, ToolbarBinding toolbar, WebView webView, CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
        this.progressIndicator = progressIndicator;
    }

    public static WebProgressBinding bind(View rootView) {
        int id = Strings.toolbar;
        // The toolbar is looked up by Strings.toolbar, the same ID SettingsBinding uses. Its
        // nested ToolbarBinding is built before the WebView is searched for.
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            ToolbarBinding bindToolbar = ToolbarBinding.bind(toolbar);
            id = Strings.web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                id = Strings.web_progress;
                // id has moved to Strings.web_progress. For example, with the toolbar and WebView
                // present but no indicator, ToolbarBinding.bind has already run and the message
                // names the indicator's ID.
                CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                if (progressIndicator != null) {
                    // The CoordinatorLayout cast runs only after all three children are found.
                    return new WebProgressBinding((CoordinatorLayout) rootView, bindToolbar, webView, progressIndicator);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static WebProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The tree is inflated detached, and parent must be non-null when attachToRoot is true.
        View root = inflater.inflate(Styles.web_progress, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
