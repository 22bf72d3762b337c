/*
 * Episode model that serves as a list item, a download target and a sponsorable entry. It is
 * created either through the long constructor or through Builder, which requires id, title and
 * parent id. Builder leaves every other value at its Java default except isEnabled, which starts
 * true. The media identifier is derived from the id with type EPISODE, the icon comes from the
 * parent logo, and progress and download state are read from the held EpisodeUserState. equals
 * covers most stored fields, while sufficientlyEqual checks a narrower display-related set.
 */
package de.calteto.android.domain.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads2.AdFormat;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

import java.util.Objects;

public final class Episode
    implements UiListItem, Downloadable, Sponsorable
{
  private final String           mAdParams;
  private final String           mDescription;
  private final DisplayType
                                 mDesignatedDisplayType;
  private final String           mDownloadSize;
  private final int              mDuration;
  private final boolean          mIsEnabled;
  private final String           mParentId;
  private final String           mParentTitle;
  private final long             mPublishDate;
  private final String           mId;
  private final String           mTitle;
  private final String           mUrl;
  private final MediaIdentifier
                                 mIdentifier;
  /**
   * Holds the parent logo and is never null; see the constructor.
   */
  private final String           mIconUrl;
  private final EpisodeUserState mUserState;

  public Episode(String id, String title, String iconUrl,
                 String description, String url, String parentTitle, @Nullable String parentLogo,
                 String parentId, long publishDate, int duration, EpisodeUserState userState,
                 String downloadSize, String adParams, boolean isEnabled,
                 DisplayType designatedDisplayType)
  {
    mId = id;
    // Computed once from the id, so getMediaIdentifier always reports type EPISODE for this slug.
    mIdentifier = new MediaIdentifier(id, MediaType.EPISODE);
    mTitle = title;
    // A null parent logo becomes an empty string, so getIconUrl never returns null.
    mIconUrl = null == parentLogo ? "" : parentLogo;
    mDescription = description;
    mUrl = url;
    mParentTitle = parentTitle;
    mParentId = parentId;
    mPublishDate = publishDate;
    mDuration = duration;
    mUserState = userState;
    mDownloadSize = downloadSize;
    mAdParams = adParams;
    mIsEnabled = isEnabled;
    mDesignatedDisplayType = designatedDisplayType;
  }

  private
  Episode(@NonNull Builder builder)
  {
    // Hands every builder value straight to the main constructor; values never set on the builder
    // arrive as null, 0 or 0L, apart from isEnabled.
    this(builder.mId, builder.mTitle, builder.mIconUrl, builder.mDescription, builder.mUrl,
         builder.mParentTitle, builder.mParentLogo, builder.mParentId, builder.mPublishDate,
         builder.mDuration, builder.mUserState, builder.mDownloadSize, builder.mAdParams,
         builder.mIsEnabled, builder.mDesignatedDisplayType);
  }

  @Override
  public boolean
      equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    if(o == null)
    {
      return false;
    }
    if(getClass() != o.getClass())
    {
      return false;
    }
    Episode episode = (Episode) o;
    // Leaves out url, ad params, isEnabled and the derived identifier, so episodes that differ
    // only in those are equal. hashCode uses exactly the same eleven fields, which keeps the two
    // consistent.
    return mPublishDate == episode.mPublishDate && mDuration == episode.mDuration && Objects.equals(
        mId, episode.mId) && Objects.equals(mTitle, episode.mTitle) && Objects.equals(mParentTitle,
                                                                                      episode.mParentTitle)
           && Objects.equals(mDescription, episode.mDescription) && Objects.equals(mParentId,
                                                                                   episode.mParentId)
           && Objects.equals(mUserState, episode.mUserState) && Objects.equals(mDownloadSize,
                                                                               episode.mDownloadSize)
           && mDesignatedDisplayType == episode.mDesignatedDisplayType && Objects.equals(mIconUrl,
                                                                                         episode.mIconUrl);
  }

  @NonNull
  public String
      getAdParams()
  {
    return mAdParams;
  }

  public String
      getDescription()
  {
    return mDescription;
  }

  @Override
  public DisplayType
      getDisplayType()
  {
    return mDesignatedDisplayType;
  }

  public String
      getDownloadSize()
  {
    return mDownloadSize;
  }

  public int
      getDuration()
  {
    return mDuration;
  }

  @Override
  public String
      getIconUrl()
  {
    return mIconUrl;
  }

  @Override
  public String
      getId()
  {
    return mId;
  }

  @NonNull
  public MediaIdentifier
      getMediaIdentifier()
  {
    return mIdentifier;
  }

  public String
      getParentId()
  {
    return mParentId;
  }

  public String
      getParentTitle()
  {
    return mParentTitle;
  }

  /**
   * Reads from the user state, so an episode built without setUserState throws
   * NullPointerException here.
   */
  public long
      getProgress()
  {
    return mUserState.getPlaybackProgress();
  }

  public long
      getPublishDate()
  {
    return mPublishDate;
  }

  @Override
  public AdFormat
      getTemplateType()
  {
    return AdFormat.EPISODE;
  }

  @Override
  public String
      getTitle()
  {
    return mTitle;
  }

  public String
      getUrl()
  {
    return mUrl;
  }

  @NonNull
  @Override
  public EpisodeUserState
      getUserState()
  {
    return mUserState;
  }

  @Override
  public int
      hashCode()
  {
    return Objects.hash(mId, mTitle, mParentTitle, mDescription, mParentId, mPublishDate, mDuration,
                        mUserState, mDownloadSize, mDesignatedDisplayType, mIconUrl);
  }

  public boolean
      isEnabled()
  {
    return mIsEnabled;
  }

  public boolean
      isFullyDownloaded()
  {
    // Only an exact value of 100 counts as fully downloaded, so a progress of 99 returns false.
    return mUserState.getDownloadProgress() == 100;
  }

  @Override
  public boolean
      isPlayable()
  {
    // getTemplateType always returns EPISODE in this final class, so this check always yields
    // true.
    return TemplateTypeCheck.isEpisode(this);
  }

  @Override
  public boolean
      sufficientlyEqual(UiListItem other)
  {
    if(!(other instanceof Episode)) // covers null case too
    {
      return false;
    }
    Episode otherEpisode = (Episode) other;
    // Compares title, download size, icon and eight user-state values, while ignoring id, parent,
    // description, duration and publish date. For example, two episodes whose descriptions differ
    // but whose compared values match count as sufficiently equal.
    return Objects.equals(mTitle, otherEpisode.getTitle()) && Objects.equals(mDownloadSize,
                                                                             otherEpisode.getDownloadSize())
           && Objects.equals(mIconUrl, otherEpisode.getIconUrl()) && mUserState.isPlaybackDone()
              == otherEpisode.getUserState().isPlaybackDone() && mUserState.getDownloadProgress()
              == otherEpisode.getUserState().getDownloadProgress()
           && mUserState.isDownloadRequested()
              == otherEpisode.getUserState().isDownloadRequested()
           && mUserState.getDownloadStartDate()
              == otherEpisode.getUserState().getDownloadStartDate()
           && mUserState.getStartedTime() == otherEpisode.getUserState().getStartedTime()
           && mUserState.isNewForUser() == otherEpisode.getUserState().isNewForUser()
           && mUserState.isFavorite() == otherEpisode.getUserState().isFavorite()
           && mUserState.getFavouriteRank() == otherEpisode.getUserState().getFavouriteRank();
  }

  @NonNull
  @Override
  public String
      toString()
  {
    // Prints only the description's length, such as "[120 chars of description]", or "undefined"
    // when it is null, never the text itself.
    return "Episode{" + "mId='" + mId + "\'" + ", mTitle='" + mTitle + "\'" + ", mParentTitle='"
           + mParentTitle + "\'" + ", mDescription='" + "[" + (mDescription != null ? String.valueOf(
        mDescription.length()) : "undefined") + " chars of description]" + "\'" + ", mParentId='"
           + mParentId + "\'" + ", mPublishDate=" + mPublishDate + ", mDuration=" + mDuration
           + ", mIsEnabled=" + mIsEnabled + ", mUserState=" + mUserState
           + ", designatedDisplayType=" + mDesignatedDisplayType + ", iconUrl='" + mIconUrl + '\''
           + '}';
  }

  @Override
  public Object
      getChangePayload(UiListItem updatedItem)
  {
    // A new object is created on each call, so no two payloads are equal, and it carries no data
    // about the change.
    return new Object(); // return any non-null object.
  }

  /**
   * Collects episode values step by step; each setter returns the same builder so calls can be
   * chained before build.
   */
  public static class
      Builder
  {
    private final String         mId;
    private final String         mTitle;
    private final String         mParentId;
    private       String         mDescription;
    private       int            mDuration;
    /**
     * Starts true, so episodes built without setIsEnabled are enabled.
     */
    private       boolean        mIsEnabled = true;
    private       EpisodeUserState
                                 mUserState;
    private       String         mDownloadSize;
    private       long           mPublishDate;
    private       String         mParentLogo;
    private       String         mUrl;
    private       String         mParentTitle;
    private       String         mIconUrl;
    private       DisplayType    mDesignatedDisplayType;
    private       String         mAdParams;

    public
    Builder(@NonNull String id, @NonNull String title, String parentId)
    {
      this.mId = id;
      this.mTitle = title;
      this.mParentId = parentId;
    }

    public Episode
        build()
    {
      // Each call creates a new Episode from the current values, so one builder can produce
      // several episodes.
      return new Episode(this);
    }

    public Builder
        setAdParams(String adParams)
    {
      mAdParams = adParams;
      return this;
    }

    public Builder
        setDescription(String description)
    {
      this.mDescription = description;
      return this;
    }

    public Builder
        setDesignatedDisplayType(DisplayType designatedDisplayType)
    {
      mDesignatedDisplayType = designatedDisplayType;
      return this;
    }

    public Builder
        setDownloadSize(String downloadSize)
    {
      mDownloadSize = downloadSize;
      return this;
    }

    public Builder
        setDuration(int duration)
    {
      this.mDuration = duration;
      return this;
    }

    public Builder
        setIconUrl(String iconUrl)
    {
      this.mIconUrl = iconUrl;
      return this;
    }

    public Builder
        setIsEnabled(boolean isEnabled)
    {
      this.mIsEnabled = isEnabled;
      return this;
    }

    /**
     * This value becomes the built episode's icon URL, with null turned into an empty string.
     */
    public Builder
        setParentLogo(String parentLogo)
    {
      this.mParentLogo = parentLogo;
      return this;
    }

    public Builder
        setParentTitle(String parentTitle)
    {
      this.mParentTitle = parentTitle;
      return this;
    }

    public Builder
        setPublishDate(long publishDate)
    {
      this.mPublishDate = publishDate;
      return this;
    }

    public Builder
        setUrl(String url)
    {
      this.mUrl = url;
      return this;
    }

    /**
     * Must be set before getProgress, isFullyDownloaded or sufficientlyEqual are called on the
     * built episode, since those read the user state.
     */
    public Builder
        setUserState(EpisodeUserState userState)
    {
      this.mUserState = userState;
      return this;
    }
  }
}
