/*
 * Shows two AlertDialogs: a one-button notice about a blacklisted station, and a rate-this-app
 * prompt with Yes, No and Later buttons. The prompt reports the choice through UserAuthManager and
 * records a tracking event. For Yes it also opens the store listing with campaign referrer
 * parameters. The prompt is kept in the static dialog field so the shared click listener can
 * dismiss it, and both methods cast the context to Activity and only show the dialog while that
 * activity is not finishing.
 */
package de.calteto.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.UserAuthManager;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;

import timber.log.Timber;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DialogUtils {

    // URL-encoded referrer query. The tenant string is appended to form the campaign name.
    public static final String CAMPAIGN_PARAMS = "&referrer=utm_source%3Dapp_function%26utm_campaign%3Drate_this_app_";
    public static final String MARKET_URL = "market://details?id=";
    private static final String TAG = DialogUtils.class.getSimpleName();
    // Holds the current rate-this-app dialog. It is set on each show and cleared when a button
    // dismisses it, so a newer prompt replaces the reference to an older one.
    private static Dialog dialog;

    private DialogUtils() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    public static void showErrorDialogBlackListedStation(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView textView = new TextView(context);
        SpannableStringBuilder messageSpannable = new SpannableStringBuilder(context.getString(R.string.rde_msg_error_blacklist_station));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(messageSpannable);
        // Padding is given in pixels and the text size in scaled pixels.
        textView.setPadding(50, 40, 50, 40);
        textView.setTextSize(17f);
        builder.setView(textView);
        // The empty listener adds no action, so the button only dismisses the dialog.
        builder.setPositiveButton(context.getString(R.string.rde_btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The context must be an Activity, or the cast throws ClassCastException. Nothing is shown
        // while that activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            builder.create().show();
        }
    }

    public static void showRateThisAppDialog(final Context con, final UserAuthManager userAuthManager, final String rtaText, final Tracker tracker) {
        Timber.tag(TAG).d("showRateThisAppDialog() called with: "
                + "con = [" + con + "]"
                + ", userAuthManager = [" + userAuthManager + "]"
                + ", rtaText = [" + rtaText + "]"
                + ", tracker = [" + tracker + "]");

        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A blank or whitespace-only rtaText falls back to the default string. rtaText itself must
        // not be null, because trim is called on it.
        String localRtaText = rtaText.trim().isEmpty() ? con.getString(R.string.rta_text) : rtaText;

        final String campParams = CAMPAIGN_PARAMS + con.getResources().getString(R.string.tenant);

        View view = inflater.inflate(R.layout.dialog_rate_this_app, null);

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bYes: {
                        userAuthManager.sendRateThisAppResult("YES");
                        try {
                            String referrer = campParams;

                            // Builds the market details URI for this package with the referrer
                            // appended, for an installed store app to open.
                            Uri uri = Uri.parse(MARKET_URL + con.getPackageName() + referrer);
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);

                            con.startActivity(sendIntent);
                        } catch (ActivityNotFoundException e) {

                            // If no app handles market URIs, the web store page opens instead, on
                            // Amazon for the Amazon flavor and on Google Play otherwise, with the
                            // same campaign parameters.
                            con.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(String.format(FlavorUtils.isAmazon()
                                            ? "http://www.amazon.com/gp/mas/dl/android?p=%s"
                                            : "http://play.google.com/store/apps/details?id=%s",
                                            con.getPackageName()) + campParams)));
                        }
                        tracker.trackButton(ButtonEvent.RTA_YES);
                    }
                    break;
                    case R.id.bNo: {
                        userAuthManager.sendRateThisAppResult("NO");
                        tracker.trackButton(ButtonEvent.RTA_NO);
                    }
                    break;
                    case R.id.bLater: {
                        userAuthManager.sendRateThisAppResult("LATER");
                        tracker.trackButton(ButtonEvent.RTA_LATER);
                    }
                    break;
                }

                // Every button ends here. The dialog is dismissed only if it is showing, and the
                // reference is cleared at the same time.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }
        };

        view.findViewById(R.id.bYes).setOnClickListener(onClickListener);
        view.findViewById(R.id.bNo).setOnClickListener(onClickListener);
        view.findViewById(R.id.bLater).setOnClickListener(onClickListener);

        TextView tvRateThisAppText = view.findViewById(R.id.tvRateThisAppText);
        tvRateThisAppText.setText(localRtaText);

        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        // The dialog is not cancelable, so the prompt closes only through one of the three
        // buttons.
        builder.setCancelable(false);
        builder.setView(view);
        dialog = builder.create();

        if (con != null && !((Activity) con).isFinishing()) {
            dialog.show();
        }
    }
}
