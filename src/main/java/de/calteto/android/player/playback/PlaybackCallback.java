package de.calteto.android.player.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;

/**
 * A callback of a player that is interested in those aspects of playback
 * that are publicly visible behavior or player or media states.
 */
public interface PlaybackCallback extends Player.Listener, AnalyticsListener, MetadataOutput {

    /**
     * Called when an ad has started for the current item.
     */
    void onAdStarted();

    /**
     * Called when an ad has stopped for the current item.
     */
    void onAdStopped();

    /**
     * Called when an ad has loaded for the current item.
     */
    void onAdLoaded();

    /**
     * Called when an ad has been clicked for the current item.
     */
    void onAdClicked();

    /**
     * Redeclared so the default from Player.Listener and the abstract method from MetadataOutput
     * don't clash. This leaves it abstract, so every implementation must supply it.
     */
    @Override
    void onMetadata(Metadata metadata);
}
