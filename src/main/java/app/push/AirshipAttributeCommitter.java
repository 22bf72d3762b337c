package app.push;

import com.urbanairship.channel.AttributeEditor;

/**
 * Commits the collected Airship attribute changes in one go.
 */
public final class AirshipAttributeCommitter {

    private AirshipAttributeCommitter() {
    }

    public static void commit(AttributeEditor editor) {
        editor.apply();
    }
}
