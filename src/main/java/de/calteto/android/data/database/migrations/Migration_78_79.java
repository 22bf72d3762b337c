/*
 * Brings schema version 78 to 79 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 78 to 79.
 */
public final class Migration_78_79 extends SchemaMigration
{
  public Migration_78_79()
  {
    super(78, 79);
  }
}
