/*
 * Lists the stops of one route between two named stops and can open them on a map. onCreate reads
 * SRC, DEST and ROUTE_ID, shows the names and starts StopsLoadTask, which fills database and
 * stopsAdapter and binds the list. onStop cancels that task and onDestroy closes the database.
 * Clicking the map button builds LocationMarker objects from the adapter's cursor and starts Maps
 * with them.
 */
package com.brineno.mybus.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brineno.mybus.R;
import com.brineno.mybus.model.adapter.SimpleColumnCursorAdapter;
import com.brineno.mybus.model.db.BusDatabase;
import com.brineno.mybus.util.LocationMarker;

import java.util.ArrayList;

public class RouteStopsList extends AppCompatActivity implements
		View.OnClickListener {

	private AsyncTask loadTask	= null;
	ArrayList markers;
	SimpleColumnCursorAdapter stopsAdapter;
	ListView stopsList;
	TextView sourceView;
	TextView destView;
	ImageButton mapButton;

	BusDatabase database;

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_stops_list);

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		sourceView = (TextView) findViewById(R.id.txtSrc);
		destView = (TextView) findViewById(R.id.txtDest);
		stopsList = (ListView) findViewById(R.id.lstViewStopsList);
		mapButton = (ImageButton) findViewById(R.id.img_btn_map);
		
		mapButton
		.setOnClickListener(this);
		
		final Bundle extras = getIntent().getExtras();

		if (extras != null) {
			String src = extras.getString("SRC");
			String dest = extras.getString("DEST");
			String id = extras.getString("ROUTE_ID");
			Log.i("RouteList ", "Cursor src" + src);

			sourceView.setText(src);
			destView.setText(dest);
			

			// The array order (id, source, destination) is the order in which StopsLoadTask reads
			// its params.
			loadTask = new StopsLoadTask(this)
					.execute(new String[] { id, src, dest });
            // The map button stays visible only when the activity starts without extras.
            mapButton.setVisibility(View.GONE);
		}

	}

	

	@Override
	protected void onDestroy() {
		Log.i("RouteList ", " onDestroy");
		super.onDestroy();
		// database stays null until StopsLoadTask's background step has run.
		if (database != null) {
			database.closeAll();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onStop() {
		Log.i("RouteList ", " onStop");
		super.onStop();
		if (loadTask != null) {
			// Interrupts a running load; a cancelled task closes its cursor in onCancelled instead
			// of binding it.
			loadTask.cancel(true);
		}

	}

	@Override
	public void onClick(View arg0) {

		
			Adapter adapter=  stopsList.getAdapter();
			markers = new ArrayList();
			Cursor item = ((Cursor) adapter.getItem(0));
			int lat = item.getColumnIndexOrThrow("lat");
			int lon = item.getColumnIndexOrThrow("longt");
			int nameColumn = item.getColumnIndexOrThrow("stop_name");
			
			String stopname ="";
			double latitude=0.0;
			double longitude=0.0;
			if(adapter.getCount() > 0){
				
				for(int i=1;i<adapter.getCount();i++){
					latitude = item.getDouble(lat);
					longitude = item.getDouble(lon);
					stopname = item.getString(nameColumn);
					markers.add(new LocationMarker(latitude,longitude,stopname));	
					item.moveToNext();
				}
				
			}
			
			
			
			// markers travels as the MARKER_LIST extra, which Maps.onCreate reads back.
			Intent intent = new Intent(getBaseContext(), Maps.class);
			// Starting an activity from a non-activity context such as the base context requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("MARKER_LIST", markers);
			getBaseContext().startActivity(intent);
	
	}
}
