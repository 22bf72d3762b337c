/*
 * Brings schema version 84 to 85 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 84 to 85.
 */
public final class Migration_84_85 extends SchemaMigration
{
  public Migration_84_85()
  {
    super(84, 85);
  }
}
