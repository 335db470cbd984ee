/*
 * Fills a set of text views from a route's routeinfo row: columns[i] is read from the first
 * matching row and written to the view with id viewIds[i] inside the given view. The database is
 * opened on the calling thread in the constructor, queried on a worker thread and read back on the
 * UI thread.
 */
package com.brineno.mybus.model.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.brineno.mybus.model.db.BusDatabase;

public final class RouteDetailsTask extends AsyncTask {
    private View view;
    private Context context;
    private String[] columns;
    private int[] viewIds;
    private final BusDatabase dbAdapter;
    private String routeId;

    /**
     * columns and ids are parallel arrays: ids needs an entry for each column, in the same order.
     */
    public RouteDetailsTask(Context context, View v, String[] columns, int[] ids, String route_id) {
        this.context = context;
        this.view = v;
        this.columns = columns;
        viewIds = ids;
        routeId = route_id;
        dbAdapter = BusDatabase.getInstance(context);
        dbAdapter.openDatabase();
    }

    @Override
    protected final Object doInBackground(Object[] Params) {
        Cursor routeInfo = null;
        // A task cancelled before it starts returns null, which onPostExecute skips.
        if (!isCancelled()) {
            routeInfo = dbAdapter.queryColumn("routeinfo", columns, "route_id", routeId);

            Snackbar.make(view, "Search complete", Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }
        return routeInfo;
    }


    @Override
    protected final void onPostExecute(Object result) {
        Cursor routeInfo = (Cursor) result;

        if (routeInfo != null) {
            routeInfo.moveToFirst();
            int i = 0;
            while (i < columns.length) {
                String columnName = columns[i];
                // Throws IllegalArgumentException if a requested column is not in the result.
                int columnIndex = routeInfo.getColumnIndexOrThrow(columnName);
                String data = routeInfo.getString(columnIndex);
                TextView tv = (TextView) view.findViewById(viewIds[i]);
                tv.setText(data);

                i++;
            }
            routeInfo.close();
        }
    }

}
