/*
 * Immutable model for a sponsored template ad. The colours, label and description text may be
 * null; the identifier and AdFormat type are required. Values are read through getters. The
 * constructor's listener is held by AdActionHandler for click and action notifications. equals and
 * hashCode use the six data fields and ignore the listener.
 */
package ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads2.AdFormat;

import java.util.Objects;

/**
 * Model object for sponsored custom template ads.
 */
public final class CustomTemplateSponsoredAd extends AdActionHandler {

    /**
     * Colours are kept as raw strings; nothing here parses or checks them.
     */
    @Nullable private final String backgroundColor;
    @Nullable private final String textColor;
    @NonNull private final String identifier;
    @NonNull private final AdFormat type;
    @Nullable private final String labelText;
    @Nullable private final String customDescriptionText;

    /**
     * Constructor for CustomTemplateSponsoredAd.
     *
     * @param backgroundColor         The background color.
     * @param textColor               The text color.
     * @param adId                    Ad id.
     * @param type                    The {@link AdFormat}.
     * @param labelText               The label text.
     * @param customDescriptionText   The description text.
     * @param listener                An {@link AdActionListener} to notify of actions.
     */
    public CustomTemplateSponsoredAd(@Nullable String backgroundColor,
                                     @Nullable String textColor,
                                     @NonNull String adId,
                                     @NonNull AdFormat type,
                                     @Nullable String labelText,
                                     @Nullable String customDescriptionText,
                                     @NonNull AdActionListener listener) {
        super(listener);
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        // The adId argument is stored as identifier and returned by getIdentifier.
        this.identifier = adId;
        this.type = type;
        this.labelText = labelText;
        this.customDescriptionText = customDescriptionText;
    }

    @Nullable
    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Nullable
    public String getCustomDescriptionText() {
        return customDescriptionText;
    }

    @NonNull
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomTemplateSponsoredAd that = (CustomTemplateSponsoredAd) o;
        // Objects.equals treats two nulls as equal, so two ads that both lack colours or texts can
        // still match. type is an enum, so it is compared by identity.
        return Objects.equals(backgroundColor, that.backgroundColor) &&
                Objects.equals(textColor, that.textColor) &&
                Objects.equals(identifier, that.identifier) &&
                type == that.type &&
                Objects.equals(labelText, that.labelText) &&
                Objects.equals(customDescriptionText, that.customDescriptionText);
    }

    @Nullable
    public String getLabelText() {
        return labelText;
    }

    @Nullable
    public String getTextColor() {
        return textColor;
    }

    @NonNull
    public AdFormat getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, so equal ads hash alike. Null colours or texts are
        // allowed, because Objects.hash accepts null elements.
        return Objects.hash(backgroundColor, textColor, identifier, type, labelText, customDescriptionText);
    }

    @Override
    @NonNull
    public String toString() {
        // Labels carry an m prefix that the field names lack, for example mIdentifier='x';
        // anything that reads this log text must expect those labels.
        return "CustomTemplateSponsoredAd{" +
                "mBackgroundColor='" + backgroundColor + '\'' +
                ", mTextColor='" + textColor + '\'' +
                ", mIdentifier='" + identifier + '\'' +
                ", mType=" + type +
                ", mLabelText='" + labelText + '\'' +
                ", mCustomDescriptionText='" + customDescriptionText + '\'' +
                '}';
    }

}
