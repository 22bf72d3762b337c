/*
 * Renders tags of the station topic, city, genre and podcast category types as icon-and-label rows
 * in a delegated RecyclerView list. Binding stores each Tag on its row view, and one shared click
 * listener reads it back. The listener navigates to the tag destination, or to the subcategory
 * destination when the tag has subcategories, and then reports false to the visibility listener.
 * Icons are loaded with Glide when the tag has an icon URL and hidden otherwise.
 */
package tagadapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.image.NavBundles;
import app.listeners.VisibilityListener;
import app.resources.Strings;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import ui.binding.IconLabelBinding;

import com.bumptech.glide.Glide;

import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

import java.util.List;

public class CategoryTagAdapter extends AdapterDelegate {

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        private CategoryViewHolder(@NonNull final IconLabelBinding binding) {
            super(binding.getRoot());
            titleView = binding.labelView;
            iconView = binding.iconView;
        }

        TextView titleView;
        ImageView iconView;
    }

    private final View.OnClickListener clickListener;

    public CategoryTagAdapter(final VisibilityListener VisibilityListener) {
        // One listener serves every row and finds the clicked tag through the view's tag, so
        // bindTag must set it on each bind.
        clickListener = view -> onTagClicked(VisibilityListener, view);
    }

    private static void onTagClicked(final VisibilityListener VisibilityListener, final View view) {
        // The view tag is the Tag that bindTag stored for this row.
        Tag tag = (Tag) view.getTag();
        Bundle args = NavBundles.tagBundle(tag);

        // Both destinations get the same arguments and navigation options; only the destination
        // differs.
        if (tag.getSubCategories().isEmpty()) {

            final NavController navController = Navigation.findNavController(view);

            navController.navigate(Strings.tagDestination,
                    args,
                    NavBundles.getPrimaryNavOptions());
        } else
            Navigation.findNavController(view)
                    .navigate(Strings.subcategoryDestination, args, NavBundles.getPrimaryNavOptions());

        // The listener is told false after navigation is requested, on both paths.
        VisibilityListener.onVisibilityChanged(false);
    }

    @Override
    protected boolean isForViewType(Object items, int position) {
        // The cast is unchecked: the items are expected to be a list of Tag, and position must be
        // in range.
        return isSupportedType((List<Tag>) items, position);
    }

    @Override
    protected void onBindViewHolder(Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindTag((List<Tag>) items, position, holder, payloads);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        IconLabelBinding binding = IconLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CategoryViewHolder(binding);
    }

    protected boolean isSupportedType(List<Tag> items, int position) {
        TagType type = items.get(position).getType();
        return type == TagType.STATION_TOPIC ||
                type == TagType.STATION_CITY ||
                type == TagType.STATION_GENRE ||
                type == TagType.PODCAST_CATEGORY;
    }

    protected void bindTag(List<Tag> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        Tag item = items.get(position);
        final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // Set on every bind, because a recycled row shows a different tag each time.
        viewHolder.itemView.setOnClickListener(clickListener);
        viewHolder.itemView.setTag(item);
        viewHolder.titleView.setText(item.getName());

        // Visibility is set in both branches because a recycled row may have been hidden by an
        // earlier bind; null and empty URLs both count as no icon.
        if (TextUtils.isEmpty(item.getIconUrl())) {
            viewHolder.iconView.setVisibility(View.GONE);
        } else {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.iconView.getContext())
                    .load(item.getIconUrl())
                    .into(viewHolder.iconView);
        }
    }
}
