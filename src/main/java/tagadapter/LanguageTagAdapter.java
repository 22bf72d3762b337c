/*
 * Renders language, podcast language and station country tags as text rows with a divider in a
 * delegated RecyclerView list. Binding stores the Tag on the row view, and the shared click
 * listener reads it back. The listener always navigates to the tag destination and then reports
 * false to the visibility listener. Only the final row hides its divider.
 */
package tagadapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.image.NavBundles;
import app.listeners.VisibilityListener;
import app.resources.Strings;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import ui.binding.LinearTextBinding;

import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

import java.util.List;

public class LanguageTagAdapter extends AdapterDelegate {

    static class LanguageViewHolder extends RecyclerView.ViewHolder {

        public LanguageViewHolder(@NonNull final LinearTextBinding binding) {
            super(binding.getRoot());
            titleView = binding.linearTextLabel;
            divider = binding.plainView.getRoot();
        }

        TextView titleView;
        View divider;
    }

    private final View.OnClickListener clickListener;

    public LanguageTagAdapter(final VisibilityListener VisibilityListener) {
        // One listener serves all rows and relies on bindLanguage having set each row's view tag.
        clickListener = view -> onTagClicked(VisibilityListener, view);
    }

    private static void onTagClicked(final VisibilityListener VisibilityListener, final View view) {
        Tag tag = (Tag) view.getTag();
        Bundle args = NavBundles.tagBundle(tag);

        Navigation.findNavController(view)
                .navigate(Strings.tagDestination,
                        args,
                        NavBundles.getPrimaryNavOptions());

        VisibilityListener.onVisibilityChanged(false);
    }

    @Override
    protected boolean isForViewType(Object items, int position) {
        // The cast is unchecked; the items are expected to be a list of Tag.
        return isSupportedType((List<Tag>) items, position);
    }

    @Override
    protected void onBindViewHolder(Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindLanguage((List<Tag>) items, position, holder, payloads);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        LinearTextBinding binding = LinearTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LanguageViewHolder(binding);
    }

    protected boolean isSupportedType(List<Tag> items, int position) {
        TagType type = items.get(position).getType();
        return type == TagType.STATION_LANGUAGE ||
                type == TagType.PODCAST_LANGUAGE ||
                type == TagType.STATION_COUNTRY;
    }

    protected void bindLanguage(List<Tag> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        Tag item = items.get(position);
        final LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        viewHolder.itemView.setOnClickListener(clickListener);
        viewHolder.titleView.setText(item.getName());
        viewHolder.itemView.setTag(item);

        // The last row is judged by its position in the current list, e.g. with 4 items only
        // position 3 hides the divider. Both branches set visibility because rows are recycled.
        if (position == items.size() - 1) {
            // last item, don't show divider
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }
}
