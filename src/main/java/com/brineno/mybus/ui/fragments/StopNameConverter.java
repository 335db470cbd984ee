package com.brineno.mybus.ui.fragments;

import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Converts cursor values to string to display on list while auto completing.
 * 
 */
final class StopNameConverter
        implements SimpleCursorAdapter.CursorToStringConverter {

    /** The parent fragment. */
    final RouteSearchFragment parentFragment;

    /**
     * Instantiates a new stop name converter.
     * 
     * @param parentFragment
     *            the parent fragment
     */
    StopNameConverter(RouteSearchFragment parentFragment) {

        this.parentFragment = parentFragment;
    }

    /**
     * Puts the stop name into the field when a suggestion is picked; a cursor without a stop_name
     * column throws IllegalArgumentException.
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor.getString(cursor
                .getColumnIndexOrThrow("stop_name"));
    }

}
