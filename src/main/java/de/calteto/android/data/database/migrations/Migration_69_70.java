/*
 * Brings schema version 69 to 70 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 69 to 70.
 */
public final class Migration_69_70 extends SchemaMigration
{
  public Migration_69_70()
  {
    super(69, 70);
  }
}
