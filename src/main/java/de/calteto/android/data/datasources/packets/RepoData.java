package de.calteto.android.data.datasources.packets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A repository request: its key, an optional limit of items and an optional dependency (a
 * location, a station id, family ids) that the API call needs.
 */
public class RepoData<K extends RepoKey>
{
  private final K       mKey;
  private final Integer mLimit;
  private final Object  mDependency;

  protected RepoData(@NonNull K key, @Nullable Integer limit, @Nullable Object dependency)
  {
    mKey = key;
    mLimit = limit;
    mDependency = dependency;
  }

  public static <K extends RepoKey> RepoData<K> of(@NonNull K key)
  {
    return new RepoData<>(key, null, null);
  }

  public static <K extends RepoKey> RepoData<K> of(@NonNull K key, @Nullable Integer limit)
  {
    return new RepoData<>(key, limit, null);
  }

  public static <K extends RepoKey> RepoData<K> of(@NonNull K key, @Nullable Object dependency)
  {
    return new RepoData<>(key, null, dependency);
  }

  public static <K extends RepoKey> RepoData<K> of(@NonNull K key, @Nullable Integer limit,
                                                   @Nullable Object dependency)
  {
    return new RepoData<>(key, limit, dependency);
  }

  public static RepoData<EmptyKey> empty()
  {
    return new RepoData<>(EmptyKey.INSTANCE, null, null);
  }

  public K getKey()
  {
    return mKey;
  }

  @Nullable
  public Integer getLimit()
  {
    return mLimit;
  }

  @Nullable
  public Object getDependency()
  {
    return mDependency;
  }

  /**
   * The key's string form and the dependency, e.g. "STATIONS_SIMILAR_abc"; the limit is not part
   * of it, so a list is the same list whatever number of items is shown.
   */
  public String uniqueStringKey()
  {
    return mDependency == null ? mKey.asStringKey() : mKey.asStringKey() + "_" + mDependency;
  }

  /**
   * The id of the list this request reads and writes: the hash of {@link #uniqueStringKey()}.
   */
  public long uniqueNumericKey()
  {
    return uniqueStringKey().hashCode();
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
    RepoData<?> repoData = (RepoData<?>) o;
    return Objects.equals(mKey, repoData.mKey) && Objects.equals(mLimit, repoData.mLimit)
           && Objects.equals(mDependency, repoData.mDependency);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(mKey, mLimit, mDependency);
  }

  @NonNull
  @Override
  public String toString()
  {
    return "RepoData{" + "mKey=" + mKey + ", mLimit=" + mLimit + ", mDependency=" + mDependency
           + '}';
  }

  /**
   * The key of requests that only read the database.
   */
  public static final class EmptyKey
      implements RepoKey
  {
    static final EmptyKey INSTANCE = new EmptyKey();

    private EmptyKey()
    {
    }

    @Override
    public String asStringKey()
    {
      return "";
    }

    @Override
    public boolean hasApiInterest()
    {
      return false;
    }
  }
}
