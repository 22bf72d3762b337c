/*
 * Extends a repository data packet with a count and an offset, so results fetched through the API
 * carry paging figures alongside the key, limit and dependency taken from a RepoData. Instances
 * come only from make, and equality and hashing combine the parent's fields with both numbers.
 */
package de.calteto.android.data.api;

import androidx.annotation.NonNull;

import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.datasources.packets.RepoKey;

import java.util.Objects;

public final class ApiData<K extends RepoKey>
    extends
      RepoData<K>
{
  private final int mCount;
  private final int mOffset;

  /**
   * Copies key, limit and dependency out of the given packet rather than keeping a reference to
   * it.
   */
  private ApiData( @NonNull RepoData<K> repoData, int count, int offset ) {
    super( repoData.getKey(), repoData.getLimit(), repoData.getDependency() );
    this.mCount = count;
    this.mOffset = offset;
  }

  public static <K extends RepoKey> ApiData<K> make( @NonNull RepoData<K> repoData, int count, int offset ) {
    return new ApiData<>(repoData, count, offset);
  }

  @Override
  public boolean equals( Object o ) {
    if ( this == o )
      return true;
    if ( o == null || getClass() != o.getClass() )
      return false;
    if ( ! super.equals( o ) )
      return false;
    ApiData<?> apiData = (ApiData<?>) o;
    return mCount == apiData.mCount && mOffset == apiData.mOffset;
  }

  public int getCount() {
    return mCount;
  }

  public int getOffset() {
    return mOffset;
  }

  @Override
  public int hashCode() {
    return Objects.hash( super.hashCode(), mCount, mOffset );
  }

  @NonNull
  @Override
  public String toString() {
    return "ApiData{" + super.toString() + "mCount=" + mCount +
      ", mOffset=" + mOffset + '}';
  }
}
