package de.calteto.android.domain.models;

/**
 * When the in-app review is asked for (remote configuration "review_trigger_type").
 */
public enum ReviewTriggerType
{
  NONE, APP_START, STREAM_START;

  /**
   * Case-insensitive; an unknown or empty value gives NONE.
   */
  public static ReviewTriggerType
      from(String value)
  {
    for(ReviewTriggerType type : values())
    {
      if(type.name().equalsIgnoreCase(value))
      {
        return type;
      }
    }
    return NONE;
  }
}
