/*
 * Brings schema version 70 to 71 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 70 to 71.
 */
public final class Migration_70_71 extends SchemaMigration
{
  public Migration_70_71()
  {
    super(70, 71);
  }
}
