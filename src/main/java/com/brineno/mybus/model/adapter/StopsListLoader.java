/*
 * Loads, on a background thread, one row per distinct stop name from stops_list for loader id 0.
 * It also stores the resulting cursor in AppCache so other code can reach it.
 */
package com.brineno.mybus.model.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.brineno.mybus.AppCache;
import com.brineno.mybus.model.db.BusDatabase;

 final class StopsListLoader extends AsyncTaskLoader<Cursor>
    {
        final DataLoaderCallbacks callbacks;

        StopsListLoader(DataLoaderCallbacks callbacks, Context context)
        {
            super(context);
            this.callbacks=callbacks;
        }

        @Override
        public Cursor loadInBackground()
        {
            BusDatabase database= BusDatabase.getInstance(callbacks.context);
            database.openDatabase();
            final String query=" SELECT _id,stop_name FROM stops_list  GROUP BY stop_name";
            Log.v("DBHelper","getStopsList :: "+query);
            // GROUP BY keeps a single _id per stop name, which gives CursorAdapter the _id column
            // it requires. The same cursor object is both stored in AppCache and returned.
            final Cursor cursor=database.database.rawQuery(query, null);
            AppCache.getInstance().stopsCursor=cursor;
            return cursor;
        }
    }
