package de.calteto.android.domain.consts;

/**
 * Order of a list read from the database.
 */
public enum SortBy
{
  NONE, USER_ORDERED_POSITION, DOWNLOAD_POSITION, STARTED_TIME_DESCENDING, PUBLISH_DATE,
  DOWNLOAD_DATE, ALPHABETICAL_NAME
}
