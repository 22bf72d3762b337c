/*
 * Brings schema version 72 to 73 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 72 to 73.
 */
public final class Migration_72_73 extends SchemaMigration
{
  public Migration_72_73()
  {
    super(72, 73);
  }
}
