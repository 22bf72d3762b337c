package media.session;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Adapter for the {@link SessionManagerListener}. Methods here follow the pattern: handle*
 * rather than on* which would be used in the normal {@link SessionManagerListener}
 */
public abstract class SessionManagerListenerAdapter<T extends Session> implements SessionManagerListener<T>
{

    /**
     * Every session is cast to CastSession, so any other session type throws ClassCastException.
     */
    @Override
    public void onSessionStarting( final T session )
    {
        handleSessionStarting( ( CastSession ) session );
    }

    /**
     * Default no-ops let subclasses override only the callbacks they need.
     */
    public void handleSessionStarting( final CastSession session )
    {
        // Do nothing
    }

    @Override
    public void onSessionResuming( final T session, final String s )
    {
        handleSessionResuming( ( CastSession ) session, s );
    }

    public void handleSessionResuming( final CastSession session, final String s )
    {
        // Do nothing
    }

    @Override
    public void onSessionEnding( final T session )
    {
        handleSessionEnding( ( CastSession ) session );
    }

    public void handleSessionEnding( final CastSession session )
    {
        // Do nothing
    }

}
