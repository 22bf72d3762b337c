/*
 * Every push handler implements this: one callback each for a push being received, clicked and
 * displayed.
 */
package push;

import android.content.Context;
import android.os.Bundle;

public interface PushActionHandler
{
    void handleReceived2(Context context, Bundle bundle);
    void handleClicked(Context context, Bundle bundle);
    void handleDisplayed(Context context, Bundle bundle);
}
