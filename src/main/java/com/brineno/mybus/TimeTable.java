/*
 * Activity whose onCreate does all the work: it inflates one row per stop of route "1" from the
 * routestops table into stopsLayout, then walks every row of routeinfo and estimates each stop's
 * time on that route by splitting the trip from first start to first arrival into equal steps. The
 * estimates go to standard output through debugPrint rather than to the screen. Two cursors are
 * opened and closed per route, and the routestops query runs again for every route.
 */
package com.brineno.mybus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineno.mybus.model.db.BusDatabase;

public class TimeTable extends FragmentActivity {

	/**
	 * Route whose stops fill stopsLayout; nothing in this class changes it.
	 */
	private String routeId = "1"; 
	
	private RecyclerView timeTableView;
	private SQLiteDatabase database;
	private TextView routeIdText;
	private LinearLayout stopsLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.timetable);
		routeIdText = (TextView) findViewById(R.id.txt_route_id);
		
		stopsLayout = 
				(LinearLayout) findViewById(R.id.lstViewStopsList);
		timeTableView = 
				(RecyclerView) findViewById(R.id.recycle_time_table);
		
		BusDatabase busDatabase = BusDatabase.getInstance(getBaseContext());
		busDatabase.openDatabase();

		Cursor cursor = 
			busDatabase.queryColumn("routestops",
				new String[] {"route_id","stop_name"}, "route_id", routeId);
		
		// The grid gets one span per stop row returned for the route, and at least the one span
		// that it needs.
		GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 
				Math.max(cursor.getCount(), 1));
		
		timeTableView.setLayoutManager(manager);
		// moveToFirst followed by moveToPrevious leaves the cursor before the first row, so the
		// moveToNext loop visits every row starting with the first.
		cursor.moveToFirst();
		cursor.moveToPrevious();
		while (cursor.moveToNext()) {
			View view = 
					View.inflate(getBaseContext(),
						R.layout.fragment_item, 
						null);
				view.setClickable(true);
				((TextView)view.findViewById(R.id.count_number)).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(R.id.content)).setText(cursor.getString(2));
				stopsLayout.addView(view);
		}
		cursor.close();
		
		database = BusDatabase.getInstance(this).openDatabase();
		
		String allRoutes = "SELECT * from routeinfo";
		Cursor cursor1 = 
				database.rawQuery(allRoutes, null);
		
		// getColumnIndexOrThrow throws IllegalArgumentException if routeinfo lacks one of these
		// columns, so the loop below relies on all three being present.
		int routeIdC = 
				cursor1.getColumnIndexOrThrow("route_id");
		int originC = cursor1.getColumnIndexOrThrow(
				"Origin_Start_time");
		int destC = cursor1
				.getColumnIndexOrThrow("Arrival_at_destination");
		
		while(cursor1.moveToNext()) {
			System.out.println();
			String routeIdD = cursor1.getString(routeIdC);
			String origin = cursor1.getString(originC);
			String dest = cursor1.getString(destC);
			
			String timeTableQuery2 =  
					"SELECT * from routestops where route_id= ?";
			
			Cursor timeTableCursor2 = 
					database.rawQuery(timeTableQuery2, new String[] {String.valueOf(routeIdD)});	
			
			int stopsCount = timeTableCursor2.getCount();
			debugPrint( " StopsCount " + stopsCount );
			// Both columns hold comma-separated "H:MM" times, and only the first entry is used.
			// For example, "6:30,7:15" gives hour 6 and minute 30, so time is set to 6:30 on
			// 1 January 1970 in the device's time zone.
			String[] origins = origin.split(",");
			String[] desties = dest.split(",");
			
			debugPrint(" Start time " + origins[0] +
					"  dest " + desties[0]);
			String[] time1 = origins[0].split(":");
			
			int hour = Integer.parseInt(time1[0]);
			int min = Integer.parseInt(time1[1]);
			
			Time time = new Time();
			time.set(0, min, hour, 1, 0, 1970);
			
			debugPrint(" Time " + time.hour + "  " + time.minute);
			time1 = desties[0].split(":");
			hour = Integer.parseInt(time1[0]);
			min = Integer.parseInt(time1[1]);
			
			Time time2 = new Time();
			time2.set(0, min, hour, 1, 0, 1970);
			
			debugPrint(" Time " + time2.hour + "  " + time2.minute);
			
			long desSec = time2.toMillis(true);
			long starSec = time.toMillis(true);
			
			debugPrint(" desSec " + desSec 
					+ " starSec "  + starSec );
			long diff = desSec - starSec;
			//GAP in Millis
			debugPrint(timeTableQuery2);
			// The stopsCount check keeps the division from running with zero stops. For example,
			// start 6:30, arrival 7:30 and 4 stops give diff 3,600,000 ms and gap 900,000 ms, so
			// the loop prints 6:30, 6:45, 7:00 and 7:15: each stop shows the time before gap is
			// added.
			if (stopsCount> 0 ) {
				long gap = diff/stopsCount;
				System.out.println();
				debugPrint(" GAP " + gap + " diff " + diff);
				timeTableCursor2.moveToFirst();
				System.out.println();
				for (int i=0; i< stopsCount; ++i) {
					debugPrint(" stop " + i + " stop_name  " + timeTableCursor2.getString(3));
					debugPrint("\t\t" + time.hour + " :" + time.minute);
					// toMillis(true) ignores daylight saving, matching how starSec and desSec were
					// computed, and set(long) then rewrites time for the next stop.
					starSec = time.toMillis(true);
					starSec += gap;
					time.set(starSec);
					timeTableCursor2.moveToNext();
					
					System.out.println();
				}
			}
			timeTableCursor2.close();
			System.out.println();
		}
		cursor1.close();
	}
	
	/**
	 * Prints without a line break; the System.out.println calls in the loop end each line.
	 */
	static private void debugPrint(String msg) {
		System.out.print(" " + msg + " "); 
	}
	
}
