package media.session;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.CastSession;

/**
 * Implementing classes can use this to get callbacks of the cast session
 */
public interface CastSessionCallback
{
    /**
     * Called when the session is started
     */
    void onCastSessionStarted( @NonNull final CastSession session );

    /**
     * Called when the session is ended
     */
    void onCastSessionEnded();
}
