package de.calteto.android.domain.models;

/**
 * Something the download controller can fetch, known by its id.
 */
public interface Downloadable
    extends Identifiable<String>
{
}
