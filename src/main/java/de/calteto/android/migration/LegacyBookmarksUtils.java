/*
 * Reads bookmarked station ids out of an older on-device SQLite database so they can be migrated.
 * getOldBookmarkStationIds opens the database through the nested helper and queries the links
 * table for rows whose type is 1. It copies the id column into a list, then closes cursor and
 * database through close. A missing table yields an empty list instead of an error.
 */
package de.calteto.android.migration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LegacyBookmarksUtils
{
    public static final String TAG = LegacyBookmarksUtils.class.getCanonicalName();

    private static final String LINKS_TABLE_NAME = "links";
    private static final String KEY_LINKS_BCT_ID = "broadcast_id";
    private static final String KEY_LINKS_TYPE = "type";

    public static List<Long> getOldBookmarkStationIds(Context context)
    {
        Timber.tag(TAG).d("Trying to get old bookmarks: Thread - " + Thread.currentThread().toString());
        // Because onCreate does nothing, opening a database file that does not exist yet leaves it
        // without tables, so the query below fails and the catch returns an empty list.
        SQLiteDatabase db = new OldDbHelper(context).getReadableDatabase();
        Cursor cursor;
        try
        {
            cursor = db.rawQuery("select " + KEY_LINKS_BCT_ID +
                                 " from " + LINKS_TABLE_NAME + " where " + KEY_LINKS_TYPE + " = ?",
                                 new String[]{ String.valueOf(1) });

        }
        catch (Exception e)
        {
            Timber.tag(TAG).d("No such table detected");
            close(db, null);
            return new ArrayList<>();
        }
        // The cursor is walked by row count rather than by the result of moveToNext; with zero
        // rows the loop is skipped and an empty list is returned.
        int numStations = cursor.getCount();
        cursor.moveToFirst();
        int idColumnIndex = cursor.getColumnIndex(KEY_LINKS_BCT_ID);
        List<Long> stationIds = new ArrayList<>(numStations);
        for (int i = 0; i < numStations; i++)
        {
            stationIds.add((long) cursor.getInt(idColumnIndex));
            cursor.moveToNext();
        }
        close(db, cursor);
        return stationIds;
    }

    /**
     * Closes the cursor before the database; either may be null, and a database that is already
     * closed is skipped.
     */
    private static void close(SQLiteDatabase db, Cursor cursor)
    {
        if (cursor != null)
        {
            cursor.close();
        }
        if (db != null && db.isOpen())
        {
            db.close();
        }
    }

    private static class OldDbHelper extends SQLiteOpenHelper
    {
        private static final int DATABASE_VERSION = 3;
        private static final String DATABASE_NAME = "broadcast.db";

        public OldDbHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }
}
