/*
 * Full station header that shows name, country, description and logo, plus a loading indicator
 * driven by playback states. connect fills in the texts, sets the avatar click handler and
 * subscribes to a PlaybackStateCompat observable, and each emitted state toggles the loading
 * container through setState. The subscription is ended when connect is called again and when the
 * view leaves its window, so a reused or detached badge stops reacting.
 */
package de.calteto.android.view;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.player.api.model.Station;
import de.calteto.player.util.ImageUtils;
import de.calteto.player.util.RxUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

public class StationBadgeView extends FrameLayout {
    private static final String TAG = StationBadgeView.class.getSimpleName();

    private TextView mNameTextView;
    private TextView mLocationTextView;
    private TextView mDescriptionTextView;
    private ImageView mAvatarImageView;
    private ViewGroup mLoadingProgressContainer;
    private ImageView mImageViewBackground;
    private View.OnClickListener mOnClickListener;
    private Subscription mPlayerStateSubscription;

    public StationBadgeView(Context context) {
        super(context);
        init();
    }

    public StationBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Children are looked up by id in the layout inflated into this view, and the fixed
        // background image is loaded once here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_station_badge, this, true);
        mNameTextView = (TextView) view.findViewById(R.id.tvStationName);
        mLocationTextView = (TextView) view.findViewById(R.id.textView_stationLocation);
        mDescriptionTextView = (TextView) view.findViewById(R.id.textView_contentDescription);
        mAvatarImageView = (ImageView) view.findViewById(R.id.imageView_stationAvatar);
        mLoadingProgressContainer = (ViewGroup) view.findViewById(R.id.container_loadingBar);
        mImageViewBackground = (ImageView) view.findViewById(R.id.fspItemBackground);
        ImageUtils.glideLoadImageResIdInto(getContext(), mImageViewBackground, R.drawable.full_station_background);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending the subscription on detach stops state updates from reaching views that are no
        // longer shown.
        disconnect();
    }

    public void connect(Observable<PlaybackStateCompat> playerStateObservable, Station station, View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        // Any earlier subscription is ended first, so a badge that is connected again follows only
        // the new observable.
        disconnect();
        mPlayerStateSubscription = playerStateObservable
                .onBackpressureBuffer()
                .subscribe(new Action1<PlaybackStateCompat>() {
            @Override
            public void call(PlaybackStateCompat playbackStateCompat) {
                setState(playbackStateCompat.getState());
                Timber.tag(TAG).i("station state:" + playbackStateCompat.getState());
            }
        });

        mNameTextView.setText(station.getName());
        mLocationTextView.setText(station.getCountry());
        ImageUtils.glideLoadImageUrlInto(getContext(), mAvatarImageView, station.getLogoLarge(), R.drawable.default_station_logo_100);
        // Only the avatar gets the click listener; a null listener leaves it without a handler.
        mAvatarImageView.setOnClickListener(mOnClickListener);
        mDescriptionTextView.setText(station.getDescription());
    }

    private void disconnect() {
        RxUtils.safeUnsubscribe(mPlayerStateSubscription);
    }

    private void setState(int newState) {
        // The loading container is shown only while buffering or connecting and hidden for the
        // other listed states; any state not listed, such as STATE_FAST_FORWARDING, throws inside
        // the subscriber.
        switch (newState) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                mLoadingProgressContainer.setVisibility(GONE);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                mLoadingProgressContainer.setVisibility(GONE);
                break;
            case PlaybackStateCompat.STATE_ERROR:
                mLoadingProgressContainer.setVisibility(GONE);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                mLoadingProgressContainer.setVisibility(VISIBLE);
                break;
            default:
                throw new IllegalArgumentException("Unsupported Player State: " + newState);
        }
    }
}
