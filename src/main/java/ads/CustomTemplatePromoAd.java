/*
 * Immutable promo ad model. The image URL, webview link, description and two flags are set once in
 * the constructor. Click and action notifications go to the listener held by AdActionHandler.
 * Equality and hashing cover the five data fields but not the listener, so two ads built with
 * different listeners compare equal.
 */
package ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Model object for promo custom template ads.
 */
public final class CustomTemplatePromoAd extends AdActionHandler {

    @NonNull public final String imageUrl;
    @NonNull public final String webviewLink;
    @NonNull public final String description;
    public final boolean primeNative;
    public final boolean openIn;


    /**
     * Constructor for CustomTemplatePromoAd.
     *
     * @param imageUrl         The image url.
     * @param webviewLink      The webview link.
     * @param description      The description.
     * @param primeNative      The prime native flag.
     * @param openIn           The open-in flag.
     * @param listener         An {@link AdActionListener} to notify of actions.
     */
    public CustomTemplatePromoAd(@NonNull String imageUrl,
                                 @NonNull String webviewLink,
                                 @NonNull String description,
                                 boolean primeNative,
                                 boolean openIn,
                                 @NonNull AdActionListener listener) {
        // The listener must be non-null: notifyClicked and notifyAction call it without a check.
        super(listener);
        this.imageUrl = imageUrl;
        this.webviewLink = webviewLink;
        this.description = description;
        this.primeNative = primeNative;
        this.openIn = openIn;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so an object of any other AdActionHandler subclass is
        // never equal, even if it holds matching values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomTemplatePromoAd that = (CustomTemplatePromoAd) o;
        return primeNative == that.primeNative &&
                openIn == that.openIn &&
                Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(webviewLink, that.webviewLink) &&
                Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal ads always get equal hash
        // codes.
        return Objects.hash(imageUrl, webviewLink, description, primeNative, openIn);
    }

    @Override
    @NonNull
    public String toString() {
        // Unlike primeNative, openIn is printed inside quotes, for example openIn='true'.
        return "CustomTemplatePromoAd{" +
                "imageUrl='" + imageUrl + '\'' +
                ", webviewLink='" + webviewLink + '\'' +
                ", description='" + description + '\'' +
                ", primeNative=" + primeNative +
                ", openIn='" + openIn + '\'' +
                '}';
    }

}
