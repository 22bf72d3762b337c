/*
 * Brings schema version 83 straight to 86 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 83 to 86.
 */
public final class Migration_83_86 extends SchemaMigration
{
  public Migration_83_86()
  {
    super(83, 86);
  }
}
