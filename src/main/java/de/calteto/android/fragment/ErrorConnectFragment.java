/*
 * Shows a connection error message with a retry button, inside a fragment that is kept across
 * activity re-creation. The arguments carry the message text and whether the cause is missing
 * internet. onResume reads both and passes them to showErrorMsg, which shows the text and button
 * and reports a screen event chosen by that flag. Retry hands control to the hosting activity's
 * onResumeProc and switches the box to the progress bar until showErrorMsg is called again. The
 * views are bound in onCreateView, so showErrorMsg only works after the view exists.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;

public class ErrorConnectFragment extends BaseTrackingFragment
{
    private static final String TAG = ErrorConnectFragment.class.getSimpleName();

    private static final String INPUT_ERROR_TEXT = "errorText";
    private static final String INPUT_IS_NO_INTERNET = "isNoInternet";

    private Button bRetry;

    private ProgressBar mProgressBar;

    private TextView tvErrorText;

    private boolean isNoInternet;

    public static ErrorConnectFragment newInstance(String errorMsg, boolean isNoInternet)
    {
        ErrorConnectFragment fragment = new ErrorConnectFragment();
        fragment.setArguments(prepareArguments(errorMsg, isNoInternet));
        return fragment;
    }

    /**
     * Public so a caller can build the argument bundle without creating the fragment; newInstance
     * uses it for its own arguments.
     */
    public static Bundle prepareArguments(String errorMsg, boolean isNoInternet)
    {
        Bundle arguments = new Bundle();
        arguments.putString(INPUT_ERROR_TEXT, errorMsg);
        arguments.putBoolean(INPUT_IS_NO_INTERNET, isNoInternet);
        return arguments;
    }

    public ErrorConnectFragment()
    {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A retained instance is kept when the activity is re-created, but onCreateView still runs
        // again, so the view fields are rebound to the new views each time.
        setRetainInstance(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A missing flag defaults to true, so a bundle without it is tracked as the no-internet
        // screen rather than as server down.
        isNoInternet = getArguments().getBoolean(INPUT_IS_NO_INTERNET, true);

        showErrorMsg(getArguments().getString(INPUT_ERROR_TEXT), isNoInternet);
    }

    /**
     * Reads the isNoInternet field rather than a parameter, so the field must be set first, as
     * showErrorMsg does just before calling it.
     */
    private void trackScreen()
    {
        ScreenEvent screenEvent = new ScreenEvent();
        if(isNoInternet)
        {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.ERROR_ON_BOARDING_NO_INTERNET);
        }
        else
        {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.ERROR_ON_BOARDING_SERVER_DOWN);
        }

        mTracker.trackScreen(screenEvent, true);
    }

    /**
     * Each call reports one screen event, so every onResume tracks the screen again. Calling this
     * after a retry restores the message and button in place of the progress bar.
     */
    public void showErrorMsg(String errorMsg, boolean isNoInternet)
    {
        tvErrorText.setText(errorMsg);

        bRetry.setVisibility(View.VISIBLE);
        tvErrorText.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        this.isNoInternet = isNoInternet;
        trackScreen();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_connect_error, container, false);

        RelativeLayout layoutErrorBox = (RelativeLayout) rootView.findViewById(R.id.layout_error_box);

        bRetry = (Button) layoutErrorBox.findViewById(R.id.button_retry);
        mProgressBar = (ProgressBar) layoutErrorBox.findViewById(R.id.progressBar);

        // Retry shows only the progress bar; the host activity is expected to call showErrorMsg
        // again if the new attempt also fails.
        bRetry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((BaseActivity)getActivity()).onResumeProc();

                bRetry.setVisibility(View.GONE);
                tvErrorText.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);

                mTracker.trackLink(LinkEvent.RETRY);
            }
        });

        // Bound after the listener is set, which works because the listener reads tvErrorText only
        // when clicked, and by then the field has been assigned.
        tvErrorText = (TextView) rootView.findViewById(R.id.tv_label);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
}
