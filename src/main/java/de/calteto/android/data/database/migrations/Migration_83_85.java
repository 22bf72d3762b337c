/*
 * Brings schema version 83 straight to 85 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 83 to 85.
 */
public final class Migration_83_85 extends SchemaMigration
{
  public Migration_83_85()
  {
    super(83, 85);
  }
}
