/*
 * Fragment base that, on attach, injects itself through the hosting activity's component, lets
 * subclasses read their arguments, and then captures whichever listener interfaces the host
 * context implements. The lifecycle overrides only add debug logging under getLogTag. Subclasses
 * customize injection through injectComponent and argument parsing through readArguments.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.data.PreferenceStore;
import app.util.ActivityUtils;
import app.listeners.FavoriteDialogCallback;
import app.listeners.NavigationListener;
import app.listeners.ConsentSettingsListener;
import app.listeners.ToggleListener;
import media.session.PlaybackEventListener;
import timber.log.Timber;
import web.WebPageListener;

/**
 * Base fragment that injects the app component and picks up the listener interfaces
 * implemented by the host context.
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = "b0";
    protected ToggleListener pageListener;
    protected PlaybackEventListener toolbarHost;
    protected PreferenceStore navigator;
    protected WebPageListener bannerHost;
    protected ConsentSettingsListener eventListener;
    protected NavigationListener dialogListener;
    protected FavoriteDialogCallback navigationListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Timber.tag(TAG).d("onAttach: [%s] to [%s]", getClass().getSimpleName(), context.getClass().getSimpleName());

        // Injection and readArguments run only when an activity is attached. Both run before the
        // listener fields below are assigned, so neither can use those listeners yet.
        if (getActivity() != null) {
            ComponentInterface component = (ComponentInterface) ActivityUtils.getComponent(getActivity());
            injectComponent(component);
            readArguments(getArguments());
        }

        //inject listener
        pageListener = context instanceof ToggleListener ? ((ToggleListener) context) : null;
        // Every listener field is reassigned on each attach and becomes null when the context does
        // not implement that interface, so callers must null-check them.
        toolbarHost = context instanceof PlaybackEventListener ? ((PlaybackEventListener) context) : null;
        bannerHost = context instanceof WebPageListener ? ((WebPageListener) context) : null;
        eventListener = context instanceof ConsentSettingsListener ? ((ConsentSettingsListener) context) : null;
        dialogListener = context instanceof NavigationListener ? ((NavigationListener) context) : null;
        navigationListener = context instanceof FavoriteDialogCallback ? ((FavoriteDialogCallback) context) : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.tag(getLogTag()).d("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Timber.tag(getLogTag()).d("onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Timber.tag(getLogTag()).d("onHiddenChanged with hidden = [%s] ", hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.tag(getLogTag()).d("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.tag(getLogTag()).d("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.tag(getLogTag()).d("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.tag(getLogTag()).d("onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.tag(getLogTag()).d("onViewCreated with savedInstanceState = [%s]", savedInstanceState);
    }

    /**
     * Defaults to the runtime class's simple name, so each subclass logs under its own tag unless
     * it overrides this.
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Called from onAttach with getArguments, which is null when no arguments were set; the
     * default does nothing.
     */
    protected void readArguments(Bundle arguments) {
        //hook to read any arguments supplied to later use during init phases
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached; otherwise
     * this returns the activity's android.R.id.content view.
     */
    protected final View requireContentView() {
        return requireActivity().findViewById(android.R.id.content);
    }

    protected int getIntegerResource(int resId) {
        return getResources().getInteger(resId);
    }

    /**
     * Overload resolution uses the static type, so this always calls inject(BaseFragment); a
     * subclass that needs another ComponentInterface overload must override this method.
     */
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }
}
