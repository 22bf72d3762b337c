/*
 * Static helpers that pick the app's package name by whether this is the podcast build, derive the
 * image content authority from that name, and turn a media identifier into a long hash.
 */
package app.media.session;

import de.calteto.android.domain.consts.MediaIdentifier;

import app.util.AppInfo;

public abstract class AppIds {

    public static String getAppPackage() {
        // Non-podcast builds resolve to "de.calteto.android".
        return AppInfo.isPodcastApp() ? "de.calteto.getpodcast" : String.format("%s.radio.android%s", "de", "");
    }

    public static String getImageAuthority() {
        // For the podcast build this yields de.calteto.getpodcast.imageauthority.
        return getAppPackage() + ".imageauthority";
    }

    public static long getIdentifierHash(MediaIdentifier mediaIdentifier) {
        // The int hashCode is widened, so the result always lies in the int range, and equal
        // identifiers give equal values.
        return mediaIdentifier.hashCode();
    }
}
