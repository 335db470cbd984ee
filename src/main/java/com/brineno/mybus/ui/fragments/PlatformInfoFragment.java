/*
 * Looks up platforms at a bus depot: the user picks a depot and a search type, types a platform
 * number or a route id with loader-backed suggestions, and picking a suggestion queries
 * plateform_info for the matching routes or platforms. loadPlatforms builds a new suggestion
 * adapter and starts loader 3 (platform numbers) or loader 2 (route ids). attachSuggestionAdapter
 * must follow it to put the new adapter on the input, and resetView clears the previous result.
 * onItemClick fills the stops list that the recycler view and ShareClickListener read, and
 * onDestroy removes both loaders from the activity's loader manager.
 */
package com.brineno.mybus.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brineno.mybus.model.adapter.DataLoaderCallbacks;
import com.brineno.mybus.model.adapter.HighlightCursorAdapter;
import com.brineno.mybus.model.adapter.RouteListAdapter;
import com.brineno.mybus.model.db.BusDatabase;
import com.brineno.mybus.util.AppLinkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Platform Information Fragment
 */
public final class PlatformInfoFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private TextView platformMessage;
	private HighlightCursorAdapter suggestionAdapter;
	AutoCompleteTextView searchInput;
    Spinner depotSpinner;
    RadioGroup searchTypeGroup;
	private View rootView;
	/**
	 * Spinner order: a selected name containing "Majestic" is sent to the query as depot 1, and
	 * any other name as depot 2.
	 */
	private String[] depots = new String[]{"Majestic","ShivaJi Nagar"};
	private ArrayAdapter depotAdapter;
	/**
	 * Each onItemClick replaces this list rather than clearing it; the stop adapter's items and
	 * ShareClickListener read the current list.
	 */
	List stops = new ArrayList();
	private RouteListAdapter stopAdapter;
	private BusDatabase database;
	/**
	 * A value of -1 means no loader has been started, so onDestroy has none to destroy.
	 */
	private int loaderId = -1;
	private String logTag = "PlatformInfo";
	private ImageButton shareButton;
	private RecyclerView stopRecyclerView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(com.brineno.mybus.R.layout.fragment_platform_info, null);
		depotSpinner = (Spinner)rootView.findViewById(com.brineno.mybus.R.id.spinner_bus_depo);
		searchInput = (AutoCompleteTextView) rootView.findViewById(com.brineno.mybus.R.id.txt_autocomplete_view);
		platformMessage = (TextView) rootView.findViewById(com.brineno.mybus.R.id.txt_platform_dis_msg);
		searchTypeGroup = (RadioGroup) rootView.findViewById(com.brineno.mybus.R.id.radioGroup_search_type);
		stopRecyclerView = (RecyclerView) rootView.findViewById(com.brineno.mybus.R.id.RcView_stop_name);

	        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
	        stopRecyclerView.setLayoutManager(layoutManager);

		shareButton = (ImageButton) rootView.findViewById(com.brineno.mybus.R.id.img_btn_share);

		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Built before the views exist; onActivityCreated attaches it to the spinner.
		depotAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_dropdown_item, depots);
		depotAdapter.setDropDownViewResource(com.brineno.mybus.R.layout.support_simple_spinner_dropdown_item);

		String[] from = new String[] {"plateform_number"};
		int[] to = new int[] {android.R.id.text1};
		// Starts in platform search for Majestic, which matches the first spinner entry and the
		// default search type.
		loadPlatforms(3, "plateform_info", from, to, "bus_depo","Majestic");
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		depotSpinner.setAdapter(depotAdapter);
		depotSpinner.setOnItemSelectedListener(this);
		// Uses the adapter that loadPlatforms built in onCreate.
		searchInput.setAdapter(suggestionAdapter);
		searchInput.setThreshold(1);

		RadioGroup.OnCheckedChangeListener radioButtonListener = new SearchTypeListener(this);

		searchTypeGroup.setOnCheckedChangeListener(radioButtonListener);
		searchInput.setOnItemClickListener(PlatformInfoFragment.this);

		// stops is still the initial empty list here; onItemClick later swaps in a new list
		// through the adapter's items field.
		stopAdapter = new RouteListAdapter(stops, RouteListAdapter.TYPE_COUNT);
		shareButton.setOnClickListener(new ShareClickListener(this));
		stopRecyclerView.setAdapter(stopAdapter);
	}

	@Override public final void onDestroy() {
		super.onDestroy();
		if(loaderId != -1) {
			// The loaders live in the activity's loader manager, so they outlive this fragment
			// unless destroyed here.
			LoaderManager loaderManager = getActivity().getSupportLoaderManager();
			Log.v("PlatformInfo "," Loaderid "+loaderId);
			// Both search types' loaders, 2 and 3, may have been started.
			loaderManager.destroyLoader(2);
			loaderManager.destroyLoader(3);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		String location = depotSpinner.getSelectedItem().toString();
		int id1 = searchTypeGroup.getCheckedRadioButtonId();

		String resultColumn = null;
		String column = null;
		String text = null;

		// Platform search returns route_id for the typed platform number; route search returns
		// plateform_number for the typed route id.
		switch(id1)
		{
		case com.brineno.mybus.R.id.search_type_platform :
			resultColumn = "route_id";
			column = "plateform_number";
			text = "List of Buses from Plateform "+searchInput.getText();

			break;
		case com.brineno.mybus.R.id.search_type_route :
			resultColumn = "plateform_number";
			column = "route_id";
			text = "Bus No. "+ searchInput.getText() + " runs from Plateform..";
			break;
		}

		Boolean inputValid = true;

		// Only non-empty input runs the query; an empty box leaves the previous result on screen.
		inputValid = searchInput.getText().toString() != null;
		inputValid = inputValid & searchInput.getText().toString().length() > 0;

		if(inputValid)
		{
			// Depot code for bus_depo: "Majestic" gives "1" and "ShivaJi Nagar" gives "2".
			String locVal = 1 + "";
			database = BusDatabase.getInstance(getContext());
			database.openDatabase();
			if(location.contains("Majestic"))
			{
				locVal = 1 + "";
			}
			else {
				locVal = 2 + "";
			}
			// For example, a platform search for "5" at Majestic runs SELECT _id, route_id FROM
			// plateform_info WHERE plateform_number = ? AND bus_depo= ? with the arguments "5" and
			// "1". The typed text is bound as an argument, not concatenated into the SQL.
			String sql = "SELECT _id, " + resultColumn 
					+ " FROM plateform_info"
					+ " WHERE "
					+ " " + column +" = ? AND "
					+"bus_depo= ?";

			Log.v(database.tag,"bus"+ location.contains("Mejestic")+ location+ " sql "+ sql);
			Cursor c = database.database.rawQuery(sql, new String[]{searchInput.getText().toString(), locVal});
			// looping through all rows and adding to list
			c.moveToFirst();  

			// A fresh list each time, so the previous result is dropped rather than appended to.
			stops = new ArrayList();
			// Column 1 is the selected result column; column 0 is _id.
			for (int i = 0; i < c.getCount(); i++) {
				stops.add(c.getString(1));
				c.moveToNext();
			}
			c.close();
			// Without notifyDataSetChanged, the recycler view would keep drawing the old rows.
			stopAdapter.items = stops;
			stopAdapter.notifyDataSetChanged();
			// display stops list
			rootView.findViewById(com.brineno.mybus.R.id.card_RcView_stop_name).setVisibility(View.VISIBLE);
			platformMessage.setVisibility(View.VISIBLE);
			rootView.findViewById(com.brineno.mybus.R.id.txt_info_msg).setVisibility(View.GONE);
			platformMessage.setText(text);

			// The share button state is set true here and false in resetView, so it follows
			// whether a result is on screen.
			AppLinkHelper.setButtonState(shareButton,true);

		}
	}

	/**
	 * A depot change reloads the current search type's suggestions for the new depot and clears
	 * the old result, taking the same steps SearchTypeListener takes for a type change.
	 */
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		depotSpinner.getSelectedItem().toString();
		int id1 = searchTypeGroup.getCheckedRadioButtonId();

		switch(id1)
		{
		case com.brineno.mybus.R.id.search_type_platform :
			String[] from = new String[] {"plateform_number"};
			int[] to = new int[] {android.R.id.text1};
			loadPlatforms(3, "plateform_info", from, to
					, "bus_depo", depotSpinner.getSelectedItem().toString());
			attachSuggestionAdapter();
			resetView();
			break;
		case com.brineno.mybus.R.id.search_type_route :
			String[] fromRouteId = new String[] {"route_id"};
			int[] toRouteId = new int[] {android.R.id.text1};
			loadPlatforms(2, "plateform_info", fromRouteId, toRouteId
					, "bus_depo", depotSpinner.getSelectedItem().toString());
			attachSuggestionAdapter();
			resetView();
			break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {


	}

	/**
	 * Stores id in loaderId for onDestroy and builds a new cursorless suggestion adapter for the
	 * given table, filter column, filter value and display columns. It then starts the loader with
	 * WHERE and WHERE_Val arguments, and forceLoad makes it load right away. The new adapter is
	 * not shown until attachSuggestionAdapter runs.
	 */
	final void loadPlatforms(int id, String tableName, String[] from,int[] to, String whereCol, String whereVal)
	{
		loaderId = id;
		suggestionAdapter = new HighlightCursorAdapter(getContext(), null, from, to, tableName, whereCol, whereVal);
		suggestionAdapter.setFilterProvider();
		DataLoaderCallbacks recordLoader = new DataLoaderCallbacks(getContext(), suggestionAdapter);

		LoaderManager loaderManager = getActivity().getSupportLoaderManager();

		Bundle loaderArgs = new Bundle();
		loaderArgs.putString("WHERE",whereCol);
		loaderArgs.putString("WHERE_Val",whereVal);


		Loader routeLoader = loaderManager.getLoader(id);
		// A loader already under this id is restarted with the new args; otherwise initLoader
		// is used.
		if(routeLoader !=null && !routeLoader.isReset()) {
			loaderManager.restartLoader(id, loaderArgs, recordLoader).forceLoad();
		}
		else {
			loaderManager.initLoader(id, loaderArgs, recordLoader).forceLoad();
		}

		// SimpleCursorAdapter uses this converter for the text put in the input when a suggestion
		// is picked, which is the value of from[0].
		ColumnSuggestionConverter autoCompletion = new ColumnSuggestionConverter(this, from);

		suggestionAdapter.setCursorToStringConverter(autoCompletion);

	}

	/**
	 * Runs after every depot or search type change, so a result never stays on screen under a
	 * different query.
	 */
	final void resetView()
	{
		searchInput.setText("");
		rootView.findViewById(com.brineno.mybus.R.id.card_RcView_stop_name).setVisibility(View.GONE);
		rootView.findViewById(com.brineno.mybus.R.id.txt_info_msg).setVisibility(View.VISIBLE);
		platformMessage.setVisibility(View.INVISIBLE);

		AppLinkHelper.setButtonState(shareButton,false);
	}

	/**
	 * Must run after loadPlatforms, which replaces suggestionAdapter; otherwise the input keeps
	 * the previous adapter.
	 */
	final void attachSuggestionAdapter()
	{
		searchInput.setAdapter(suggestionAdapter);

	}


}
