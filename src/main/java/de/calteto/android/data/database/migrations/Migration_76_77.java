/*
 * Brings schema version 76 to 77 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 76 to 77.
 */
public final class Migration_76_77 extends SchemaMigration
{
  public Migration_76_77()
  {
    super(76, 77);
  }
}
