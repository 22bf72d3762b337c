/*
 * Activity base that routes content view, menu, action bar and lifecycle calls through an
 * AppCompat delegate when AppCompat is present and the theme defines colorPrimary, and through the
 * plain platform methods otherwise. onCreate decides once per activity by calling hasColorPrimary,
 * and every override then checks whether delegate is null. Lifecycle forwards happen after the
 * super call, except in onCreate, where the delegate runs first.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public abstract class DelegatingActivity extends FragmentActivity {

    /**
     * null means the probe has not run yet; once set, true or false is reused by later calls in
     * the process.
     */
    private static Boolean appCompatAvailable;
    private DelegateWrapper delegate;

    /**
     * Returns whether AppCompat is available and the activity's theme defines colorPrimary.
     *
     * @param activity The activity to test.
     * @return true if the activity provides a colorPrimary theme attribute.
     */
    static boolean hasColorPrimary(Activity activity) {
        if (appCompatAvailable == null) {
            try {
                // The unreachable throw lets the catch of the checked ClassNotFoundException
                // compile, since Java rejects catching a checked exception the try body cannot
                // throw.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                // touching a static of the AppCompat delegate probes whether AppCompat is present
                int probe = androidx.appcompat.app.AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR;
                appCompatAvailable = true;
            } catch (ClassNotFoundException e) {
                appCompatAvailable = false;
            }
        }

        if (!appCompatAvailable) {
            return false;
        }

        // getIdentifier returns 0 when the package defines no colorPrimary attribute, which ends
        // the check with false before any styled attributes are read.
        final int colorPrimary = activity.getResources().getIdentifier("colorPrimary", "attr", activity.getPackageName());
        if (colorPrimary == 0) {
            return false;
        }

        // Index 0 of the returned array matches the single attribute requested, so hasValue(0)
        // reports whether the current theme sets colorPrimary.
        final TypedArray primaryColorAttr = activity.obtainStyledAttributes(new int[]{colorPrimary});

        final boolean result = primaryColorAttr.hasValue(0);

        // The TypedArray is recycled after its result is read and before returning, as TypedArray
        // requires.
        primaryColorAttr.recycle();

        return result;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (delegate != null) {
            delegate.addContentView(view, params);
        } else {
            super.addContentView(view, params);
        }
    }

    @Override
    public MenuInflater getMenuInflater() {
        return delegate != null ? delegate.getMenuInflater() : super.getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        if (delegate != null) {
            delegate.invalidateOptionsMenu();
        } else {
            super.invalidateOptionsMenu();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate exists only if the check passes; otherwise it stays null and every override
        // falls back to the platform path.
        if (hasColorPrimary(this)) {
            delegate = DelegateWrapper.create(this);
        }

        if (delegate != null) {
            // The delegate's onCreate installs its view factory before super.onCreate, so the
            // factory is in place before any inflation triggered from there.
            delegate.onCreate(savedInstanceState);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (delegate != null) {
            delegate.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (delegate != null) {
            delegate.onPostResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (delegate != null) {
            delegate.onTitleChanged(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (delegate != null) {
            delegate.setContentView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    protected void hideActionBar() {
        // With a delegate, the support action bar is hidden, otherwise the platform action bar;
        // either step is skipped when that bar is absent.
        if (delegate != null) {
            if (delegate.getSupportActionBar() != null) {
                delegate.getSupportActionBar().hide();
            }
        } else {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        }
    }

    @Override
    @SuppressLint("UnknownNullness")
    public void setContentView(View view) {
        if (delegate != null) {
            delegate.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (delegate != null) {
            delegate.setContentView(view, params);
        } else {
            super.setContentView(view, params);
        }
    }
}
