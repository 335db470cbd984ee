/*
 * Turns a chosen suggestion row into the text for PlatformInfoFragment's search box by reading the
 * first configured column as a string.
 */
package com.brineno.mybus.ui.fragments;

import android.database.Cursor;
import android.util.Log;
import android.widget.SimpleCursorAdapter;

final class ColumnSuggestionConverter implements SimpleCursorAdapter.CursorToStringConverter {

    final String[] columns;
    final PlatformInfoFragment fragment;

    ColumnSuggestionConverter(PlatformInfoFragment fragment, String[] from) {
        this.fragment = fragment;
        this.columns = from;
    }

    @Override
    public final CharSequence convertToString(Cursor cursor) {
        // Only columns[0] is used; a cursor lacking that column throws IllegalArgumentException.
        final int columnIndex = cursor.getColumnIndexOrThrow(columns[0]);

        Log.v(" CursorSuggestion ","  " + columnIndex + "  " + columns[0]);
        return cursor.getString(columnIndex);
    }
}
