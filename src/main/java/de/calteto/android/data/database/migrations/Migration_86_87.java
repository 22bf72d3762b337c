/*
 * Brings schema version 86 to 87 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 86 to 87.
 */
public final class Migration_86_87 extends SchemaMigration
{
  public Migration_86_87()
  {
    super(86, 87);
  }
}
