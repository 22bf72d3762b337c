/*
 * Shows a media session queue as a row of images and reports taps on them. setItems replaces the
 * adapter's copy of the queue and redraws all rows; callers can first ask hasChanged whether the
 * queue's media identifiers differ. Each bound row loads the item's icon URI into its image,
 * stores the media description on the row view, and turns an image tap into
 * onVisibilityChanged(false) on the listener.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ui.binding.LinearImageBinding;
import app.image.GlideUtils;
import app.listeners.VisibilityListener;
import app.media.metadata.MediaDescriptionUtils;
import resources.R;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueueAdapter extends RecyclerView.Adapter {

    private static final String TAG = "f";

    /**
     * Holds MediaSessionCompat.QueueItem objects; the casts in hasChanged and bindQueueItem rely
     * on that.
     */
    private final List items = new ArrayList<>();

    private final Context context;

    private final VisibilityListener itemActionListener;

    public QueueAdapter(Context context, VisibilityListener itemActionListener) {
        this.context = context;
        this.itemActionListener = itemActionListener;
    }

    private void onItemClick(View view) {
        itemActionListener.onVisibilityChanged(false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A read-only view over the live list, so it reflects later setItems calls.
     */
    @NonNull
    public List getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Compares sizes first, then the media identifier at each index, so order counts. For example,
     * [A, B] against [B, A] is a change, while the same identifiers with new titles or icons are
     * not.
     */
    public boolean hasChanged(@NonNull List newItems) {
        if (newItems.size() != items.size()) {
            return true;
        }

        for (int i = 0; i < newItems.size(); i++) {
            Object id1 = MediaDescriptionUtils.getMediaIdentifier(
                    ((MediaSessionCompat.QueueItem) newItems.get(i)).getDescription());
            Object id2 = MediaDescriptionUtils.getMediaIdentifier(
                    ((MediaSessionCompat.QueueItem) items.get(i)).getDescription());

            if (!Objects.equals(id1, id2)) {
                return true;
            }
        }

        return false;
    }

    public void bindQueueItem(QueueViewHolder holder, int position) {
        MediaSessionCompat.QueueItem queueItem = (MediaSessionCompat.QueueItem) items.get(position);
        MediaDescriptionCompat description = queueItem.getDescription();

        Uri logoUri = description.getIconUri();
        timber.log.Timber.tag(TAG).d("Using logoUri [%s] for Media [%s]", logoUri, description.getMediaId());
        GlideUtils.loadUriWithError(context, logoUri, holder.imageView);

        // Stored under a dedicated tag id so other code can read which media a row shows from the
        // view alone.
        holder.itemView.setTag(R.id.tag_media_description, description);

        // Only the image is clickable, and the clicked view is not used: any tap just reports
        // visibility false.
        holder.imageView.setOnClickListener(view -> onItemClick(view));
    }

    @Override
    @NonNull
    public QueueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearImageBinding binding = LinearImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new QueueViewHolder(binding);
    }

    public void setItems(@NonNull List queue) {
        items.clear();
        items.addAll(queue);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QueueViewHolder queueViewHolder = (QueueViewHolder) holder;

        bindQueueItem(queueViewHolder, position);
    }

    public static final class QueueViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        private QueueViewHolder(LinearImageBinding binding) {
            super(binding.getRoot());

            imageView = binding.image;
        }
    }
}
