/*
 * Gives RecyclerView row holders weak references to the row view's Context and to an optional
 * PlayableActionListener, and declares the bindView and disconnect hooks each subclass implements.
 * Subclasses reach both references only through the two getters.
 */
package de.calteto.android.recyclerview.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;

import java.lang.ref.WeakReference;

/**
 * Base class for all items.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "BaseViewHolder";

    private WeakReference<Context>               mContext;
    /**
     * Set only by the two-argument constructor, and only when it receives a non-null listener; the
     * one-argument constructor leaves this field null.
     */
    private WeakReference<PlayableActionListener> mPlayableActionListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        if (itemView != null) {
            mContext = new WeakReference<>(itemView.getContext());
        }
    }

    public BaseViewHolder(PlayableActionListener actionListener, View itemView) {
        super(itemView);
        if (actionListener != null) {
            mPlayableActionListener = new WeakReference<>(actionListener);
        }
        if (itemView != null) {
            mContext = new WeakReference<>(itemView.getContext());
        }
    }

    public abstract void bindView(Item item, int position);

    public abstract void disconnect();

    public PlayableActionListener getPlayableActionListener() {
        // Being a weak reference, get() returns null once the listener has been garbage collected.
        return mPlayableActionListener.get();
    }

    public Context getContext() {
        return mContext.get();
    }
}
