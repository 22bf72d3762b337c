package model;

import androidx.annotation.NonNull;

import de.calteto.android.domain.models.Downloadable;

/**
 * What a download request carries about the item it downloads.
 */
public class DownloadData {

    private final String id;

    public DownloadData(@NonNull Downloadable downloadable) {
        this.id = downloadable.getId();
    }

    public String getId() {
        return id;
    }

    @NonNull
    @Override
    public String toString() {
        return "DownloadData{id='" + id + "'}";
    }
}
