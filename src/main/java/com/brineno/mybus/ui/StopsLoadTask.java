/*
 * Loads the stops of a route between two stops off the UI thread and binds them to the list in
 * RouteStopsList. It stores the opened BusDatabase on the activity so that onDestroy can close it.
 * It also leaves the cursor open for the adapter to read.
 */
package com.brineno.mybus.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.brineno.mybus.R;
import com.brineno.mybus.model.adapter.SimpleColumnCursorAdapter;
import com.brineno.mybus.model.db.BusDatabase;

import java.util.ArrayList;

final class StopsLoadTask extends AsyncTask {

	final RouteStopsList activity;
	

	StopsLoadTask(RouteStopsList activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Cursor fcursor = null;
		String[] args = (String[]) params;
		// Cancellation is only checked here, before the database work starts.
		if (!isCancelled()) {       
			activity.database = BusDatabase.getInstance(activity.getBaseContext());
			activity.database.openDatabase();
			
			BusDatabase database = activity.database;
			String routeId = args[0];
			String src = args[1];
			String dest = args[2];
			int srcId = database.getStopNumber(routeId, src, "_id");
			int destId = database.getStopNumber(routeId, dest, "_id");
			if (database.logEnabled) {
				Log.v(database.tag, srcId + "  stop dest  " + destId);
			}
			// A stop that is not found gives -1; the result is then null and the list stays empty.
			if (srcId != -1 && destId != -1) {
				// Stops between source and destination, in travel order
				String orderBy = "_ID";
				String range = " >= " + srcId + " AND _ID <=" + destId;
				// Rows are picked by _ID between the two stops in either direction: source 12 and
				// destination 7 give _ID 7 to 12 ordered DESC, so rows come from 12 down to 7.
				if (srcId > destId) {
					range = " >= " + destId + " AND  _ID <=" + srcId;
					orderBy = "_ID DESC";
				}
				String selection = "ROUTE_ID = ? AND _ID  " + range;
				fcursor = database.database.query("routestops",
						new String[] { "_ID", "stop_address", "stop_name" }, selection,
						new String[] { String.valueOf(routeId) }, null, null, orderBy, null);
			}

		}
		return fcursor;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Cursor cursor = (Cursor) result;
		ArrayList stoplist = new ArrayList();
		String[] from = new String[] { "stop_name", "stop_address" };
		int[] to = new int[] { R.id.content, R.id.service_type };
		Log.i("RouteList ", "Cursor " + cursor);
		if (cursor != null) {
			Log.i("RouteList ", "Cursor " + cursor.getCount());
			// In each row, stop_name fills R.id.content and stop_address fills R.id.service_type.
			activity.stopsAdapter = new SimpleColumnCursorAdapter(
					activity.getBaseContext(), cursor, from, to);			
			activity.stopsList.setAdapter(activity.stopsAdapter);
			
		}
	}

	/**
	 * A task cancelled by onStop skips onPostExecute, so the cursor it found is closed here.
	 */
	@Override
	protected final void onCancelled(Object result) {
		if (result != null) {
			((Cursor) result).close();
		}
	}
}
