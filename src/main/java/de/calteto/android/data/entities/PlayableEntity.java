/*
 * Holds one playable as a mutable bean that is filled field by field through setters and read
 * through getters. Identity and content are kept apart. equals and hashCode use only id and type,
 * so a hashed set or map keeps one entry per playable whatever its data. deepEquals compares a set
 * of content fields plus the user state, to tell whether two copies of the same playable differ.
 * The static validate checks an entity against an expected type, and every new entity starts with
 * its own empty user state object.
 */
package de.calteto.android.data.entities;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.BlockingInformation;
import de.calteto.android.domain.models.Stream;
import java.util.List;
import java.util.Objects;

/**
 * A station, podcast or podcast playlist as the API sends it and the database stores it. Equal by
 * id and type.
 */
public class PlayableEntity implements DataEntity
{
  /**
   * With type, this is the whole identity used by equals, hashCode and toString; validate rejects
   * a null or zero-length id through TextUtils.isEmpty.
   */
  private String id;
  /**
   * Part of the identity, so one id under two types makes two unequal playables; a null type
   * always fails validate.
   */
  private PlayableType type;
  private String name;
  /**
   * Not compared in deepEquals, so two copies that differ only in this timestamp count as
   * content-equal.
   */
  private long lastModified;
  private String logo100x100;
  /**
   * Compared in deepEquals along with hasValidStreams, so changing either one marks the content as
   * changed.
   */
  private boolean playable;
  private String playableInfo;
  private String city;
  private String country;
  private List<String> topics;
  private List<String> genres;
  private List<String> categories;
  /**
   * deepEquals compares this with List.equals, so the order of the streams matters and Stream's
   * own equals decides whether two elements match.
   */
  private List<Stream> streams;
  private BlockingInformation blockingInformation;
  private String adParams;
  private String description;
  private String homepageUrl;
  /**
   * Of all the logo sizes, only logo300x300 takes part in deepEquals.
   */
  private String logo630x630;
  private String logo1200x1200;
  private String logo300x300;
  private String logo175x175;
  private String logo44x44;
  private String logoBackground;
  /**
   * Boxed, so null stays distinct from false; unboxing the result of getHideReferer into a boolean
   * throws NullPointerException when it is null.
   */
  private Boolean hideReferer;
  private String continent;
  private List<String> languages;
  private List<String> families;
  private String region;
  private List<String> aliases;
  private String subTitle;
  private String updates;
  private List<String> episodes;
  private List<String> podcasts;
  private String descriptionHeadline;
  /**
   * Not part of deepEquals, so flipping this flag alone leaves two copies content-equal.
   */
  private boolean hasFetchedFull;
  private boolean primeOnly;
  private boolean playlist;
  /**
   * Boxed Float, so null is possible and must be checked before unboxing.
   */
  private Float speed;
  /**
   * Starts as a fresh empty state, so getUserState is non-null unless setUserState(null) was
   * called; deepEquals compares it through PlayableUserStateEntity.equals, which covers all nine
   * of its fields.
   */
  private PlayableUserStateEntity userState = new PlayableUserStateEntity();

  public String getId()
  {
    return id;
  }

  /**
   * Changing the id changes equals and hashCode, so it must not be called while the entity is held
   * in a hashed collection.
   */
  public void setId(String id)
  {
    this.id = id;
  }

  public PlayableType getType()
  {
    return type;
  }

