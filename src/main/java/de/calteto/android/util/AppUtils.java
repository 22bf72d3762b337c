/*
 * Static helpers for app identity, sharing and reading assets. The main path is
 * launchSharingIntent: it renders the logo ImageView to a PNG exposed through a FileProvider URI
 * and queries every activity that accepts a plain-text SEND. It then builds one tailored intent
 * per target (Twitter, SMS or MMS, Facebook, Google Plus, or a generic one) and hands them all to
 * a system chooser. Variant and flavor helpers answer from fixed package names and FlavorUtils.
 */
package de.calteto.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import de.calteto.android.R;
import de.calteto.android.activity.FacebookShareActivity;
import de.calteto.player.util.ImageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AppUtils {

    private static final String TAG = "AppUtils";

    public enum AppVariant {
        WORLDWIDE,
        PRIME,
        AT,
        AT_PRIME
    }

    // The file name is fixed, so each share overwrites the previous image.
    private static final String IMAGE_SHARING_FILE = "rde_share_image";
    private static final String IMAGE_FILE_TYPE = "png";

    // Character limits for tweet text. The URL is counted as a fixed 22-character wrapped link.
    private static final int TWITTER_TEXT_SIZE = 139;
    private static final int TWITTER_TEXT_SIZE_PHOTO = 116;
    private static final int TWITTER_WRAPPED_URL_SIZE = 22;

    private static final String TYPE_TEXT_PLAIN = "text/plain";

    private static final String AT_RADIO_ANDROID_PRIME = "at.radio.android.prime";

    private static final String AT_RADIO_ANDROID = "at.radio.android";

    private static final String DE_RADIO_ANDROID_PRIME = "de.calteto.android.prime";

    private static final String DE_RADIO_ANDROID = "de.calteto.android";

    private AppUtils() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    // The AT flavor selects the Austrian prime package, and any other flavor selects the German
    // one.
    public static String getPrimePackageName() {
        return FlavorUtils.isAt() ? AT_RADIO_ANDROID_PRIME : DE_RADIO_ANDROID_PRIME;
    }

    public static boolean isDebug() {
        return "release".compareTo("debug") == 0;
    }

    public static void launchSharingIntent(String text, String sender, ImageView logoView, Activity activity) {
        String fullText;
        // Link built from the sender name and the app name string. For most targets it is appended
        // to the share text.
        String url = "http://" + sender + "." + activity.getString(R.string.app_name);

        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType(TYPE_TEXT_PLAIN);

        fullText = text + "\n" + url;

        // The image is written before the targets are queried, so one file and one URI serve every
        // intent.
        Uri imageUri = getLocalBitmapUri(logoView);

        List<Intent> targetedShareIntents = new ArrayList<>();

        List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(shareIntent, 0);

        boolean fbConsumed = false;

        // Checks run in order and each match ends with continue. A package whose name matches
        // several checks, such as one containing both "twitter" and "sms", only gets the first
        // branch.
        for (ResolveInfo resolveInfo : resInfos) {
            Timber.tag("GVE").v(resolveInfo.activityInfo.packageName);
            String packageName = resolveInfo.activityInfo.packageName;

            if (packageName.contains("twitter")) {

                // Prepare text for ordinary tweet or for tweet with photo
                Intent twitterTextIntent = createTwitterIntent(url, text, packageName, resolveInfo, imageUri);

                targetedShareIntents.add(twitterTextIntent);
                continue;
            }

            if (packageName.contains("sms") || packageName.contains("mms")) {

                // SMS and MMS apps get the text and link only, never the image.
                Intent targetedShareIntent = new Intent("android.intent.action.SEND");
                targetedShareIntent.setType(TYPE_TEXT_PLAIN);
                targetedShareIntent.putExtra("android.intent.extra.TEXT", fullText);
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);
                continue;
            }

            if (packageName.contains("facebook")) {
                // Only the first Facebook target is offered
                if (!fbConsumed) {
                    // Facebook gets the app's own FacebookShareActivity, with the URL and text as
                    // extras, instead of the raw SEND intent.
                    Intent targetedShareIntent = new Intent(activity, FacebookShareActivity.class);
                    targetedShareIntent.putExtra("share_url", url);
                    targetedShareIntent.putExtra("description", text);
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntents.add(targetedShareIntent);
                    fbConsumed = true;
                }
                continue;
            }

            // Google Plus targets are addressed by their exact activity component, with the image
            // attached when one is available.
            if (packageName.contains("google") && packageName.contains("plus")) {
                Intent targetedShareIntent = new Intent("android.intent.action.SEND");
                targetedShareIntent.setType(TYPE_TEXT_PLAIN);
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, fullText);
                if (imageUri != null) {
                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    targetedShareIntent.setType("image/" + IMAGE_FILE_TYPE);
                }
                targetedShareIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);

                continue;
            }

            // Any other target gets the text plus the link. When an image URI exists, the PNG is
            // added as a stream and the MIME type becomes image/png.
            Intent targetedShareIntent = new Intent("android.intent.action.SEND");
            targetedShareIntent.setType(TYPE_TEXT_PLAIN);
            targetedShareIntent.putExtra(Intent.EXTRA_TEXT, fullText);
            if (imageUri != null) {
                targetedShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                targetedShareIntent.setType("image/" + IMAGE_FILE_TYPE);
            }
            targetedShareIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
            targetedShareIntent.setPackage(packageName);
            targetedShareIntents.add(targetedShareIntent);
        }

        // The last collected intent becomes the chooser's main target and the rest are offered as
        // initial intents. With no matching activity the list is empty and remove(-1) throws
        // IndexOutOfBoundsException.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1), activity.getResources().getString(R.string.rde_btn_share));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
        // Grants the chosen app read access to the FileProvider image URI.
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(chooserIntent);
    }

    // Builds an explicit SEND intent for the given Twitter activity, shortening the text so that
    // it fits the tweet limit together with the link.
    private static Intent createTwitterIntent(String url, String text, String packageName, ResolveInfo resolveInfo, Uri imageUri) {
        String finalText;
        int max;
        int percent;
        int textLength = text.length();
        Intent twitterIntent = new Intent();
        twitterIntent.setType(TYPE_TEXT_PLAIN);
        twitterIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
        twitterIntent.setAction(Intent.ACTION_SEND);
        if (imageUri != null) {
            // Photo also attached in tweet
            twitterIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            twitterIntent.setType("image/" + IMAGE_FILE_TYPE);

            // With a photo the text budget is 116 - 22 = 94; without one it is 139 - 22 = 117.
            max = TWITTER_TEXT_SIZE_PHOTO - TWITTER_WRAPPED_URL_SIZE;
        } else {
            // Pure text tweet
            max = TWITTER_TEXT_SIZE - TWITTER_WRAPPED_URL_SIZE;
        }
        if (textLength > max) {
            // Cut text, to avoid twitter to cut the end (which contains the share link)
            percent = max - 4;

            // Example with a photo: a 120-character text keeps its first 90 characters, and "... "
            // brings it to 94 before the URL.
            finalText = text.substring(0, percent) + "... " + url;
        } else {
            finalText = text + " " + url;
        }

        twitterIntent.putExtra(Intent.EXTRA_TEXT, finalText);
        twitterIntent.setPackage(packageName);
        return twitterIntent;
    }

    public static String getApplicationName(Context con) {
        // labelRes is 0 when the label is a literal string rather than a resource, and getString
        // then throws Resources.NotFoundException.
        int stringId = con.getApplicationInfo().labelRes;

        return con.getString(stringId);
    }

    private static File getProfileSharingImagePhotoFile() {
        // The image is placed in the public Pictures directory under the fixed sharing name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_SHARING_FILE);
    }

    private static File createSharingImageFile(Context con) throws IOException {

        return getProfileSharingImagePhotoFile();
    }

    public static Uri getLocalBitmapUri(ImageView imageView) {
        Bitmap bmp = null;

        Drawable imageDrawable = imageView.getDrawable();

        // Bitmap drawables are used directly. Other drawables are drawn into a new ARGB_8888
        // bitmap of their intrinsic size, which needs a positive intrinsic width and height.
        if (imageDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) imageView.getDrawable());
            bmp = bitmapDrawable.getBitmap();
        } else {
            bmp = Bitmap.createBitmap(imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            imageDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            imageDrawable.draw(canvas);
        }

        File profileImageFile = null;

        try {
            profileImageFile = createSharingImageFile(imageView.getContext().getApplicationContext());
        } catch (IOException iOe) {
            Timber.tag(TAG).v(iOe, "Ignored exception");
        }

        ImageUtils.writeBitmap(profileImageFile, bmp);

        Context con = imageView.getContext().getApplicationContext();
        // The authority, the package name plus ".file_provider", has to match a provider declared
        // in the manifest for getUriForFile to resolve the file.
        Uri photoURI = FileProvider.getUriForFile(con, con.getPackageName() + ".file_provider", profileImageFile);

        return photoURI;
    }

    public static String readFromAssets(String filename, Context context) {
        InputStream input = null;
        InputStreamReader inputreader = null;
        BufferedReader buffreader = null;
        StringBuilder returnString = new StringBuilder();

        try {
            input = context.getResources().getAssets().open(filename);
            inputreader = new InputStreamReader(input);
            buffreader = new BufferedReader(inputreader);
            String line;
            // Lines are appended without line separators, so the result is the file content with
            // its line breaks removed. On any exception, the text read so far is returned.
            while ((line = buffreader.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (inputreader != null) {
                    inputreader.close();

                }
                if (input != null) {
                    input.close();
                }
                if (buffreader != null) {
                    buffreader.close();
                }

            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return (returnString.toString());
    }

    public static AppVariant getAppVariant() {

        // appId is fixed here, so the switch always returns AT and the default branch is not
        // reached.
        String appId = AT_RADIO_ANDROID;

        switch (appId) {
            case AT_RADIO_ANDROID_PRIME:
                return AppVariant.AT_PRIME;
            case DE_RADIO_ANDROID_PRIME:
                return AppVariant.PRIME;
            case AT_RADIO_ANDROID:
                return AppVariant.AT;
            case DE_RADIO_ANDROID:
                return AppVariant.WORLDWIDE;
            default:
                throw new IllegalArgumentException("Can't determine App variant: unsupported applicationId: " + appId);
        }
    }

    public static boolean shouldShowPrimeTeasers() {
        // Teasers are hidden in the prime and Amazon flavors.
        return !FlavorUtils.isPrime() && !FlavorUtils.isAmazon();
    }

    // Returns a fixed value instead of reading it from the package manager.
    public static int getVersionCode() {
        return 992;
    }

    public static String getVersionName() {
        return "4.14.0";
    }
}
