/*
 * Writes a version-65 SQLite file by hand with one favourite station, then opens the same file
 * through Room with migrations chained from 65 to 88 and reads the station back. Each migration in
 * the array begins at the version the previous one ends at; Room needs an unbroken path from the
 * file's version to the current one and checks the migrated tables against its entities, so a
 * missing step or a wrongly shaped table makes opening fail.
 */
package de.calteto.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.migrations.*;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.domain.consts.PlayableType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/**
 * A database of schema version 65 is migrated to the current schema and keeps its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseMigrationTest {

  @Test
  public void oldDatabaseIsMigratedAndKeepsItsFavourite() {
    Application app = RuntimeEnvironment.getApplication();
    // The file name is the one Room opens below, under the app's database path.
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("migrate-db"), null);
    // Only the columns this test needs; the migrations have to add every later column.
    old.execSQL("CREATE TABLE PlayableEntity (id TEXT NOT NULL, type TEXT NOT NULL, name TEXT, "
        + "isFavourite INTEGER, favouriteRank INTEGER, PRIMARY KEY(id, type))");
    old.execSQL("INSERT INTO PlayableEntity VALUES ('alsterwelle', 'STATION', 'Alsterwelle', 1, 0)");
    // setVersion writes SQLite's user_version, which Room reads as the starting schema version;
    // the file is closed before Room opens it.
    old.setVersion(65);
    old.close();

    AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "migrate-db")
        .addMigrations(new Migration[] {new Migration_65_66(), new Migration_66_67(), new Migration_67_70(),
            new Migration_70_71(), new Migration_71_72(), new Migration_72_73(), new Migration_73_74(),
            new Migration_74_75(), new Migration_75_77(), new Migration_77_78(), new Migration_78_79(),
            new Migration_79_80(), new Migration_80_81(), new Migration_81_82(), new Migration_82_83(),
            new Migration_83_86(), new Migration_86_87(), new Migration_87_88()})
        .allowMainThreadQueries()
        .build();

    // The query runs on the test thread, which allowMainThreadQueries permits.
    PlayableEntity station = db.getPlayableDao().fetchPlayableImmediate("alsterwelle", PlayableType.STATION);
    assertEquals("Alsterwelle", station.getName());
    assertTrue(station.getUserState().isFavourite());
    // The old table had no stream column, yet the migrated station must report valid streams.
    assertTrue(station.hasValidStreams());
    db.close();
  }
}
