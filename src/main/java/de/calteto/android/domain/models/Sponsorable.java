/*
 * Contract giving an identifiable data model an icon URL, an ad format, a title and a playable
 * flag.
 */
package de.calteto.android.domain.models;

import app.ads2.AdFormat;

public
interface Sponsorable extends DataModel, Identifiable<String>
{
  String
  getIconUrl();

  AdFormat
  getTemplateType();

  String
  getTitle();

  boolean
  isPlayable();
}
