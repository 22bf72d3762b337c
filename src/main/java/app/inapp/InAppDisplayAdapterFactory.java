/*
 * Supplies the Airship in-app messaging layer with display adapters by passing every message to
 * DisplayAdapters.create.
 */
package app.inapp;

import androidx.annotation.NonNull;

import com.urbanairship.iam.InAppMessage;
import com.urbanairship.iam.InAppMessageAdapter;

public class InAppDisplayAdapterFactory implements InAppMessageAdapter.Factory {
    @Override
    public InAppMessageAdapter createAdapter(@NonNull InAppMessage message) {
        return DisplayAdapters.create(message);
    }
}
