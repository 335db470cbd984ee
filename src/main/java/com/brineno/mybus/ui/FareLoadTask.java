/*
 * Looks up a fare for a trip between two stops of a route and shows it in a given TextView. The
 * constructor opens the shared BusDatabase on the calling thread. doInBackground turns the two
 * stop names into a stage count and queries the fare table. onPostExecute writes the first row's
 * first column and closes the cursor. When the card is offline no query runs and nothing is shown.
 */
package com.brineno.mybus.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brineno.mybus.model.db.BusDatabase;

public final class FareLoadTask extends AsyncTask {

	final RouteCardView card;
	BusDatabase database;
	private String fareSubtype;
	private String fareType;
	private final TextView fareView;

	public FareLoadTask(RouteCardView card, String fareType, String fareSubtype,
			TextView fareView) {
		this.card = card;
		this.fareType = fareType;
		this.fareSubtype = fareSubtype;
		database = BusDatabase
				.getInstance(card.activity);
		database.openDatabase();
		this.fareView = fareView;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Cursor fcursor = null;
		// Expects params as {route id, source stop name, destination stop name}.
		String[] args = (String[]) params;
		if (!card.offline) {
			int stageCount = 0;
			String routeId = args[0];
			// getStopNumber binds the names as arguments, so they go as typed: a name such as
			// "St. John's" keeps its single quote.
			String src = args[1];
			String dest = args[2];
			int srcStage = database.getStopNumber(routeId, src, "stage_number");
			int destStage = database.getStopNumber(routeId, dest, "stage_number");
			if (database.logEnabled) {
				Log.v(database.tag, "STOP COUNT :: src " + srcStage + "  des " + destStage);
			}
			if (srcStage != -1 && destStage != -1) {
				if (database.logEnabled) {
					Log.v(database.tag, "STOP COUNT : stop counts " + srcStage + "   " + destStage);
				}
				// Distance in stages regardless of direction: stages 3 and 7 give 4 either way. If
				// either stop was not found (-1), stageCount stays 0 and the stage-0 row is looked
				// up.
				stageCount = srcStage > destStage ? srcStage - destStage : destStage - srcStage;
			}
			String query = " SELECT Adult,Child,SeniorCitizen FROM fare WHERE type = ? AND subtype = ?"
					+ " AND Fare_Stage_Number = " + stageCount;
			if (database.logEnabled) {
				Log.v(database.tag, query);
			}
			// String.valueOf turns a null type or subtype into the text "null" rather than passing
			// null.
			fcursor = database.database.rawQuery(query,
					new String[] { String.valueOf(fareType), String.valueOf(fareSubtype) });

		}
		return fcursor;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Cursor c = (Cursor) result;
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			Log.v("onPost ", c.getCount() + " " +c.getString(0));
			fareView.setText("Rs." + c.getString(0));
			fareView.setVisibility(View.VISIBLE);
		}
		if (c != null) {
			c.close();
		}
	}
}
