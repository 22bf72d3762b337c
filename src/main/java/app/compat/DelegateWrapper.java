/*
 * Thin holder around an AppCompatDelegate that DelegatingActivity calls in place of the platform
 * activity methods. create builds the delegate for one activity, and the remaining methods forward
 * each call directly to it.
 */
package app.compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Forwards activity calls to the AppCompat delegate. Only created when AppCompat is available.
 */
class DelegateWrapper {

    private AppCompatDelegate delegate;

    static DelegateWrapper create(Activity activity) {
        final DelegateWrapper wrapper = new DelegateWrapper();
        // The second argument, the AppCompatCallback, is null, so no callback is attached to the
        // delegate.
        wrapper.delegate = AppCompatDelegate.create(activity, null);
        return wrapper;
    }

    void addContentView(View view, ViewGroup.LayoutParams params) {
        delegate.addContentView(view, params);
    }

    MenuInflater getMenuInflater() {
        return delegate.getMenuInflater();
    }

    ActionBar getSupportActionBar() {
        return delegate.getSupportActionBar();
    }

    void invalidateOptionsMenu() {
        delegate.invalidateOptionsMenu();
    }

    void onConfigurationChanged(Configuration newConfig) {
        delegate.onConfigurationChanged(newConfig);
    }

    void onCreate(Bundle savedInstanceState) {
        // installViewFactory has to come before delegate.onCreate and before any layout inflation
        // so AppCompat can substitute its widgets. DelegatingActivity calls this ahead of
        // super.onCreate for that reason.
        if (delegate != null) {
            delegate.installViewFactory();
            delegate.onCreate(savedInstanceState);
        }
    }

    void onDestroy() {
        delegate.onDestroy();
    }

    void onPostCreate(Bundle savedInstanceState) {
        delegate.onPostCreate(savedInstanceState);
    }

    void onPostResume() {
        delegate.onPostResume();
    }

    void onStop() {
        delegate.onStop();
    }

    void setContentView(int resId) {
        delegate.setContentView(resId);
    }

    void setContentView(View view) {
        delegate.setContentView(view);
    }

    void setContentView(View view, ViewGroup.LayoutParams params) {
        delegate.setContentView(view, params);
    }

    /**
     * The platform title callback is mapped onto the delegate's setTitle.
     */
    void onTitleChanged(CharSequence title) {
        delegate.setTitle(title);
    }
}
