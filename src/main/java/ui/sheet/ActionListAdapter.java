/*
 * Adapter delegate that shows non-null list entries as ActionListItem rows. It inflates an
 * ActionItemBinding row, writes the item's title, attaches one shared click listener and stores
 * the item's action in the row tag. The delegate callbacks receive untyped items, cast them to
 * List and forward to the protected helpers.
 */
package ui.sheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.appbase.adapter.delegates.bottomsheet.ActionListItem;

import java.util.List;

import ui.binding.ActionItemBinding;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

public final class ActionListAdapter extends AdapterDelegate {

    /**
     * One listener is shared by every row, and the row's action travels in the view tag instead.
     */
    private final View.OnClickListener clickListener;

    public ActionListAdapter(View.OnClickListener aClickListener) {
        super();
        clickListener = aClickListener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Accepts any non-null entry without checking its class; bindItem then casts the entry to
        // ActionListItem.
        return isValidItem((List) items, position);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        bindItem((List) items, position, holder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // attachToParent is false because RecyclerView adds the row to the parent itself.
        ActionItemBinding binding = ActionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new ActionViewHolder(binding);
    }

    protected boolean isValidItem(List items, int position) {
        return items.get(position) != null;
    }

    protected void bindItem(List items, int position, RecyclerView.ViewHolder holder, List payloads) {

        ActionViewHolder actionHolder = (ActionViewHolder) holder;
        ActionListItem item = (ActionListItem) items.get(position);

        // A null entry skips all binding, so a recycled holder would keep its previous title,
        // listener and tag.
        if (item != null) {

            actionHolder.getTitle().setText(item.getTitle());
            actionHolder.itemView.setOnClickListener(clickListener);
            // The tag lets the shared listener tell which row's action was tapped.
            actionHolder.itemView.setTag(item.getActionItem());
        }
    }

    /**
     * Keeps only the title TextView from the binding; the row root becomes itemView.
     */
    public static final class ActionViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public ActionViewHolder(ActionItemBinding binding) {
            super(binding.getRoot());
            title = binding.title;
        }

        public final TextView getTitle() {
            return title;
        }
    }
}
