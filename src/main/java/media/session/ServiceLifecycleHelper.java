package media.session;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import logging.Logger2;

/**
 * Helper class to dispatch service lifecycle events. Events are posted to the front of the
 * queue of the current thread's looper; a pending event is dispatched before a new one is queued.
 * <p>
 * Important: Use this helper only in {@link android.app.Service} components
 * </p>
 */
public class ServiceLifecycleHelper
{

    private static final String TAG = ServiceLifecycleHelper.class.getSimpleName();

    static String getTag()
    {
        return TAG;
    }

    private final Handler handler;

    private final LifecycleRegistry registry;

    private DispatchEventRunnable pendingEvent;

    public ServiceLifecycleHelper( LifecycleOwner lifecycleOwner )
    {
        this.registry = new LifecycleRegistry( lifecycleOwner );
        // The helper must be built on a thread with a Looper. As a service field initializer, that
        // is the main thread.
        this.handler = new Handler( Looper.myLooper() );
    }

    private void dispatchEvent( Lifecycle.Event event )
    {
        if ( pendingEvent != null )
        {
            // Dispatch the pending event first to keep the order
            pendingEvent.run();
        }

        // Only the latest event is tracked. A runnable flushed early does nothing when the handler
        // runs it later.
        final DispatchEventRunnable runnable = new DispatchEventRunnable( registry, event );
        pendingEvent = runnable;
        handler.postAtFrontOfQueue( runnable );
    }

    public Lifecycle getLifecycle()
    {
        return registry;
    }

    public void dispatchOnUnbind()
    {
        dispatchEvent( Lifecycle.Event.ON_STOP );
    }

    public void dispatchOnBind()
    {
        // Binding maps to ON_START, like starting the service.
        dispatchEvent( Lifecycle.Event.ON_START );
    }

    public void dispatchOnCreate()
    {
        dispatchEvent( Lifecycle.Event.ON_CREATE );
    }

    public void dispatchOnDestroy()
    {
        // ON_STOP is posted first. The following call then runs it synchronously before posting
        // ON_DESTROY.
        dispatchEvent( Lifecycle.Event.ON_STOP );
        dispatchEvent( Lifecycle.Event.ON_DESTROY );
    }

    public void dispatchOnStart()
    {
        dispatchEvent( Lifecycle.Event.ON_START );
    }

    static class DispatchEventRunnable implements Runnable
    {
        private boolean dispatched = false;
        private final LifecycleRegistry registry;
        final Lifecycle.Event event;

        DispatchEventRunnable( LifecycleRegistry registry, Lifecycle.Event event )
        {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run()
        {
            // Prevents double dispatch when an event is flushed early and then runs again from the
            // queue.
            if ( !dispatched )
            {
                registry.handleLifecycleEvent( event );
                dispatched = true;

                Logger2.forTag( getTag() ).logFormat( "Dispatched event [%s] -> State [%s]", event, registry.getCurrentState() );
            }
        }
    }
}
