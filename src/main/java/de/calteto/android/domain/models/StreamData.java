/*
 * Pairs a stream Uri with a playback position and a prime-only flag. The Uri and flag are fixed at
 * construction, while the position can be replaced later through setPlaybackPosition.
 */
package de.calteto.android.domain.models;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * A simple model that marries the {@link Uri} and the playbackPosition that is needed to play media.
 */
public class StreamData
{
  @NonNull
  private final Uri mUri;
  private       long mPlaybackPosition;
  /**
   * Taken from the constructor's isStreamUriForPrime argument.
   */
  private final boolean primeOnly;

  public
  StreamData(@NonNull Uri uri, long playbackPosition, boolean isStreamUriForPrime)
  {
    mUri = uri;
    this.mPlaybackPosition = playbackPosition;
    this.primeOnly = isStreamUriForPrime;
  }

  public long
      getPlaybackPosition()
  {
    return mPlaybackPosition;
  }

  @NonNull
  public Uri
      getUri()
  {
    return mUri;
  }

  public boolean
      isPrimeOnly()
  {
    return primeOnly;
  }

  /**
   * Changes the position on this same instance, so any holder of the reference sees the new value.
   */
  public void
      setPlaybackPosition(long playbackPosition)
  {
    this.mPlaybackPosition = playbackPosition;
  }

  @Override
  @NonNull
  public String
      toString()
  {
    return "StreamData{" + "mUri=" + mUri + ", mPlaybackPosition=" + mPlaybackPosition
           + ", primeOnly=" + primeOnly + '}';
  }
}
