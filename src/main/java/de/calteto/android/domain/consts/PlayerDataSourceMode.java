package de.calteto.android.domain.consts;

/**
 * Which http stack the player uses.
 */
public enum PlayerDataSourceMode
{
  LEGACY("Legacy"), OKHTTP("OkHttp"), CRONET("Cronet");

  private final String mDescription;

  PlayerDataSourceMode(String description)
  {
    mDescription = description;
  }

  /**
   * The mode with this description; LEGACY for an unknown one.
   */
  public static PlayerDataSourceMode
      fromDescription(String description)
  {
    for(PlayerDataSourceMode mode : values())
    {
      if(mode.mDescription.equals(description))
      {
        return mode;
      }
    }
    return LEGACY;
  }

  public String
      getDescription()
  {
    return mDescription;
  }
}
