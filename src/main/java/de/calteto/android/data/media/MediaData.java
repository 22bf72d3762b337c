/*
 * Bundles every value of one queue item in an immutable object. All thirteen fields are final, set
 * once by the constructor in parameter order and read back through getters, with no checks or
 * defaults; the Uri and strings are kept as given.
 */
package de.calteto.android.data.media;

import android.net.Uri;

import androidx.annotation.NonNull;

import de.calteto.android.domain.consts.MediaIdentifier;

/**
 * A queue item as plain data: what MediaBuilderCore reads from and writes to a
 * MediaDescriptionCompat. A duration of -1 means unknown.
 */
public final class MediaData
{
  private final MediaIdentifier mMediaId;
  private final String          mMediaUrl;
  private final String          mTitle;
  private final String          mSubtitle;
  private final String          mDescription;
  private final String          mSiblingId;
  private final Uri             mIconUri;
  private final String          mAdParams;
  private final boolean         mDownloaded;
  private final boolean         mEnabled;
  private final boolean         mFavorite;
  private final int             mDurationSeconds;
  private final boolean         mAdAllowed;

  /**
   * Arguments are stored as given, nulls included. Several neighbours share a type (seven Strings,
   * then three booleans), so swapped arguments still compile, and callers must keep this exact
   * order.
   */
  public MediaData(MediaIdentifier mediaId, String mediaUrl, String title, String subtitle,
                   String description, String siblingId, Uri iconUri, String adParams,
                   boolean downloaded, boolean enabled, boolean favorite, int durationSeconds,
                   boolean adAllowed)
  {
    mMediaId = mediaId;
    mMediaUrl = mediaUrl;
    mTitle = title;
    mSubtitle = subtitle;
    mDescription = description;
    mSiblingId = siblingId;
    mIconUri = iconUri;
    mAdParams = adParams;
    mDownloaded = downloaded;
    mEnabled = enabled;
    mFavorite = favorite;
    mDurationSeconds = durationSeconds;
    mAdAllowed = adAllowed;
  }

  public MediaIdentifier getMediaId()
  {
    return mMediaId;
  }

  public String getMediaUrl()
  {
    return mMediaUrl;
  }

  public String getTitle()
  {
    return mTitle;
  }

  public String getSubtitle()
  {
    return mSubtitle;
  }

  public String getDescription()
  {
    return mDescription;
  }

  public String getSiblingId()
  {
    return mSiblingId;
  }

  public Uri getIconUri()
  {
    return mIconUri;
  }

  public String getAdParams()
  {
    return mAdParams;
  }

  public boolean isDownloaded()
  {
    return mDownloaded;
  }

  public boolean isEnabled()
  {
    return mEnabled;
  }

  public boolean isFavorite()
  {
    return mFavorite;
  }

  public int getDurationSeconds()
  {
    return mDurationSeconds;
  }

  public boolean isAdAllowed()
  {
    return mAdAllowed;
  }

  @NonNull
  @Override
  public String toString()
  {
    // Prints only the media id and the title. The URL, ad parameters and flags never appear in the
    // text.
    return "MediaData{" + "mMediaId=" + mMediaId + ", mTitle='" + mTitle + '\'' + '}';
  }
}
