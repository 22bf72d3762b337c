/*
 * Brings schema version 73 to 74 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 73 to 74.
 */
public final class Migration_73_74 extends SchemaMigration
{
  public Migration_73_74()
  {
    super(73, 74);
  }
}
