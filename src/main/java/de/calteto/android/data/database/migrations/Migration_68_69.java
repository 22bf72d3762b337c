/*
 * Brings schema version 68 to 69 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 68 to 69.
 */
public final class Migration_68_69 extends SchemaMigration
{
  public Migration_68_69()
  {
    super(68, 69);
  }
}
