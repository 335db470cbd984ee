/*
 * Supplies the text that a chosen route suggestion puts in RouteInfoFragment's input: the row's
 * route_id as a string. A cursor without that column throws.
 */
package com.brineno.mybus.ui.fragments;

import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

final class RouteIdConverter implements SimpleCursorAdapter.CursorToStringConverter {
    final RouteInfoFragment fragment;

    RouteIdConverter(RouteInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final CharSequence convertToString(Cursor cursor) {
        final int columnIndex = cursor.getColumnIndexOrThrow("route_id");
        return cursor.getString(columnIndex);
    }
}
