/*
 * Brings schema version 71 to 72 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 71 to 72.
 */
public final class Migration_71_72 extends SchemaMigration
{
  public Migration_71_72()
  {
    super(71, 72);
  }
}
