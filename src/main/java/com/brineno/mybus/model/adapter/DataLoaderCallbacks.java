/*
 * Creates the cursor loader chosen by a loader id and feeds each finished cursor into one
 * SimpleCursorAdapter. Ids 0 to 3 select StopsListLoader, RouteColumnLoader, PlatformRouteLoader
 * and PlatformNumberLoader. The last two are filtered by the WHERE_Val string from the args
 * bundle. Every loader reaches the database through this object's context field.
 */
package com.brineno.mybus.model.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.widget.SimpleCursorAdapter;

public final class DataLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>

{
    final Context context;
    private SimpleCursorAdapter adapter;

    private String tag = "Initialising";
    /**
     * where and whereValue keep the values from the last non-null args, so a later call with null
     * args reuses the previous filter for ids 2 and 3.
     */
    private String where;
    private String whereValue;

    public DataLoaderCallbacks(Context context, SimpleCursorAdapter adapter) {

        this.context = context;
        this.adapter = adapter;

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        AsyncTaskLoader<Cursor> loader = null;


        if (args != null) {
            where = args.getString("WHERE");
            whereValue = args.getString("WHERE_Val");

            Log.v(tag, " Where " + where + ", " + whereValue);
        }

        Log.v(tag, " Loader :: Starting Loading");
        switch (id) {
            case 0:
                Log.v(tag, " Loader :: Starting Loading");
                loader = new StopsListLoader(this, context);
                break;
            case 1:
                loader = new RouteColumnLoader(this, context);
                break;
            case 2:
                loader = new PlatformRouteLoader(this, context, whereValue);
                break;
            case 3:
                // Any id other than 0 to 3 leaves loader null, and null is returned.
                loader = new PlatformNumberLoader(this, context, whereValue);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {


        // swapCursor gives the adapter the new rows and returns the old cursor without closing it.
        adapter.swapCursor(cursor);

        Log.v("DataLoader ", "onLoadfinished");
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.v("dataLoader ", " onLoaderReset");
        // Clears the adapter so it stops reading the cursor of the loader being reset.
        adapter.swapCursor(null);
    }
}
