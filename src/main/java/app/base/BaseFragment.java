package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.data.PreferenceStore;
import app.listeners.FavoriteDialogCallback;
import app.listeners.NavigationListener;
import app.listeners.PlaybackListener;
import app.listeners.ToggleListener;
import banner.BannerHost;
import media.session.PlaybackEventListener;

/**
 * Base fragment that injects the app component and picks up the listener interfaces
 * implemented by the host context.
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = "b0";
    protected ToggleListener pageListener;
    protected PlaybackEventListener toolbarHost;
    protected PreferenceStore navigator;
    protected BannerHost bannerHost;
    protected PlaybackListener eventListener;
    protected NavigationListener dialogListener;
    protected FavoriteDialogCallback navigationListener;

    /**
     * Injection runs only when attached to an activity. The listeners are taken from the context
     * and are null when it lacks an interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mn.a_2.h(TAG).p("onAttach: [%s] to [%s]", getClass().getSimpleName(), context.getClass().getSimpleName());

        // The application of the host activity must be a BaseApplication, or the cast fails.
        if (getActivity() != null) {
            ComponentInterface component = ((BaseApplication) getActivity().getApplication()).getComponent();
            injectComponent(component);
            // Runs after injection, so overrides may use injected fields.
            readArguments(getArguments());
        }

        //inject listener
        pageListener = context instanceof ToggleListener ? ((ToggleListener) context) : null;
        toolbarHost = context instanceof PlaybackEventListener ? ((PlaybackEventListener) context) : null;
        bannerHost = context instanceof BannerHost ? ((BannerHost) context) : null;
        eventListener = context instanceof PlaybackListener ? ((PlaybackListener) context) : null;
        dialogListener = context instanceof NavigationListener ? ((NavigationListener) context) : null;
        navigationListener = context instanceof FavoriteDialogCallback ? ((FavoriteDialogCallback) context) : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mn.a_2.h(getLogTag()).p("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mn.a_2.h(getLogTag()).p("onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        mn.a_2.h(getLogTag()).p("onHiddenChanged with hidden = [%s] ", hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mn.a_2.h(getLogTag()).p("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        mn.a_2.h(getLogTag()).p("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        mn.a_2.h(getLogTag()).p("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        mn.a_2.h(getLogTag()).p("onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mn.a_2.h(getLogTag()).p("onViewCreated with savedInstanceState = [%s]", savedInstanceState);
    }

    /**
     * Defaults to the runtime subclass name, so lifecycle log lines name the concrete fragment.
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Called from onAttach only when an activity is present; the bundle may be null.
     */
    protected void readArguments(Bundle arguments) {
        //hook to read any arguments supplied to later use during init phases
    }

    /**
     * Throws IllegalStateException when the fragment is not attached, as requireActivity does.
     */
    protected final View requireContentView() {
        return requireActivity().findViewById(android.R.id.content);
    }

    protected int getIntegerResource(int resId) {
        return getResources().getInteger(resId);
    }

    /**
     * The argument's static type is BaseFragment, so this picks inject(BaseFragment) whatever the
     * subclass. Subclasses override it to use their own overload.
     */
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }
}
