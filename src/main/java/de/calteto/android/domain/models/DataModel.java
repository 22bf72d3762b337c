package de.calteto.android.domain.models;

/**
 * Marks a domain value handed from the data layer to the screens.
 */
public interface DataModel
{
}
