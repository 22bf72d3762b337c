/*
 * Adapter delegate that shows non-null ChipItem entries as text rows with a leading icon, an
 * optional trailing arrow and a shared click listener. It inflates a MaterialTextBinding for each
 * holder. On bind it sets the title, resolves the drawables through the stored Context and tags
 * the row with the item's action. The untyped items from the delegate callbacks are cast to List
 * before they reach the protected helpers.
 */
package ui.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.Drawables;

import java.util.List;

import ui.binding.MaterialTextBinding;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

public class ChipAdapter extends AdapterDelegate {

    /**
     * Used only to resolve the icon and arrow drawables at bind time.
     */
    private final Context context;
    private final View.OnClickListener clickListener;

    public ChipAdapter(Context aContext, View.OnClickListener clickListener) {
        context = aContext;
        this.clickListener = clickListener;
    }

    @Override
    protected boolean isForViewType(Object items, int position) {
        // Accepts any non-null entry without checking its class; bindItem then casts the entry to
        // ChipItem.
        return isValidItem((List) items, position);
    }

    @Override
    protected void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        bindItem((List) items, position, holder, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        MaterialTextBinding binding = MaterialTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChipViewHolder(binding);
    }

    protected boolean isValidItem(List items, int position) {
        return items.get(position) != null;
    }

    protected void bindItem(List items, int position, RecyclerView.ViewHolder holder, List payloads) {

        ChipViewHolder chipHolder = (ChipViewHolder) holder;
        // No null check here because isForViewType already keeps null entries out.
        ChipItem item = (ChipItem) items.get(position);

        chipHolder.title.setText(item.getTitle());
        // The four slots are left, top, right and bottom: the icon goes left, and the arrow goes
        // right only when the action's hasArrow() is true. The intrinsic-bounds variant sizes each
        // drawable itself, so no bounds are set here.
        chipHolder.title.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, item.getIconRes()),
                null,
                item.getAction().hasArrow() ? ContextCompat.getDrawable(context, Drawables.ic_arrow) : null,
                null
        );

        chipHolder.itemView.setOnClickListener(clickListener);
        // The tag carries the DecoratableAction so the shared listener can tell which chip was
        // tapped.
        chipHolder.itemView.setTag(item.getAction());
    }


    /**
     * The constructor is private, so only code in this adapter file can create holders.
     */
    static class ChipViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        private ChipViewHolder(MaterialTextBinding binding) {
            super(binding.getRoot());
            title = binding.text;
        }
    }
}
