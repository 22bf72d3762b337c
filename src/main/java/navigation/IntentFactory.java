package navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Builds the intents with which push handlers open a page of the app. Each is a deep link to the
 * launcher activity, read there by the deep link handler (scheme, host and path as its router
 * resolves them; autostart and ad flags as extras).
 */
public final class IntentFactory {

    private static final String WEB_SCHEME = "rdefreeapp";
    private static final String APP_HOST = "radio.calteto.de";

    private IntentFactory() {
    }

    /** Station page, optionally starting playback. */
    @Nullable
    public static Intent pageIntent(Context context, String id, boolean autoplay) {
        return linkIntent(context, webLink().appendPath("s").appendPath(id).build(), autoplay);
    }

    /** Podcast page. startAtEpisodes is handed on as an extra. */
    @Nullable
    public static Intent podcastIntent(Context context, String id, boolean autoplay, boolean startAtEpisodes) {
        Intent intent = linkIntent(context, webLink().appendPath("podcast").appendPath(id).build(), autoplay);
        if (intent != null) {
            intent.putExtra("BUNDLE_KEY_START_AT_EPISODES", startAtEpisodes);
        }
        return intent;
    }

    /** Episode detail page; the router takes the id after "p/&lt;podcast&gt;/". */
    @Nullable
    public static Intent episodeDetailIntent(Context context, String id, boolean autoplay) {
        return linkIntent(context, webLink().appendPath("p").appendPath("-").appendPath(id).build(), autoplay);
    }

    /** The app as it was last left. */
    @Nullable
    public static Intent homeIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    /** A page target of the deep link handler (e.g. station_top, favorites). */
    @Nullable
    public static Intent targetIntent(Context context, String target) {
        return linkIntent(context, pageLink(target), false);
    }

    /** A page target narrowed by a sub-target; the handler splits them at the first dot. */
    @Nullable
    public static Intent subtargetIntent(Context context, String target, String subtarget) {
        return linkIntent(context, pageLink(target + "." + subtarget), false);
    }

    private static Uri.Builder webLink() {
        return new Uri.Builder().scheme(WEB_SCHEME).authority(APP_HOST);
    }

    private static Uri pageLink(String target) {
        return new Uri.Builder().scheme("radiode").authority("go_to_page").appendPath(target).build();
    }

    @Nullable
    private static Intent linkIntent(Context context, Uri uri, boolean autoplay) {
        Intent intent = homeIntent(context);
        if (intent == null) {
            return null;
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.putExtra("BUNDLE_KEY_AUTOSTART", autoplay);
        return intent;
    }
}
