/*
 * Loads user avatar images into ImageViews with Glide and builds identification strings for the
 * player and the OS. An empty thumb shows the default drawable, a relative file name goes through
 * toApiImageUrl, and a full http or https URL is used as it is. Both overloads then apply the same
 * Glide options, and the Fragment overload ties the request to that fragment's lifecycle.
 */
package de.calteto.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.calteto.android.R;
import de.calteto.android.view.CircularImageTransformerGlide;
import de.calteto.player.util.StringUtils;

public final class ApiUtils {

    private static final String TAG = ApiUtils.class.getSimpleName();

    public static final String HTTPS_STATIC = "https://static.";

    private ApiUtils() {

    }

    public static void loadAvatarImageInto(final Fragment fragment, ImageView into, final String thumb) {
        // A null or empty thumb shows the default avatar without starting any Glide request.
        if (!TextUtils.isEmpty(thumb)) {
            if (!thumb.startsWith("http://") && !thumb.startsWith("https://")) {
                loadAvatarImage(fragment, into, toApiImageUrl(fragment.getActivity(), thumb));
            } else {
                loadAvatarImage(fragment, into, thumb);
            }
        } else {
            into.setImageResource(R.drawable.login_avatar);
        }
    }

    public static void loadAvatarImageInto(final Context con, ImageView into, final String thumb) {
        if (!TextUtils.isEmpty(thumb)) {
            if (!thumb.startsWith("http://") && !thumb.startsWith("https://")) {
                loadAvatarImage(con, into, toApiImageUrl(con, thumb));
            } else {
                loadAvatarImage(con, into, thumb);
            }
        } else {
            into.setImageResource(R.drawable.login_avatar);
        }
    }

    public static String toApiImageUrl(Context con, String filename) {
        Uri base = Uri.parse(HTTPS_STATIC + con.getString(R.string.api_baseUrl));
        return base.buildUpon()
                   .appendEncodedPath("images/userimages")
                   .appendEncodedPath(filename).build().toString();

    }

    private static void loadAvatarImage(final Fragment fragment, ImageView into, String finalUrl) {

        RequestOptions requestOptions = new RequestOptions();
        // The same drawable serves as placeholder and error image, so the default avatar shows
        // while loading and after a failure. The loaded image is cropped by the circular
        // transformer.
        requestOptions.placeholder(R.drawable.login_avatar)
                      .error(R.drawable.login_avatar)
                      .transform(new CircularImageTransformerGlide(fragment.getActivity()));

        Glide.with(fragment)
             .load(finalUrl)
             .apply(requestOptions)
             .into(into);
    }

    private static void loadAvatarImage(final Context con, ImageView into, String finalUrl) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.login_avatar)
                      .error(R.drawable.login_avatar)
                      .transform(new CircularImageTransformerGlide(con));

        Glide.with(con)
             .load(finalUrl)
             .apply(requestOptions)
             .into(into);
    }

    public static String makePlayerType() {

        // Joins three parts with single spaces: the platform, "free" passed through StringUtils,
        // and a fixed version string.
        return String.format("%s %s %s",
                "Android",
                StringUtils.convertFirstCharToUpperCase("free"),
                "4.14.0");
    }

    public static String makeOsType() {

        return String.format("%s %s", "Android", Build.VERSION.RELEASE);
    }
}
