/*
 * Acts as an Urban Airship in-app message adapter factory, handing each message to
 * MessageDisplayAdapter.newAdapter.
 */
package app.inappmessage;

import com.urbanairship.iam.InAppMessage;
import com.urbanairship.iam.InAppMessageAdapter;

public class MessageAdapterFactory implements InAppMessageAdapter.Factory {
    @Override
    public InAppMessageAdapter createAdapter(InAppMessage message) {
        return MessageDisplayAdapter.newAdapter(message);
    }
}
