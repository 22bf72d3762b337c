/*
 * Brings schema version 66 to 67 through the shared SchemaMigration rebuild.
 */
package de.calteto.android.data.database.migrations;

/**
 * Schema version 66 to 67.
 */
public final class Migration_66_67 extends SchemaMigration
{
  public Migration_66_67()
  {
    super(66, 67);
  }
}
