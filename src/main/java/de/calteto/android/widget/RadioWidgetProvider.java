/*
 * Fills the shared media widget's remote views for radio content and supplies the binding that
 * launches the activity. bindArtworkViews writes the title and subtitle of the current media and
 * toggles a view by whether that media is a station. updateMetadataViews only refreshes the
 * subtitle from the latest metadata pair. Both read currentMetadata, whose first element
 * identifies the media and whose second holds the text.
 */
package de.calteto.android.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.util.Pair;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.ui.AppActivity;

import app.media.metadata.MediaDescriptionUtils;

import timber.log.Timber;

import app.widget.MediaWidgetProvider;

import res.Ids;

public class RadioWidgetProvider extends MediaWidgetProvider {
    private static final String TAG = "RadioWidgetProvider";


    @Override
    protected void updateMetadataViews(final RemoteViews views) {
        Timber.tag(TAG).d("updateMetadata with: mMetadataUpdate = [%s]", currentMetadata);
        // Empty or absent metadata text leaves the subtitle view as it was instead of clearing it.
        if (currentMetadata != null) {
            if (!TextUtils.isEmpty((CharSequence) currentMetadata.second)) {
                views.setTextViewText(Ids.widgetSubtitle, (CharSequence) currentMetadata.second);
            }
        }
    }

    @Override
    protected void bindArtworkViews(final RemoteViews views) {
        MediaDescriptionCompat desc = currentMedia;
        // Without current media no view is touched.
        if (desc == null) {
            return;
        }

        CharSequence title = desc.getTitle();
        CharSequence subtitle = desc.getSubtitle();

        Timber.tag(TAG).d("updatePlayableData called with: title = [%s], subtitle = [%s]", title, subtitle);

        views.setTextViewText(Ids.widgetTitle, title);
        // currentMetadata pairs a media identifier with its text. The identifier check keeps text of
        // a previous item from showing under a new title.
        if (TextUtils.isEmpty(subtitle)) {
            // fall back to the metadata text when it belongs to the current media
            if (currentMetadata != null
                    && !TextUtils.isEmpty((CharSequence) currentMetadata.second)
                    && ((MediaIdentifier) currentMetadata.first).equals(
                    MediaDescriptionUtils.getMediaIdentifier(currentMedia))) {
                subtitle = (CharSequence) currentMetadata.second;
            }
        }

        // If both the description subtitle and matching metadata text are empty, the subtitle view
        // keeps its earlier text.
        if (!TextUtils.isEmpty(subtitle)) {
            views.setTextViewText(Ids.widgetSubtitle, subtitle);
        }

        // The station-hidden view is shown for any non-station media and gone for stations.
        if (MediaDescriptionUtils.isStation(currentMedia)) {
            views.setViewVisibility(Ids.widgetStationHidden, View.GONE);
        } else {
            views.setViewVisibility(Ids.widgetStationHidden, View.VISIBLE);
        }
    }

    @Override
    protected Class getTargetClass() {
        return AppActivity.class;
    }

    @Override
    protected Pair loadWidgetBindings(final Context context) {
        Intent i = new Intent(context, getTargetClass());
        i.setAction("WIDGET_ACTION_OPEN");

        // Request code 1 with FLAG_UPDATE_CURRENT means repeated calls reuse one pending intent
        // and refresh its extras; FLAG_IMMUTABLE is required for pending intents when targeting
        // Android 12 or later.
        PendingIntent pi = PendingIntent.getActivity(
                context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ComponentName componentName = new ComponentName(context, RadioWidgetProvider.class);

        return new Pair<>(componentName, pi);
    }
}
