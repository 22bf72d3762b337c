/*
 * Brings schema version 85 to 86 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 85 to 86.
 */
public final class Migration_85_86 extends SchemaMigration
{
  public Migration_85_86()
  {
    super(85, 86);
  }
}
