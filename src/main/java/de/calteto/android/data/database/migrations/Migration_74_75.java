/*
 * Brings schema version 74 to 75 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 74 to 75.
 */
public final class Migration_74_75 extends SchemaMigration
{
  public Migration_74_75()
  {
    super(74, 75);
  }
}
