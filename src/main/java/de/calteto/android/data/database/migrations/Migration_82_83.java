/*
 * Brings schema version 82 to 83 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 82 to 83.
 */
public final class Migration_82_83 extends SchemaMigration
{
  public Migration_82_83()
  {
    super(82, 83);
  }
}
