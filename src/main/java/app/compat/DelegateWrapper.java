package app.compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.g_2;

/**
 * Forwards activity calls to the AppCompat delegate. Only created when AppCompat is available.
 */
class DelegateWrapper {

    private g_2 delegate;

    /**
     * The only factory. It always sets the delegate, and every method except onCreate relies on
     * that without checking.
     */
    static DelegateWrapper create(Activity activity) {
        final DelegateWrapper wrapper = new DelegateWrapper();
        wrapper.delegate = g_2.j(activity, null);
        return wrapper;
    }

    void addContentView(View view, ViewGroup.LayoutParams params) {
        delegate.e(view, params);
    }

    MenuInflater getMenuInflater() {
        return delegate.s();
    }

    androidx.appcompat.app.a_2 getSupportActionBar() {
        return delegate.u();
    }

    void invalidateOptionsMenu() {
        delegate.w();
    }

    void onConfigurationChanged(Configuration newConfig) {
        delegate.z(newConfig);
    }

    /**
     * The activity calls this before its own super.onCreate, so both delegate steps run ahead of
     * the base class's creation work.
     */
    void onCreate(Bundle savedInstanceState) {
        if (delegate != null) {
            // Keep this order: the call without arguments runs before the saved state is handed
            // over.
            delegate.v();
            delegate.A(savedInstanceState);
        }
    }

    void onDestroy() {
        delegate.B();
    }

    void onPostCreate(Bundle savedInstanceState) {
        delegate.C(savedInstanceState);
    }

    void onPostResume() {
        delegate.D();
    }

    void onStop() {
        delegate.G();
    }

    void setContentView(int resId) {
        delegate.K(resId);
    }

    void setContentView(View view) {
        delegate.L(view);
    }

    void setContentView(View view, ViewGroup.LayoutParams params) {
        delegate.M(view, params);
    }

    /**
     * Only the title is forwarded; the colour from the activity callback is not passed on.
     */
    void onTitleChanged(CharSequence title) {
        delegate.R(title);
    }
}
