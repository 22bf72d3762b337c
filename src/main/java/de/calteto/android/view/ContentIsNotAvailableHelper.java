/*
 * Shows and hides the error state inside a list container. showContainer maps a
 * CustomRetrofitError code to a message and a screen-tracking event, swaps the list for the error
 * layout and wires the retry button, while hideContainer reverses the visibility swap. Both record
 * on the hosting BaseActivity whether the error state is shown. The tracker sits in a static field
 * shared by all calls and is used for screen and retry-link events.
 */
package de.calteto.android.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.content.RetryToLoadContentInterface;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.CustomRetrofitError;

import timber.log.Timber;

public class ContentIsNotAvailableHelper
{
    private static final String TAG = "ContentIsNotAvailableHelper";

    /**
     * Assigned from the first showContainer call that finds it null; while it holds a value, later
     * trackers passed in are ignored.
     */
    private static Tracker mTracker;
    private static ClearErrorEvent mClearErrorEvent;

    public static void showContainer( Context c, Throwable error, View container, final RetryToLoadContentInterface callback, Tracker tracker )
    {
        // Non-BaseActivity contexts and a null container are skipped entirely, so no flag is set
        // and nothing is tracked.
        if ( !( c instanceof BaseActivity ) )
        {
            return;
        }

        if ( container == null )
        {
            return;
        }

        // prevents the container from reappearing after the activity was recreated
        ( (BaseActivity) c ).setIsContentNotAvailableShown( true );

        try
        {
            // Any other Throwable type fails this cast; the catch below only logs it, leaving the
            // shown flag set but the views unchanged.
            CustomRetrofitError e = (CustomRetrofitError) error;
            String text = "";
            ScreenEvent screenEvent = new ScreenEvent();

            // Codes 4 and 5 select the server-down text and event, while 2 and every other code
            // select the no-internet pair; for example, code 7 shows the no-internet message.
            switch ( e.getErrorCode() )
            {
                case 4:
                case 5:
                {
                    if ( c != null )
                    {
                        text = c.getString( R.string.rde_msg_error_no_server_please_retry );
                    }
                    screenEvent.setEvent( ScreenEvent.ScreenEventTypes.ERROR_EMPTY_STATE_SERVER_DOWN );
                    break;
                }

                case 2:
                default:
                {
                    if ( c != null )
                    {
                        text = c.getString( R.string.rde_msg_error_no_internet_please_retry );
                    }
                    screenEvent.setEvent( ScreenEvent.ScreenEventTypes.ERROR_EMPTY_STATE_NO_INTERNET );
                    break;
                }
            }

            if ( mTracker == null )
            {
                mTracker = tracker;
            }
            trackScreen( screenEvent );

            final View errorLayout = container.findViewById( R.id.error_layout );
            final View bRetry = container.findViewById( R.id.bRetry );
            View rvContainer = container.findViewById( R.id.layout_list_generic_container );
            TextView tvSorryTryAgainLater = (TextView) container.findViewById( R.id.tvSorryTryAgainLater );

            if ( errorLayout != null )
            {
                errorLayout.setVisibility( View.VISIBLE );
            }
            if ( rvContainer != null )
            {
                rvContainer.setVisibility( View.GONE );
            }
            if ( tvSorryTryAgainLater != null )
            {
                tvSorryTryAgainLater.setText( text );
            }

            if ( bRetry != null )
            {
                bRetry.setOnClickListener( new View.OnClickListener()
                {
                    @Override
                    public void onClick( View v )
                    {
                        // The callback runs before the retry link is tracked, and the tracked link
                        // goes to the static tracker, not to the one passed to this call.
                        callback.retryToLoadContent();
                        if(mTracker != null)
                            mTracker.trackLink( LinkEvent.RETRY );
                    }
                } );
            }
        }
        catch ( ClassCastException ex )
        {
            Timber.tag( TAG ).e( ex, "Encountered exception" );
        }
    }

    public static void hideContainer( Context c, View v )
    {

        if ( c instanceof BaseActivity )
        {
            ( (BaseActivity) c ).setIsContentNotAvailableShown( false );
        }

        // Neither view is null-checked here, so v must contain both error_layout and
        // layout_list_generic_container, or this throws NullPointerException.
        View errorLayout = v.findViewById( R.id.error_layout );
        View rv_container = v.findViewById( R.id.layout_list_generic_container );

        errorLayout.setVisibility( View.GONE );
        rv_container.setVisibility( View.VISIBLE );
    }

    private static void trackScreen( ScreenEvent event )
    {
        if ( mTracker != null )
        {
            mTracker.trackScreen( event, true );
        }
    }
}
