package de.calteto.android.domain.consts;

/**
 * What a media url points at: a plain stream, a playlist file to resolve, an HLS candidate, or nothing playable.
 */
public enum MediaItemType
{
  STREAM, PLAYLIST, HLS_CANDIDATE, UNSUPPORTED
}
