package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import app.resources.Dimens;

/**
 * The row of a paged list whose item is not loaded yet (a null placeholder): an empty line of
 * item height that separates the loaded rows until the item arrives.
 */
public class DividerDelegate extends AdapterDelegate {

    private final Context context;

    public DividerDelegate(final Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForViewType(@NonNull final Object items, final int position) {
        return ((List) items).get(position) == null;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        final View view = new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(Dimens.moduleMargin)));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    protected void onBindViewHolder(@NonNull final Object items, final int position,
                                    @NonNull final RecyclerView.ViewHolder holder, @NonNull final List payloads) {
    }
}
