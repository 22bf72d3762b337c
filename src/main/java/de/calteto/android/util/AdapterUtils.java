/*
 * Turns plain string lists into MatrixCursor data with an _id column and a text column and wraps
 * them in a SimpleCursorAdapter. It also filters such cursors by substring, so a suggestion list
 * can be rebuilt from the same column layout.
 */
package de.calteto.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import androidx.annotation.NonNull;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import de.calteto.android.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterUtils {

    public static SimpleCursorAdapter convertArrayAdapterIntoCursorAdapter(@NonNull Context context, @NonNull List<String> items) {

        final String[] columns = {BaseColumns._ID, "text"};

        MatrixCursor matrixCursor = createMatrixCursor(items, columns);

        String[] from = { "text" };
        int[] to = { android.R.id.text1, android.R.id.icon };
        // Flag 0 turns off auto-requery and content observers, and only the text column is listed
        // as a source.
        return new SimpleCursorAdapter( context, R.layout.list_item_simple_with_icon, matrixCursor, from, to,0);
    }

    public static Cursor filterStringsFromCursor(@NonNull Cursor cursor, @NonNull String string) {

        final String[] columns = {BaseColumns._ID, "text"};

        List<String> filteredValues = new ArrayList<>();

        // Matching is case-insensitive on column index 1 after trimming both sides, so the query "
        // rock " keeps "Rock FM". An empty query keeps every row, and an empty cursor gives an
        // empty result.
        if(cursor.moveToFirst()) {
            do {
                String item = cursor.getString(1);
                String s1 = item.toLowerCase().trim();
                String s2 = string.toLowerCase().trim();

                if(s1.contains(s2)) {
                    filteredValues.add(item);
                }
            } while(cursor.moveToNext());
        }

        return createMatrixCursor(filteredValues, columns);
    }


    @NonNull
    private static MatrixCursor createMatrixCursor(@NonNull List<String> items, String[] columns) {
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        String[] temp = new String[items.size()];
        items.toArray(temp);

        // Ids are the row positions as strings, so filtered results are renumbered from "0".
        int i=0;
        for (String item : temp) {
            matrixCursor.addRow(new Object[] {Integer.toString(i++), item});
        }
        return matrixCursor;
    }
}
