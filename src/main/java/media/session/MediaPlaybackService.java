/*
 * Media browser service that also acts as a LifecycleOwner, with its lifecycle kept by
 * ServiceLifecycleHelper. Binding and the legacy onStart both map to ON_START, onCreate to
 * ON_CREATE, and onDestroy to ON_STOP followed by ON_DESTROY. stopPlaybackService queues ON_STOP
 * before stopping the service. Each override queues its event before calling super; the helper
 * posts it at the front of the looper queue.
 */
package media.session;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.media.MediaBrowserServiceCompat;

import logging.Logger2;

public abstract class MediaPlaybackService extends MediaBrowserServiceCompat implements LifecycleOwner
{
    private static final String TAG = MediaPlaybackService.class.getSimpleName();

    // Helper which provides Lifecycle state of the service
    private final ServiceLifecycleHelper serviceHelper = new ServiceLifecycleHelper( this );

    @NonNull
    @Override
    public Lifecycle getLifecycle()
    {
        // The registry owned by the helper, so observers see the events the helper dispatches.
        return serviceHelper.getLifecycle();
    }

    @Nullable
    @Override
    public IBinder onBind( Intent intent )
    {
        Logger2.forTag( TAG ).logFormat( "onBind called on [%s]", this );

        serviceHelper.dispatchOnBind();

        // The returned binder comes from MediaBrowserServiceCompat; the lifecycle event is only a
        // side effect.
        return super.onBind( intent );
    }

    @Override
    public void onCreate()
    {
        Logger2.forTag( TAG ).logFormat( "onCreate called on [%s]", this );
        serviceHelper.dispatchOnCreate();
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        Logger2.forTag( TAG ).logFormat( "onDestroy called on [%s]", this );
        serviceHelper.dispatchOnDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart( Intent intent, int startId )
    {
        Logger2.forTag( TAG ).logFormat( "onStart called on [%s]", this );
        serviceHelper.dispatchOnStart();
        super.onStart( intent, startId );
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        Logger2.forTag( TAG ).logFormat( "onStartCommand called on [%s]", this );
        // Only logs; a start command moves no lifecycle state.
        return super.onStartCommand( intent, flags, startId );
    }

    @Override
    public boolean onUnbind( Intent intent )
    {
        Logger2.forTag( TAG ).logFormat( "onUnbind called on [%s]", this );
        // Unbinding queues no ON_STOP here; that happens only through stopPlaybackService or
        // onDestroy.
        return super.onUnbind( intent );
    }

    protected final void stopPlaybackService()
    {
        Logger2.forTag( TAG ).logFormat( "stopService called on [%s]", this );
        // ON_STOP is queued before stopSelf, so observers can see the stop before the service is
        // destroyed.
        serviceHelper.dispatchOnUnbind();
        stopSelf();
    }
}
