/*
 * Switches the fragment shown in the launcher's fragment container and hands off to the main
 * activity. Each show method funnels into showFragment. It reuses a fragment already tagged with
 * its class name or creates a new one by reflection, and records new instances in a map that
 * getFragment reads back. It replaces the container only when that fragment is not visible. The
 * injected activity must be an AppCompatActivity; otherwise the cast in showFragment fails, the
 * exception is logged and the screen stays as it was.
 */
package de.calteto.android.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.calteto.android.R;
import de.calteto.android.fragment.ConfirmationEmailFragment;
import de.calteto.android.fragment.ConnectFragment;
import de.calteto.android.fragment.ForgotPasswordFragment;
import de.calteto.android.fragment.LoginFragment;
import de.calteto.android.fragment.SignupFragment;
import de.calteto.player.Prefs;
import de.calteto.player.di.interfaces.ForActivity;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Used by the LauncherActivity
 */
public class LauncherActivityController
{
    private static final String TAG = LauncherActivityController.class.getSimpleName();

    private final Activity      mActivity;
    private final Prefs         mPrefs;

    private final GoogleApiAvailability mGoogAvail = GoogleApiAvailability.getInstance();
    /**
     * Keyed by fully qualified class name, and filled only with fragments this controller created
     * itself. A fragment the FragmentManager restored on its own is absent, so getFragment returns
     * null for it.
     */
    private HashMap<String, Fragment> mFrags = new HashMap<>();

    @Inject
    public LauncherActivityController(@ForActivity Activity activity, Prefs prefs)
    {
        mActivity = activity;
        mPrefs = prefs;
    }

    /**
     * Expects Class.getName() (for example the full name of LoginFragment), not the simple name;
     * returns null for any class showFragment never instantiated here.
     */
    public Fragment getFragment(String fragmentClass)
    {
        Timber.tag(TAG).d("mFrags size: " + mFrags.size());
        return mFrags.get(fragmentClass);
    }

    @SuppressWarnings("unchecked")
    private void showFragment(Class fragmentClass, boolean addToBackStack)
    {
        try
        {
            FragmentManager fragmentManager
                    = ((AppCompatActivity) mActivity).getSupportFragmentManager();

            // The tag is the class name, the same one passed to replace below, so a fragment added
            // earlier by this method is found again instead of duplicated.
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
            if (fragment == null)
            {
                // Needs a public no-argument constructor; if instantiation fails, the exception
                // lands in the catch below and nothing is shown.
                fragment = (Fragment) fragmentClass.newInstance();
                mFrags.put(fragmentClass.getName(), fragment);
            }

            // Skipping a visible fragment stops a repeated tap from re-running the replace and
            // pushing a second identical back stack entry.
            if (!fragment.isVisible())
            {
                Timber.tag(TAG).d("Change to fragment " + fragmentClass.getName());
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction()
                        .replace(R.id.container_fragment, fragment, fragmentClass.getName());

                if (addToBackStack)
                    transaction.addToBackStack(fragmentClass.getName());

                // Commits even after the activity has saved its state instead of throwing, at the
                // cost that this change may not survive a restore.
                transaction.commitAllowingStateLoss();

                //Shows the background of the Launcher again
                mActivity.findViewById(R.id.container_fragment)
                         .setBackgroundColor(mActivity
                         .getResources()
                         .getColor(R.color.white));
            }
        }
        catch (Exception e)
        {
            // Every Exception ends here, so a failed switch leaves the current fragment in place
            // and only logs the message.
            Timber.tag(TAG).e("Problem changing fragments\t" + e.getMessage());
        }
    }

    //region Activities/Fragment switch

    /**
     * Display {@link MainActivity}, remembering whether Google Play Services are available
     */
    public final void showMainActivity()
    {
        // Only a SUCCESS result writes true; any other result leaves the stored flag as it was
        // rather than setting it to false.
        if (mGoogAvail.isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS)
        {
            mPrefs.setGooglePlayServicesAvailable(true);
        }

        MainActivity.show(mActivity);
    }

    /**
     * Switching to the {@link ConnectFragment}
     */
    public final void showConnectFragment()
    {
        try
        {
            showFragment(ConnectFragment.class, false);
        }
        catch (IllegalStateException e)
        {
            Timber.tag(TAG).v(e, "Ignored exception");
        }
    }

    /**
     * Switching to {@link ConnectFragment ConnectFragment} in the error case.
     */
    public final void showErrorConnectFragment()
    {
        try
        {
            showFragment(ConnectFragment.class, false);
        }
        catch (IllegalStateException e)
        {
            Timber.tag(TAG).v(e, "Ignored exception");
        }
    }

    public final void showLoginFragment()
    {
        showFragment(LoginFragment.class, true);
    }

    /**
     * Same screen as showLoginFragment but with no back stack entry, so Back does not return to a
     * previous launcher fragment.
     */
    public final void showLoginFragmentFromLink()
    {
        showFragment(LoginFragment.class, false);
    }

    public final void showSignupFragment()
    {
        showFragment(SignupFragment.class, true);
    }

    public final void showForgotPasswordFragment()
    {
        showFragment(ForgotPasswordFragment.class, true);
    }

    public final void showConfirmationEmailFragment()
    {
        showFragment(ConfirmationEmailFragment.class, true);
    }

    //endregion
}
