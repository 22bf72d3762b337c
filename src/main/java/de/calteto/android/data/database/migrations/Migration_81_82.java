/*
 * Brings schema version 81 to 82 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 81 to 82.
 */
public final class Migration_81_82 extends SchemaMigration
{
  public Migration_81_82()
  {
    super(81, 82);
  }
}
