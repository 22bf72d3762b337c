/*
 * Brings schema version 80 to 81 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 80 to 81.
 */
public final class Migration_80_81 extends SchemaMigration
{
  public Migration_80_81()
  {
    super(80, 81);
  }
}
