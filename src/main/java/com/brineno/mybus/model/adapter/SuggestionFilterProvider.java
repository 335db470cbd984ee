/*
 * Supplies filtered cursors to a HighlightCursorAdapter when its filter runs. For non-empty text
 * it selects _id and the adapter's first column from its table, keeping rows where that column
 * contains the text. It records the text in filterText for highlighting and, when filterColumn is
 * set, narrows the rows further.
 */
package com.brineno.mybus.model.adapter;

import android.database.Cursor;
import android.util.Log;
import android.widget.FilterQueryProvider;

import com.brineno.mybus.model.db.BusDatabase;

final class SuggestionFilterProvider implements FilterQueryProvider
{

    final HighlightCursorAdapter owner;

    SuggestionFilterProvider(HighlightCursorAdapter owner)

    {
        this.owner=owner;
    }


    @Override
    public Cursor runQuery(CharSequence constraint)
    {
        Cursor cursor = null;
        final BusDatabase database=BusDatabase.getInstance(owner.context);
        database.openDatabase();
        // Null or empty text returns a null cursor, and filterText keeps its previous value.
        if (constraint != null && constraint.length() > 0) {
            owner.filterText=constraint.toString();
            final String table=owner.table;
            final String[] columns=owner.columnNames;
            final String filter=constraint.toString();
            final String filterColumn=owner.filterColumn;
            final String filterValue=owner.filterValue;
            // The typed text is passed as a bound argument
            String query="SELECT _id, " + columns[0] + " FROM " + table + " WHERE " + columns[0] + " LIKE ?";
            if (filterColumn != null && filter != null) {
                // filterColumn is compared with 1 when filterValue contains "Majestic" and with 2
                // otherwise. The results are grouped by the first column so each value appears
                // once.
                query=query + " AND " + filterColumn + "='" + (filterValue.contains("Majestic") ? 1 : 2) + "' GROUP BY " + columns[0];
            }
            Log.v("DBHelper","getSuggestion :: "+query);
            // Wrapping the text in % lets LIKE match it anywhere, and SQLite's LIKE ignores ASCII
            // case: "maj" finds "Majestic".
            cursor = database.database.rawQuery(query, new String[]{"%" + filter + "%"});
            Log.v(database.tag," Cursor size "+cursor.getCount()+"  "+cursor.getColumnName (0)+ "  "+ cursor.getColumnName (1));
        }
        return cursor;
    }
}