  public void setType(PlayableType type)
  {
    this.type = type;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public long getLastModified()
  {
    return lastModified;
  }

  public void setLastModified(long lastModified)
  {
    this.lastModified = lastModified;
  }

  public String getLogo100x100()
  {
    return logo100x100;
  }

  public void setLogo100x100(String logo100x100)
  {
    this.logo100x100 = logo100x100;
  }

  public boolean isPlayable()
  {
    return playable;
  }

  public void setPlayable(boolean playable)
  {
    this.playable = playable;
  }

  public String getPlayableInfo()
  {
    return playableInfo;
  }

  public void setPlayableInfo(String playableInfo)
  {
    this.playableInfo = playableInfo;
  }

  public String getCity()
  {
    return city;
  }

  public void setCity(String city)
  {
    this.city = city;
  }

  public String getCountry()
  {
    return country;
  }

  public void setCountry(String country)
  {
    this.country = country;
  }

  public List<String> getTopics()
  {
    return topics;
  }

  public void setTopics(List<String> topics)
  {
    this.topics = topics;
  }

  public List<String> getGenres()
  {
    return genres;
  }

  public void setGenres(List<String> genres)
  {
    this.genres = genres;
  }

  public List<String> getCategories()
  {
    return categories;
  }

  public void setCategories(List<String> categories)
  {
    this.categories = categories;
  }

  public List<Stream> getStreams()
  {
    return streams;
  }

  public void setStreams(List<Stream> streams)
  {
    this.streams = streams;
  }

  public BlockingInformation getBlockingInformation()
  {
    return blockingInformation;
  }

  public void setBlockingInformation(BlockingInformation blockingInformation)
  {
    this.blockingInformation = blockingInformation;
  }

  public String getAdParams()
  {
    return adParams;
  }

  public void setAdParams(String adParams)
  {
    this.adParams = adParams;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getHomepageUrl()
  {
    return homepageUrl;
  }

  public void setHomepageUrl(String homepageUrl)
  {
    this.homepageUrl = homepageUrl;
  }

  public String getLogo630x630()
  {
    return logo630x630;
  }

  public void setLogo630x630(String logo630x630)
  {
    this.logo630x630 = logo630x630;
  }

  public String getLogo1200x1200()
  {
    return logo1200x1200;
  }

  public void setLogo1200x1200(String logo1200x1200)
  {
    this.logo1200x1200 = logo1200x1200;
  }

  public String getLogo300x300()
  {
    return logo300x300;
  }

  public void setLogo300x300(String logo300x300)
  {
    this.logo300x300 = logo300x300;
  }

  public String getLogo175x175()
  {
    return logo175x175;
  }

  public void setLogo175x175(String logo175x175)
  {
    this.logo175x175 = logo175x175;
  }

  public String getLogo44x44()
  {
    return logo44x44;
  }

  public void setLogo44x44(String logo44x44)
  {
    this.logo44x44 = logo44x44;
  }

  public String getLogoBackground()
  {
    return logoBackground;
  }

  public void setLogoBackground(String logoBackground)
  {
    this.logoBackground = logoBackground;
  }

  public Boolean getHideReferer()
  {
    return hideReferer;
  }

  public void setHideReferer(Boolean hideReferer)
  {
    this.hideReferer = hideReferer;
  }

  public String getContinent()
  {
    return continent;
  }

  public void setContinent(String continent)
  {
    this.continent = continent;
  }

  public List<String> getLanguages()
  {
    return languages;
  }

  public void setLanguages(List<String> languages)
  {
    this.languages = languages;
  }

  public List<String> getFamilies()
  {
    return families;
  }

  public void setFamilies(List<String> families)
  {
    this.families = families;
  }

  public String getRegion()
  {
    return region;
  }

  public void setRegion(String region)
  {
    this.region = region;
  }

  public List<String> getAliases()
  {
    return aliases;
  }

  public void setAliases(List<String> aliases)
  {
    this.aliases = aliases;
  }

  public String getSubTitle()
  {
    return subTitle;
  }

  public void setSubTitle(String subTitle)
  {
    this.subTitle = subTitle;
  }

  public String getUpdates()
  {
    return updates;
  }

  public void setUpdates(String updates)
  {
    this.updates = updates;
  }

  public List<String> getEpisodes()
  {
    return episodes;
  }

  public void setEpisodes(List<String> episodes)
  {
    this.episodes = episodes;
  }

  public List<String> getPodcasts()
  {
    return podcasts;
  }

  public void setPodcasts(List<String> podcasts)
  {
    this.podcasts = podcasts;
  }

  public String getDescriptionHeadline()
  {
    return descriptionHeadline;
  }

  public void setDescriptionHeadline(String descriptionHeadline)
  {
    this.descriptionHeadline = descriptionHeadline;
  }

  public boolean getHasFetchedFull()
  {
    return hasFetchedFull;
  }

  public void setHasFetchedFull(boolean hasFetchedFull)
  {
    this.hasFetchedFull = hasFetchedFull;
  }

  public boolean isPrimeOnly()
  {
    return primeOnly;
  }

  public void setPrimeOnly(boolean primeOnly)
  {
    this.primeOnly = primeOnly;
  }

  public boolean isPlaylist()
  {
    return playlist;
  }

  public void setPlaylist(boolean playlist)
  {
    this.playlist = playlist;
  }

  public Float getSpeed()
  {
    return speed;
  }

  public void setSpeed(Float speed)
  {
    this.speed = speed;
  }

  /**
   * Returns the held object itself, so changes made through it change this entity's user state.
   */
  public PlayableUserStateEntity getUserState()
  {
    return userState;
  }

  public void setUserState(PlayableUserStateEntity userState)
  {
    this.userState = userState;
  }

  // Stations without a playable stream are kept but marked; a row written without it counts as
  // valid (the column defaults to 1).
  private boolean hasValidStreams = true;

  public boolean hasValidStreams()
  {
    return hasValidStreams;
  }

  public void setHasValidStreams(boolean hasValidStreams)
  {
    this.hasValidStreams = hasValidStreams;
  }

  /**
   * Valid when it exists, has an id and is of the expected type (a podcast playlist also passes
   * as a podcast). A null type accepts any type.
   */
  /**
   * Content equality: the fields the API sends and the user state.
   */
  @Override
  public boolean deepEquals(Object other)
  {
    // instanceof is false for null, so deepEquals(null) returns false with no separate check;
    // unlike equals, it also accepts subclass instances.
    if(!(other instanceof PlayableEntity))
    {
      return false;
    }
    PlayableEntity that = (PlayableEntity) other;
    // Compares only name, playableInfo, logo300x300, streams, description, families, playable,
    // hasValidStreams and userState, and leaves id and type to equals. Example: two copies that
    // differ only in city or logo44x44 give true.
    return Objects.equals(name, that.name) && Objects.equals(playableInfo, that.playableInfo)
           && Objects.equals(logo300x300, that.logo300x300) && Objects.equals(streams, that.streams)
           && Objects.equals(description, that.description) && Objects.equals(families, that.families)
           && playable == that.playable && hasValidStreams == that.hasValidStreams
           && Objects.equals(userState, that.userState);
  }

  /**
   * Example: an entity of type PODCAST_PLAYLIST checked against PODCAST passes, but a PODCAST
   * entity checked against PODCAST_PLAYLIST fails, because only that one direction is widened; any
   * entity with an id and a type passes when type is null.
   */
  public static boolean validate(PlayableEntity entity, PlayableType type)
  {
    if(entity == null || TextUtils.isEmpty(entity.id) || entity.type == null)
    {
      return false;
    }
    return type == null || entity.type == type
           || (type == PlayableType.PODCAST && entity.type == PlayableType.PODCAST_PLAYLIST);
  }

  @Override
  public boolean equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    // Comparing getClass means a subclass instance never equals a plain PlayableEntity, which
    // keeps equals symmetric.
    if(o == null || getClass() != o.getClass())
    {
      return false;
    }
    PlayableEntity that = (PlayableEntity) o;
    // Two entities with the same id and type are equal even when every other field differs.
    return Objects.equals(id, that.id) && Objects.equals(type, that.type);
  }

  @Override
  public int hashCode()
  {
    // Hashes the same two fields as equals, so equal entities always share a hash code.
    return Objects.hash(id, type);
  }

  @NonNull
  @Override
  public String toString()
  {
    // Prints only id and type, so log lines show none of the content fields.
    return "PlayableEntity{" + "id=" + id + ", " + "type=" + type + '}';
  }
}
