/*
 * Binds a row of three tag cards. The bound item's first three translated tags fill the left,
 * middle and right card texts. One shared click listener maps the clicked card's id to a tag
 * index, builds a facet filter from that tag's system-English key and localized name, and opens a
 * station list. The list's section type comes from the item's tag type. The item is kept in a
 * field, so the listener reads whichever item is bound at click time.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.CardsItem;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import timber.log.Timber;

public class CardsItemViewHolder extends BaseViewHolder {
    private static final String TAG = "CardsItemViewHolder";

    View     itemView;
    TextView leftCardTextView;
    TextView middleCardTextView;
    TextView rightCardTextView;
    CardsItem item;
    CardView leftCard;
    CardView middleCard;
    CardView rightCard;
    Tracker mTracker;

    public CardsItemViewHolder(View itemView, Tracker tracker) {
        super(itemView);
        mTracker = tracker;
        this.itemView = itemView;
        leftCardTextView = (TextView) itemView.findViewById(R.id.textView_leftCard);
        middleCardTextView = (TextView) itemView.findViewById(R.id.textView_middleCard);
        rightCardTextView = (TextView) itemView.findViewById(R.id.textView_rightCard);
        leftCard = (CardView) itemView.findViewById(R.id.leftCard);
        middleCard = (CardView) itemView.findViewById(R.id.middleCard);
        rightCard = (CardView) itemView.findViewById(R.id.rightCard);

    }

    @Override
    public void bindView(Item item, int position) {
        // Must be assigned before setTexts, which reads the tags from this field.
        this.item = (CardsItem) item;
        setTexts(leftCardTextView, middleCardTextView, rightCardTextView);

        // The listener keeps no state of its own; it reads the outer item field when clicked, so a
        // stale listener still acts on the newest bound item.
        TranslatedTagListener translatedTagListener = new TranslatedTagListener();

        leftCard.setOnClickListener(translatedTagListener);
        middleCard.setOnClickListener(translatedTagListener);
        rightCard.setOnClickListener(translatedTagListener);

        // Set on every bind so a recycled card always starts with a white background.
        leftCard.setCardBackgroundColor(Color.WHITE);
        middleCard.setCardBackgroundColor(Color.WHITE);
        rightCard.setCardBackgroundColor(Color.WHITE);

    }

    /**
     * Requires bindView to have stored an item with at least three translated tags; fewer makes
     * get(1) or get(2) throw IndexOutOfBoundsException. Index 0 goes to the left card, 1 to the
     * middle and 2 to the right, matching the click mapping below.
     */
    public void setTexts(TextView leftText, TextView middleText, TextView rightText) {
        leftText.setText(item.getTranslatedTags().get(0).getLocalized());
        middleText.setText(item.getTranslatedTags().get(1).getLocalized());
        rightText.setText(item.getTranslatedTags().get(2).getLocalized());
    }

    @Override
    public void disconnect() {

    }

    private class TranslatedTagListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Read at click time, so the tags belong to the currently bound item.
            List<TranslatedTag> translatedTags = item.getTranslatedTags();
            String withFacetsKey;
            String localizedName;

            // The listener is attached only to the three cards, so the default branch is reached
            // only if it is set on another view.
            switch (view.getId()) {
                case R.id.leftCard:
                    withFacetsKey = translatedTags.get(0).getSystemEnglish();
                    localizedName = translatedTags.get(0).getLocalized();
                    break;
                case R.id.middleCard:
                    withFacetsKey = translatedTags.get(1).getSystemEnglish();
                    localizedName = translatedTags.get(1).getLocalized();
                    break;
                case R.id.rightCard:
                    withFacetsKey = translatedTags.get(2).getSystemEnglish();
                    localizedName = translatedTags.get(2).getLocalized();
                    break;
                default:
                    throw new IllegalStateException("Wrong card item id");
            }

            Timber.tag(TAG).d("Card Item clicked: " + withFacetsKey);

            // Example: an item whose tag type is COUNTRIES opens the list as COUNTRY_STATIONS.
            StationSectionType stationSectionType = getStationSectionType(item.getTagType());
            StationsListWithTabsActivity.show(getContext(), stationSectionType, FacetUtils.buildFacetsForStationsByTag(withFacetsKey, localizedName));
        }

        /**
         * Maps each of the five tag section types to its station section type, one to one; any
         * other value throws IllegalStateException, and a null argument makes the enum switch
         * throw NullPointerException.
         */
        private StationSectionType getStationSectionType(TranslatedTagSectionType translatedTagsSectionType) {
            StationSectionType stationSectionType;
            switch (translatedTagsSectionType) {
                case GENRES:
                    stationSectionType = StationSectionType.GENRE_STATIONS;
                    break;
                case TOPICS:
                    stationSectionType = StationSectionType.TOPIC_STATIONS;
                    break;
                case COUNTRIES:
                    stationSectionType = StationSectionType.COUNTRY_STATIONS;
                    break;
                case LANGUAGES:
                    stationSectionType = StationSectionType.LANGUAGE_STATIONS;
                    break;
                case CITIES:
                    stationSectionType = StationSectionType.CITY_STATIONS;
                    break;
                default:
                    throw new IllegalStateException("The TranslatedTagSection type is invalid: " + translatedTagsSectionType);
            }
            return stationSectionType;
        }
    }
}
