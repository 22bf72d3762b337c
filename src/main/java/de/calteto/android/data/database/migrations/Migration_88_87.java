/*
 * Takes schema version 88 back down to 87 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 88 to 87.
 */
public final class Migration_88_87 extends SchemaMigration
{
  public Migration_88_87()
  {
    super(88, 87);
  }
}
