/*
 * Brings schema version 67 to 68 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 67 to 68.
 */
public final class Migration_67_68 extends SchemaMigration
{
  public Migration_67_68()
  {
    super(67, 68);
  }
}
