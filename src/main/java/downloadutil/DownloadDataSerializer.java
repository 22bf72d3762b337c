package downloadutil;

import java.nio.charset.StandardCharsets;

import model.DownloadData;

/**
 * Turns {@link DownloadData} into the data bytes of a download request.
 */
public final class DownloadDataSerializer {

    private DownloadDataSerializer() {
    }

    public static byte[] toBytes(DownloadData data) {
        return data.getId().getBytes(StandardCharsets.UTF_8);
    }
}
