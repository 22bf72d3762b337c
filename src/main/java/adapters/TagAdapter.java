/*
 * Shows a paged list of tags with a letter header on the first row bound for each initial and a
 * divider on the row just before a header. Rows are diffed by system name. The adapter itself is
 * the click listener for every row. It reads the row's position from a view tag set during
 * binding, then navigates to the tag's items, or to its subcategories when it has any.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.domain.models.Tag;

import ui.binding.InfoBlockBinding;
import app.image.NavBundles;
import resources.R;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

public class TagAdapter extends PagedListAdapter implements View.OnClickListener {

    private static final String TAG = "p";

    /**
     * Maps absolute list position to header letter. A letter is recorded once, at the first
     * position bound with it, and entries are never removed.
     */
    private final Map letterHeaders = new HashMap<>();

    public TagAdapter() {
        // The same system name means the same tag; contents are compared with equals.
        super(new DiffUtil.ItemCallback<Tag>() {
            @Override
            public boolean areItemsTheSame(@NonNull Tag oldItem, @NonNull Tag newItem) {
                return Objects.equals(oldItem.getSystemName(), newItem.getSystemName());
            }

            @Override
            public boolean areContentsTheSame(@NonNull Tag oldItem, @NonNull Tag newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    /**
     * Example, binding from the top: apple at 0, avocado at 1 and banana at 2 store 0→A and 2→B,
     * so row 1 shows no letter. Row 1's divider appears only if position 2 was already recorded
     * when row 1 binds, as on a later rebind. The name must be non-empty for charAt(0).
     */
    private void bindLetterHeader(TagViewHolder holder, @NonNull String name, int positionInList) {
        char letter = Character.toUpperCase(name.charAt(0));

        if (!letterHeaders.containsValue(letter)) {
            letterHeaders.put(positionInList, letter);
        }

        if (letterHeaders.get(positionInList) != null) {
            Character headerChar = (Character) letterHeaders.get(positionInList);
            if (headerChar != null) {
                holder.letterView.setText(String.valueOf(headerChar));
                holder.letterView.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the letter's space in the layout.
            holder.letterView.setVisibility(View.INVISIBLE);
        }

        if (letterHeaders.get(positionInList + 1) != null) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.INVISIBLE);
        }
    }

    public void bindTag(TagViewHolder holder, int position) {
        Tag item = (Tag) getItem(position);

        if (item == null || item.getName() == null) {
            return;
        }

        // The position is stored on the row view so onClick can read it back.
        holder.itemView.setTag(R.integer.tag_position, position);
        holder.itemView.setOnClickListener(this);

        holder.nameView.setText(item.getName());

        // Headers are keyed by absolute position: with a position offset of 40, adapter position 3
        // is stored as 43.
        int positionInList = position + (getCurrentList() == null ? 0 : getCurrentList().getPositionOffset());

        bindLetterHeader(holder, item.getName(), positionInList);
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InfoBlockBinding binding = InfoBlockBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new TagViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagViewHolder = (TagViewHolder) holder;

        bindTag(tagViewHolder, position);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.integer.tag_position);

        Timber.tag(TAG).v("onClick called with: position = [%s]", position);

        // Skips a stored position that lies beyond the current item count.
        if (getItemCount() > position) {
            Tag item = (Tag) getItem(position);
            if (item != null) {
                Bundle args = NavBundles.tagBundle(item);
                // A tag with no subcategories opens its item list, otherwise the subcategory
                // screen; both get the same bundle and navigation options.
                if (item.getSubCategories().isEmpty()) {
                    Navigation.findNavController(v).navigate(R.id.nav_tag_items, args, NavBundles.getPrimaryNavOptions());
                } else {
                    Navigation.findNavController(v).navigate(R.id.nav_tag_subcategories, args, NavBundles.getPrimaryNavOptions());
                }
            }
        }

    }

    static final class TagViewHolder extends RecyclerView.ViewHolder {

        TextView letterView, nameView;
        View dividerView;

        private TagViewHolder(InfoBlockBinding binding) {
            super(binding.getRoot());

            letterView = binding.titleView;
            nameView = binding.subtitleView;
            dividerView = binding.controlsBar.divider;
        }
    }
}
