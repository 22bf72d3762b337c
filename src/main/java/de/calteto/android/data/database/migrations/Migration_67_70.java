/*
 * Brings schema version 67 straight to 70 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 67 to 70.
 */
public final class Migration_67_70 extends SchemaMigration
{
  public Migration_67_70()
  {
    super(67, 70);
  }
}
