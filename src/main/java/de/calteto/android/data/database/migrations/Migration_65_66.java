/*
 * Brings schema version 65 to 66 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 65 to 66.
 */
public final class Migration_65_66 extends SchemaMigration
{
  public Migration_65_66()
  {
    super(65, 66);
  }
}
