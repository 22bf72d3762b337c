/*
 * Brings schema version 79 to 80 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 79 to 80.
 */
public final class Migration_79_80 extends SchemaMigration
{
  public Migration_79_80()
  {
    super(79, 80);
  }
}
