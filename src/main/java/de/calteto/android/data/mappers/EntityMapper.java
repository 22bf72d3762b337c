package de.calteto.android.data.mappers;

/**
 * Maps a stored entity to its domain model; null for an entity that cannot be shown.
 */
public interface EntityMapper<M, E>
{
  M map(E entity);
}
