/*
 * Loads, on a background thread, the platform numbers from plateform_info rows whose bus_depo
 * equals the depot that DataLoaderCallbacks passes for loader id 3. The database comes from the
 * shared BusDatabase instance, which is opened before each query.
 */
package com.brineno.mybus.model.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.brineno.mybus.model.db.BusDatabase;

final class PlatformNumberLoader extends AsyncTaskLoader<Cursor>
    {
        final DataLoaderCallbacks callbacks;
        final String depot;

        PlatformNumberLoader(DataLoaderCallbacks callbacks, Context context, final String depot) {
            super(context);
            this.callbacks=callbacks;
            this.depot=depot;

        }

        @Override
        public Cursor loadInBackground() {


                BusDatabase database= BusDatabase.getInstance(callbacks.context);
                database.openDatabase();
            final String table="plateform_info";
            final String columnName[]={"plateform_number"};
            final String dataWhere="bus_depo";
            // Grouping by plateform_number yields one row per platform number even when several
            // rows of the depot repeat it.
            return database.queryGrouped(table,columnName,dataWhere,depot,"plateform_number");


        }
    }
