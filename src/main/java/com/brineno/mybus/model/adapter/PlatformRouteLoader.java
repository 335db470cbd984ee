/*
 * Loads, on a background thread, the route_id values of plateform_info rows whose bus_depo matches
 * the depot given for loader id 2. The shared BusDatabase instance is opened first.
 */
package com.brineno.mybus.model.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.brineno.mybus.model.db.BusDatabase;

final class PlatformRouteLoader  extends AsyncTaskLoader<Cursor>
    {
        final DataLoaderCallbacks callbacks;
        final String depot;
        PlatformRouteLoader(DataLoaderCallbacks callbacks, Context context, final String depot) {
            super(context);
            this.callbacks=callbacks;
            this.depot=depot;
        }

        @Override
        public Cursor loadInBackground() {

            BusDatabase database= BusDatabase.getInstance(callbacks.context);
            database.openDatabase();
            final String table="plateform_info";
            final String columnName[]={"route_id"};
            final String dataWhere="bus_depo";
            // Grouping by route_id returns each route once even when several rows of the depot
            // share it.
            return database.queryGrouped(table,columnName,dataWhere,depot,"route_id");

        }
    }
