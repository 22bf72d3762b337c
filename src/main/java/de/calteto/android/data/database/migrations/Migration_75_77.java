/*
 * Brings schema version 75 straight to 77 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 75 to 77.
 */
public final class Migration_75_77 extends SchemaMigration
{
  public Migration_75_77()
  {
    super(75, 77);
  }
}
