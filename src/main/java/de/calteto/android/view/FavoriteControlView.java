/*
 * Shows a heart-style toggle icon for one song title and keeps it in sync with the song bookmarks
 * held by a BookmarkProvider. connect subscribes to the provider's bookmark stream, turns each
 * emission into a favorite/not-favorite flag, and swaps the icon on the main thread. A click
 * listener bound to the same provider and title flips the icon at once, adds or removes the
 * bookmark and shows a snackbar. The subscription is released by disconnect or when the view
 * leaves its window, so connect must be called again after reattaching.
 */
package de.calteto.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.util.Linq;
import de.calteto.player.util.RxUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FavoriteControlView extends FrameLayout
{
    private static final String TAG = FavoriteControlView.class.getSimpleName();

    /**
     * Held so that a new connect or a detach can cancel the previous stream; null after
     * disconnect.
     */
    private Subscription mBookmarksStateSubscription;

    private ImageView mFavoriteControlImageView;

    private Drawable mLikedDrawable;

    private Drawable mUnlikedDrawable;

    /**
     * Last state reported by the bookmark stream; the click handler reads it to decide between
     * adding and removing.
     */
    private boolean mIsFavorite;

    private Tracker mTracker;

    public FavoriteControlView( Context context )
    {
        super( context );
        init( null );
    }

    public FavoriteControlView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init( attrs );
    }

    public FavoriteControlView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        init( attrs );
    }

    private void init( AttributeSet attrs )
    {
        // Passing a null attrs from the one-argument constructor yields no indices, so both
        // drawables stay null in that case.
        final TypedArray attArray = getContext().obtainStyledAttributes( attrs, R.styleable.FavoriteControlView );
        final int indexCount = attArray.getIndexCount();
        for ( int i = 0; i < indexCount; i++ )
        {
            int attr = attArray.getIndex( i );
            // Indices are positions within the FavoriteControlView styleable, so the cases depend
            // on the attribute order declared there.
            switch ( attr )
            {
                // liked drawable attribute
                case 0:
                    mLikedDrawable = attArray.getDrawable( attr );
                    break;
                // unliked drawable attribute
                case 1:
                    mUnlikedDrawable = attArray.getDrawable( attr );
                    break;
            }
        }
        attArray.recycle();

        LayoutInflater inflater = LayoutInflater.from( getContext() );
        View root = inflater.inflate( R.layout.view_favorite_control, this, true );

        mFavoriteControlImageView = ( ImageView ) root.findViewById( R.id.imageView_favoriteControl );

        // The layout editor renders the view without the application, so the tracker is fetched
        // only at runtime.
        if ( !isInEditMode() )
        {
            mTracker = RadioDeApplication.getTracker( getContext() );
        }
    }

    private void connectImp( final BookmarkProvider provider, final String songTitle )
    {
        // Dropping any earlier subscription keeps a reconnect from leaving two streams writing to
        // the same icon.
        RxUtils.safeUnsubscribe( mBookmarksStateSubscription );
        mBookmarksStateSubscription = provider.getObservable()
                .map( bookmarks -> {
                    Timber.tag( TAG ).d( "Song bookmarks: %s", bookmarks.getSongBookmarks().toString() );
                    // True when any saved song's stream title matches songTitle ignoring case, so
                    // "Song A" and "song a" count as the same favorite.
                    return Linq.any( bookmarks.getSongBookmarks().getSongs(),
                            song -> song.getStreamTitle().equalsIgnoreCase( songTitle ) );
                } )
                .startWith( Boolean.FALSE )
                .subscribeOn( Schedulers.computation() )
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( favorite -> {
                    mIsFavorite = favorite;
                    flip( favorite, songTitle );
                } );

        mFavoriteControlImageView.setOnClickListener( new OnClickFavoriteAction( provider, songTitle ) );
    }

    /**
     * Can be called again with another provider or title; the previous subscription and click
     * listener are replaced.
     */
    public void connect( final BookmarkProvider provider, final String songTitle )
    {
        connectImp( provider, songTitle );
    }

    public void disconnect()
    {
        RxUtils.safeUnsubscribe( mBookmarksStateSubscription );
        mBookmarksStateSubscription = null;
    }

    private void flip( final boolean isFavorite, final String songTitle )
    {
        Timber.tag( TAG ).d( String.format( "Setting %s to favorite %s ", songTitle, isFavorite ) );
        setFavoriteIcon( isFavorite );
    }

    /**
     * A drawable left unset by the attributes is passed as null here.
     */
    public void setFavoriteIcon( boolean isFavorite )
    {
        mFavoriteControlImageView.setImageDrawable( isFavorite ? mLikedDrawable : mUnlikedDrawable );
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Ends the bookmark stream so it no longer updates a view that has left the window.
        disconnect();
    }

    private class OnClickFavoriteAction implements OnClickListener
    {
        private final BookmarkProvider bookmarkProvider;

        private final String songTitle;

        private OnClickFavoriteAction( BookmarkProvider bookmarkProvider, String songTitle )
        {
            this.bookmarkProvider = bookmarkProvider;
            this.songTitle = songTitle;
        }

        @Override
        public void onClick( View v )
        {
            //flip the current state and show bookmark state immediately
            flip( !mIsFavorite, songTitle );

            // Example: mIsFavorite is false, so the icon turns to liked, the else branch adds the
            // bookmark and the snackbar gets true and shows the "liked" message.
            if ( mIsFavorite )
            {
                Timber.tag( TAG ).d( "Removing songTitle bookmark for: %s", songTitle );
                mTracker.trackButton( ButtonEvent.UN_FAVORITE_SONG );
                bookmarkProvider.removeSongBookmark( songTitle );
            }
            else
            {
                Timber.tag( TAG ).d( "Adding songTitle bookmark for: %s", songTitle );
                mTracker.trackButton( ButtonEvent.TO_FAVORITE_SONG );
                bookmarkProvider.addSongBookmark( songTitle );
            }

            showSnackbarBookmarkSong( !mIsFavorite, songTitle );
        }
    }

    protected void showSnackbarBookmarkSong( boolean isFavorite, String songTitle )
    {
        Timber.tag( TAG ).v( "Showing %s snackbar for song %s", isFavorite ? "fav" : "unfav", songTitle );
        // The chosen message is a format string whose placeholder is filled with the "my songs"
        // label.
        int message = isFavorite ? R.string.rde_msg_success_songLiked : R.string.rde_msg_success_songRemoved;
        showSnackbarBookmark(
                String.format( getResources().getString( message ), getResources().getString( R.string.rde_label_mySongs ) ) );
    }

    private void showSnackbarBookmark( String message )
    {
        Activity activity = getActivity();
        // A view whose context chain contains no Activity gets no snackbar.
        if ( activity == null )
        {
            return;
        }

        // without a sticky player the snackbar is anchored to the content view
        View anchor = activity.findViewById( R.id.container_stickyPlayer );
        if ( anchor != null )
        {
            Snackbar snack = Snackbar.make( anchor, message, Snackbar.LENGTH_SHORT );
            MarginLayoutParams params = ( MarginLayoutParams ) snack.getView().getLayoutParams();
            // Raising the bottom margin by the sticky player's height keeps the snackbar above the
            // player instead of behind it.
            params.setMargins( params.leftMargin, params.topMargin, params.rightMargin, anchor.getHeight() );
            snack.getView().setLayoutParams( params );
            snack.show();
        }
        else
        {
            Snackbar.make( activity.findViewById( android.R.id.content ), message, Snackbar.LENGTH_LONG ).show();
        }
    }

    private Activity getActivity()
    {
        Context context = getContext();
        // Views are often given wrapped contexts, so base contexts are unwrapped until an Activity
        // is found or the chain ends.
        while ( context instanceof ContextWrapper )
        {
            if ( context instanceof Activity )
            {
                return ( Activity ) context;
            }
            context = ( ( ContextWrapper ) context ).getBaseContext();
        }
        return null;
    }
}
