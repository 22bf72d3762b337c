/*
 * Shows a feedback and FAQ web page and wires a "send e-mail" text view to open an e-mail chooser.
 * The message is prefilled with the support address, a subject and a body of diagnostics: app
 * name, language, build type, version, device model, OS release, connection state and last played
 * station. Injection runs in onActivityCreated before the link is set up, and the body reads the
 * injected Prefs and ConnectivityMonitor each time the link is clicked.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.SimplePlayable;

import java.util.Locale;

import javax.inject.Inject;

/**
 * A web view fragment for feedback and FAQ pages, with a link to send feedback by e-mail
 */
public class FeedbackFragment extends WebViewBaseFragment
{
    @Inject Prefs mPrefs;
    @Inject ConnectivityMonitor mConnectionMonitor;

    /**
     * The URL given here is read back by getUrl from the url_web_view argument.
     */
    public static FeedbackFragment newInstance(String urlWebView)
    {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setUrl(urlWebView);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_feedback_and_faq, container, false);

        // Binds mWebView from the inflated layout, which must happen before scrollbars are set on
        // it.
        bindWebView(view);
        mWebView.setVerticalScrollBarEnabled(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        getComponent().inject(this);
        initializeFeedbackLink();
    }

    @Override
    public String getUrl()
    {
        return getArguments().getString("url_web_view");
    }

    /**
     * init the custom link for feedback
     */
    private void initializeFeedbackLink()
    {
        // Looked up from the activity's view hierarchy, which includes this fragment's view once
        // onActivityCreated runs.
        TextView textViewSendAnEmail = (TextView) getActivity().findViewById(R.id.textView_send_email);
        textViewSendAnEmail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent send = new Intent(Intent.ACTION_SENDTO);

                // Address, subject and body are each Uri-encoded so spaces, newlines, '&' and '?'
                // in the diagnostics cannot break the mailto query; a newline becomes %0A.
                String uriText = String.format("mailto:%s?subject=%s&body=%s",
                        Uri.encode(getString(R.string.support_email)),
                        Uri.encode(getString(R.string.rde_menu_feedback)),
                        Uri.encode(getEmailContent()));

                send.setData(Uri.parse(uriText));

                startActivity(Intent.createChooser(send, getString(R.string.rde_btn_feedbackEmail)));
            }
        });
    }

    private String getEmailContent()
    {
        // Sections are joined by newlines, and the version part itself spans four lines.
        return getApplicationVersion()
                + "\n" + getSystemDetails()
                + "\n" + getConnectionDetails(mConnectionMonitor)
                + "\n" + getLastPlayedStationNameAndId(mPrefs);
    }

    private String getApplicationVersion()
    {
        // Build type and version are fixed strings here, not read from the package.
        return String.format("%s\nlocale: %s\nbuild_type: %s\nVersion: %s",
                getString(R.string.app_name), Locale.getDefault().getLanguage(), "freeAtGoogle", "4.14.0");
    }

    private static String getSystemDetails()
    {
        return String.format("%s - Android OS - %s - %s",
                getOrDefault(Build.MODEL),
                getOrDefault(Build.VERSION.RELEASE),
                getOrDefault(Locale.getDefault().getLanguage()));
    }

    private static String getConnectionDetails(ConnectivityMonitor connectivityMonitor)
    {
        // Reports the name of the monitor's current state constant.
        return String.format("Connection: %s", getOrDefault(connectivityMonitor.getState().name()));
    }

    private static String getOperatorName(Context context)
    {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return String.format("Operator: %s", getOrDefault(manager.getNetworkOperatorName()));
    }

    private static String getLastPlayedStationNameAndId(Prefs prefs)
    {
        SimplePlayable lastPlayedStation = prefs.getLastPlayedStation();
        // The station name falls back to Unknown, but the station id is printed as it is.
        return String.format("Last Played Station:%s (%s)", getOrDefault(lastPlayedStation.getName()), lastPlayedStation.getStationId());
    }

    private static String getOrDefault(String value)
    {
        // TextUtils.isEmpty treats both null and "" as empty, so either gives Unknown.
        return TextUtils.isEmpty(value) ? "Unknown" : value;
    }
}
