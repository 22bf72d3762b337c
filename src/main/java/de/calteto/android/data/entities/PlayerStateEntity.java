/*
 * Holds the saved player state as one mutable record whose key mId defaults to 1, so every new
 * instance targets the same single row. equals and hashCode cover the key, state, active queue
 * item, position, media id and queue JSON. They do not cover playbackSpeed or queueTitle.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import java.util.Objects;

/**
 * The one saved player state (row mId 1): playback state, queue item, position, media id, speed and
 * the queue as JSON with its title.
 */
public class PlayerStateEntity
{
  private int state;
  private long activeQueueItemId;
  private long position;
  private String mediaId;
  /**
   * Set to 1f in the constructor, so a fresh state plays at normal speed rather than at the float
   * default of 0.
   */
  private float playbackSpeed;
  private String queue;
  private String queueTitle;

  /**
   * Public and mutable; it is part of equals, so two states that differ only in mId are unequal.
   */
  public long mId = 1;

  public PlayerStateEntity()
  {
    playbackSpeed = 1f;
  }

  public int getState()
  {
    return state;
  }

  public void setState(int state)
  {
    this.state = state;
  }

  public long getActiveQueueItemId()
  {
    return activeQueueItemId;
  }

  public void setActiveQueueItemId(long activeQueueItemId)
  {
    this.activeQueueItemId = activeQueueItemId;
  }

  public long getPosition()
  {
    return position;
  }

  public void setPosition(long position)
  {
    this.position = position;
  }

  public String getMediaId()
  {
    return mediaId;
  }

  public void setMediaId(String mediaId)
  {
    this.mediaId = mediaId;
  }

  public float getPlaybackSpeed()
  {
    return playbackSpeed;
  }

  public void setPlaybackSpeed(float playbackSpeed)
  {
    this.playbackSpeed = playbackSpeed;
  }

  public String getQueue()
  {
    return queue;
  }

  public void setQueue(String queue)
  {
    this.queue = queue;
  }

  public String getQueueTitle()
  {
    return queueTitle;
  }

  public void setQueueTitle(String queueTitle)
  {
    this.queueTitle = queueTitle;
  }

  @Override
  public boolean equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    if(o == null || getClass() != o.getClass())
    {
      return false;
    }
    PlayerStateEntity that = (PlayerStateEntity) o;
    // A change in only playbackSpeed or queueTitle leaves two states equal and with the same hash
    // code.
    return Objects.equals(mId, that.mId) && Objects.equals(state, that.state) && Objects.equals(activeQueueItemId, that.activeQueueItemId) && Objects.equals(position, that.position) && Objects.equals(mediaId, that.mediaId) && Objects.equals(queue, that.queue);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(mId, state, activeQueueItemId, position, mediaId, queue);
  }

  @NonNull
  @Override
  public String toString()
  {
    // Includes the whole queue JSON string, so this text can be long.
    return "PlayerStateEntity{" + "mId=" + mId + ", " + "state=" + state + ", " + "activeQueueItemId=" + activeQueueItemId + ", " + "position=" + position + ", " + "mediaId=" + mediaId + ", " + "queue=" + queue + '}';
  }
}
