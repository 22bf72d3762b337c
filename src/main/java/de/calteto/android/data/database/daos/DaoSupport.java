/*
 * Runs SQL for the DAOs against one RoomDatabase. query turns SQL plus arguments into a bound
 * SimpleSQLiteQuery; list and first run it on the calling thread and map rows through a RowReader;
 * liveList, liveFirst and paged wrap the same reads so Room reruns them when a named table
 * changes; execute runs one write in its own transaction. The static column readers turn a missing
 * or NULL column into null, 0 or false.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The query plumbing of the DAOs written by hand (PlayableDao_Impl, TagDao_Impl): every value is
 * bound as a parameter; a collection argument expands to one parameter per element.
 */
final class DaoSupport
{
  /**
   * Reads one row of a cursor.
   */
  interface RowReader<T>
  {
    /**
     * Called once per row, after the cursor has moved to that row.
     */
    T read(Cursor cursor);
  }

  private final RoomDatabase mDb;

  DaoSupport(RoomDatabase db)
  {
    mDb = db;
  }

  /**
   * Expands each "(?*)" of the SQL into as many parameters as the matching collection holds, and
   * flattens the arguments to match.
   */
  static SimpleSQLiteQuery query(String sql, Object... args)
  {
    final StringBuilder out = new StringBuilder();
    final List<Object> flat = new ArrayList<>();
    int from = 0;
    for(Object arg : args)
    {
      // Arguments pair with the '?' marks in order; an argument with no mark left makes indexOf
      // return -1, and the append then fails.
      final int mark = sql.indexOf('?', from);
      out.append(sql, from, mark);
      // Example: "id IN (?*) AND type = ?" with a two-element set and an enum gives "id IN (?, ?)
      // AND type = ?" with three bound values.
      if(sql.startsWith("?*", mark))
      {
        final Collection<?> values = (Collection<?>) arg;
        for(int i = 0; i < values.size(); i++)
        {
          out.append(i == 0 ? "?" : ", ?");
        }
        // An empty collection yields "IN (NULL)", which matches no row, instead of the invalid "IN
        // ()".
        if(values.isEmpty())
        {
          out.append("NULL");
        }
        flat.addAll(values);
        from = mark + 2;
      }
      else
      {
        out.append('?');
        // Enums bind as their name() text and booleans as 1 or 0; collection elements are added
        // unchanged.
        flat.add(arg instanceof Enum ? ((Enum<?>) arg).name()
                 : arg instanceof Boolean ? ((Boolean) arg ? 1 : 0) : arg);
        from = mark + 1;
      }
    }
    out.append(sql.substring(from));
    return new SimpleSQLiteQuery(out.toString(), flat.toArray());
  }

  <T> List<T> list(RowReader<T> reader, String sql, Object... args)
  {
    mDb.assertNotSuspendingTransaction();
    // Try-with-resources closes the cursor once all rows are read.
    try(Cursor cursor = DBUtil.query(mDb, query(sql, args), false, null))
    {
      final List<T> result = new ArrayList<>(cursor.getCount());
      while(cursor.moveToNext())
      {
        result.add(reader.read(cursor));
      }
      return result;
    }
  }

  <T> T first(RowReader<T> reader, String sql, Object... args)
  {
    final List<T> rows = list(reader, sql, args);
    // Returns null when no row matches; otherwise it returns the first mapped row, after every row
    // has been read.
    return rows.isEmpty() ? null : rows.get(0);
  }

  <T> LiveData<List<T>> liveList(String[] tables, RowReader<T> reader, String sql,
                                 Object... args)
  {
    // Room reruns the read whenever one of the tables changes while the LiveData is observed;
    // false means the read does not run in a transaction.
    return mDb.getInvalidationTracker().createLiveData(tables, false, () -> list(reader, sql, args));
  }

  <T> LiveData<T> liveFirst(String[] tables, RowReader<T> reader, String sql, Object... args)
  {
    return mDb.getInvalidationTracker().createLiveData(tables, false, () -> first(reader, sql, args));
  }

  <T> DataSource.Factory<Integer, T> paged(String[] tables, RowReader<T> reader, String sql,
                                           Object... args)
  {
    return new DataSource.Factory<Integer, T>()
    {
      @Override
      public DataSource<Integer, T> create()
      {
        // Each create call builds a new source from a freshly expanded query; the source reruns it
        // with its own limit and offset, so any LIMIT in sql caps the total rows it can reach.
        return (DataSource) new LimitOffsetDataSource<T>(mDb, query(sql, args), false, tables)
        {
          @Override
          protected List<T> convertRows(Cursor cursor)
          {
            final List<T> rows = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext())
            {
              rows.add(reader.read(cursor));
            }
            return rows;
          }
        };
      }
    };
  }

  /**
   * Runs an INSERT, UPDATE or DELETE in a transaction and gives the number of rows it changed.
   */
  int execute(String sql, Object... args)
  {
    mDb.assertNotSuspendingTransaction();
    final SimpleSQLiteQuery query = query(sql, args);
    mDb.beginTransaction();
    try(SupportSQLiteStatement statement = mDb.compileStatement(query.getSql()))
    {
      query.bindTo(statement);
      // An INSERT (any case, leading space trimmed) reports 1, or 0 when executeInsert returns -1
      // for an ignored row; other statements report their changed-row count.
      final int changed = sql.trim().regionMatches(true, 0, "INSERT", 0, 6)
                          ? (statement.executeInsert() == -1 ? 0 : 1)
                          : statement.executeUpdateDelete();
      // Without this mark, endTransaction rolls the write back, which is what happens when
      // execution throws.
      mDb.setTransactionSuccessful();
      return changed;
    }
    catch(IOException e)
    {
      throw new RuntimeException(e);
    }
    finally
    {
      mDb.endTransaction();
    }
  }

  void inTransaction(Runnable work)
  {
    // Room commits only when work returns normally; an exception rolls back everything done inside
    // it.
    mDb.runInTransaction(work);
  }

  static String string(Cursor cursor, String column)
  {
    final int index = cursor.getColumnIndex(column);
    return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
  }

  static long number(Cursor cursor, String column)
  {
    final int index = cursor.getColumnIndex(column);
    // Missing and NULL both read as 0, so callers that must tell them apart use nullableNumber.
    return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
  }

  static Long nullableNumber(Cursor cursor, String column)
  {
    final int index = cursor.getColumnIndex(column);
    return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
  }

  static boolean flag(Cursor cursor, String column)
  {
    return number(cursor, column) != 0;
  }

  static Boolean nullableFlag(Cursor cursor, String column)
  {
    final Long value = nullableNumber(cursor, column);
    // Null stays null; any nonzero number becomes true.
    return value == null ? null : value != 0;
  }
}
