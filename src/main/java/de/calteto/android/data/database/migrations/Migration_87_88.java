/*
 * Brings schema version 87 to 88 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 87 to 88.
 */
public final class Migration_87_88 extends SchemaMigration
{
  public Migration_87_88()
  {
    super(87, 88);
  }
}
