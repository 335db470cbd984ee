/*
 * Loads the route_id column of the routeinfo table for loader id 1 on a background thread, through
 * the shared BusDatabase instance.
 */
package com.brineno.mybus.model.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.brineno.mybus.model.db.BusDatabase;

final class RouteColumnLoader extends AsyncTaskLoader<Cursor>
    {
        final DataLoaderCallbacks callbacks;
        RouteColumnLoader(DataLoaderCallbacks callbacks, Context context) {
            super(context);
            this.callbacks=callbacks;
        }

        @Override
        public Cursor loadInBackground() {
            BusDatabase database= BusDatabase.getInstance(callbacks.context);
            database.openDatabase();
            final String routeColumns[] = {"route_id"};
            // This string is only written to the log; the returned rows come from queryColumn,
            // called with null selection arguments.
            final String query ="SELECT _id, " + routeColumns + " FROM routeinfo";
            Log.v("DBHelper","getColumnData :: "+query);
            return database.queryColumn("routeinfo", routeColumns, null,null);
        }
    }
