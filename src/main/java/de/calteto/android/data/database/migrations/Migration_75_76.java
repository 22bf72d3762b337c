/*
 * Brings schema version 75 to 76 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 75 to 76.
 */
public final class Migration_75_76 extends SchemaMigration
{
  public Migration_75_76()
  {
    super(75, 76);
  }
}
