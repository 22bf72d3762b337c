/*
 * Brings schema version 83 to 84 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 83 to 84.
 */
public final class Migration_83_84 extends SchemaMigration
{
  public Migration_83_84()
  {
    super(83, 84);
  }
}
