/*
 * Shows one carousel list for a tag followed by one for each of its sub-categories. newInstance
 * stores the tag in the arguments, and readArguments restores it. Once the view exists, the lists
 * are added to a ModuleListBuilder in order, parent first, and then attached. Each list takes its
 * item limit from an integer resource chosen by playable type. Podcast tags use a dynamic podcast
 * list name; all other tags use a dynamic station list name.
 */
package tags;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.calteto.android.appbase.ui.fragment.ViewBindingFragment;
import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.DynamicPodcastListSystemName;
import de.calteto.android.domain.consts.DynamicStationListSystemName;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Tag;

import app.image.ListBundles;
import app.player.ModuleListBuilder;
import app.resources.Plurals;

import java.util.List;


import app.tracking.Screen;
import timber.log.Timber;

public class SubCategoriesFragment extends ViewBindingFragment {

    private static final String LOG_TAG = "i";

    /**
     * Stays null unless readArguments received a non-null bundle; addSubCategoryLists dereferences
     * it without a check.
     */
    private Tag tag;

    @NonNull
    public static Fragment newInstance(@NonNull Tag tag) {
        Fragment fragment = new SubCategoriesFragment();
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_KEY_TAG", tag);
        fragment.setArguments(args);
        return fragment;
    }

    private void addSubCategoryLists() {
        final ModuleListBuilder builder = createModuleListBuilder();

        // The parent tag's own list comes first, then sub-categories in the order the tag returns
        // them.
        addTagList(builder, tag);
        List<Tag> subCategories = tag.getSubCategories();
        for (int i = 0; i < subCategories.size(); i++) {
            addTagList(builder, subCategories.get(i));
        }

        builder.attachModules();
    }

    private void addTagList(@NonNull ModuleListBuilder builder, @NonNull Tag tag) {
        // Station tags use the station limit; every other playable type uses the podcast limit.
        final int limit = requireContext().getResources()
                .getInteger(tag.getType().getPlayableType() == PlayableType.STATION ? Plurals.station_list_limit : Plurals.podcast_list_limit);

        Timber.tag(LOG_TAG).v("showSubCategories add: name = [%s], limit = [%d]", tag.getSystemName(), limit);

        final ListSystemName systemName;
        // Only podcast tags get the podcast list name; every other type, including ones that took
        // the podcast limit above, gets the station list name.
        if (tag.getType().getPlayableType() == PlayableType.PODCAST) {
            systemName = new DynamicPodcastListSystemName(tag.getSystemName());
        } else {
            systemName = new DynamicStationListSystemName(tag.getSystemName());
        }

        // Every list uses the full-list screen and the podcasts-by-subcategories module whatever
        // the tag type, and the tag is stored under the same key newInstance uses.
        final Bundle bundle = ListBundles.screenModuleBundle(Screen.FULL_LIST,
                                                             Module.PODCASTS_BY_SUBCATEGORIES);
        bundle.putParcelable("BUNDLE_KEY_TAG", tag);
        ListBundles.listBundleWithDisplayType(bundle, systemName, limit, tag.getName(), DisplayType.CAROUSEL);

        builder.addPlayableByTags(bundle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so the builder works with a created view.
        addSubCategoryLists();
    }

    @Override
    protected void readArguments(@Nullable Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            tag = bundle.getParcelable("BUNDLE_KEY_TAG");
        }
    }
}
