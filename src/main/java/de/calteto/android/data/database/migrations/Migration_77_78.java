/*
 * Brings schema version 77 to 78 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 77 to 78.
 */
public final class Migration_77_78 extends SchemaMigration
{
  public Migration_77_78()
  {
    super(77, 78);
  }
}
