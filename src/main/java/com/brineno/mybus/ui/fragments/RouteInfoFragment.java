/*
 * Shows a bus route's details and stops. Route id suggestions come from loader 1 over the
 * routeinfo table. Picking one starts RouteDetailsTask to fill the details card and queries
 * routestops for the stop list. onCreate starts the loader, onActivityCreated wires the input and
 * list adapters, onItemClick runs each lookup, and onDestroy cancels the last task and closes the
 * last stops cursor.
 */
package com.brineno.mybus.ui.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.brineno.mybus.model.adapter.DataLoaderCallbacks;
import com.brineno.mybus.model.adapter.HighlightCursorAdapter;
import com.brineno.mybus.model.adapter.SimpleColumnCursorAdapter;
import com.brineno.mybus.model.db.BusDatabase;
import com.brineno.mybus.model.task.RouteDetailsTask;

/**
 * RouteInfoFragment
 */
public final class RouteInfoFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View rootView;
    private AutoCompleteTextView busIdInput;
    private SimpleColumnCursorAdapter stopAdapter;
    /**
     * Null until the first pick, so the list adapter starts empty; each pick replaces it.
     */
    private Cursor stopsCursor;
    private HighlightCursorAdapter suggestionAdapter;
    private ListView stopsList;
    private TextView routeInfoMessage;
    /**
     * Only the most recent details task is held, and onDestroy cancels it.
     */
    private AsyncTask detailsTask;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.brineno.mybus.R.layout.fragment_rn_info, null);
        busIdInput = (AutoCompleteTextView) rootView.findViewById(com.brineno.mybus.R.id.txt_bus_id);
        stopsList = (ListView) rootView.findViewById(com.brineno.mybus.R.id.lstViewStopsList);
        routeInfoMessage = (TextView) rootView.findViewById(com.brineno.mybus.R.id.txt_route_info_msg);

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] from = new String[]{"route_id"};
        int[] to = new int[]{android.R.id.text1};
        String tableName = "routeinfo";
        // Unlike PlatformInfoFragment, no where column or value is passed.
        suggestionAdapter = new HighlightCursorAdapter(getContext(), null, from, to, tableName, null, null);
        DataLoaderCallbacks recordLoader = new DataLoaderCallbacks(getContext(), suggestionAdapter);
        // Loader id 1 stays apart from ids 2 and 3, which PlatformInfoFragment uses in the same
        // activity loader manager.
        LoaderManager loaderManager = getActivity().getSupportLoaderManager();
        Loader serviceLoader = loaderManager.getLoader(1);
        // A new loader is created when none exists or when it is reset. Otherwise the existing one
        // is used through restartLoader.
        if (serviceLoader == null || serviceLoader.isReset()) {
            loaderManager.initLoader(1, null, recordLoader).forceLoad();
        } else {
            loaderManager.restartLoader(1, null, recordLoader).forceLoad();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        busIdInput.setAdapter(suggestionAdapter);
        busIdInput.setThreshold(1);
        busIdInput.setOnItemClickListener(this);
        suggestionAdapter.setFilterProvider();
        // A chosen suggestion puts its route_id into the input.
        RouteIdConverter autoCompletion = new RouteIdConverter(this);
        suggestionAdapter.setCursorToStringConverter(autoCompletion);

        // Maps each row's stop_name to the content view and its stop_address to the service_type
        // view.
        stopAdapter = new SimpleColumnCursorAdapter(getContext(), stopsCursor,
                new String[]{"stop_name", "stop_address"},
                new int[]{com.brineno.mybus.R.id.content, com.brineno.mybus.R.id.service_type});
        stopsList.setAdapter(stopAdapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (detailsTask != null) {
            // cancel(true) may interrupt a task that is still running; a finished task is
            // unaffected.
            detailsTask.cancel(true);
        }
        if (stopsCursor != null) {
            stopsCursor.close();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked suggestion row is cast to TextView, and its text is the route_id it shows.
        final String routeId = ((TextView) view).getText().toString();
        final View viewRouteInfo = rootView.findViewById(com.brineno.mybus.R.id.card_view_route_id_info);
        // Fetch route details
        String[] colRouteInfo = new String[]{"route_origin", "route_destination",
                "service_type", "journey_time"};
        // Same order as colRouteInfo: origin, destination, service type and journey time each go
        // to the view at the same index.
        int[] routeViewIds = new int[]{com.brineno.mybus.R.id.txt_route_id_info_route_origin,
                com.brineno.mybus.R.id.txt_route_id_info_route_destination, com.brineno.mybus.R.id.txt_route_id_info_route_type,
                com.brineno.mybus.R.id.txt_route_id_info_route_journey_time};

        // execute returns at once; the task fills viewRouteInfo later, while the card is already
        // made visible below.
        detailsTask = new RouteDetailsTask(getContext()
                , viewRouteInfo, colRouteInfo, routeViewIds
                , routeId).execute();

        // Fetch the list of stops for the selected route id
        BusDatabase bDb = BusDatabase.getInstance(getContext());
        bDb.openDatabase();
        stopsCursor = bDb.queryColumn("routestops", new String[]{"stop_name",
                "stop_address"}, "route_id", routeId);
        // The stops list shows stop_name and stop_address for the picked route; the previous
        // route's cursor is closed.
        stopAdapter.changeCursor(stopsCursor);
        // After the first pick, the details card and stop list replace the prompt message.
        viewRouteInfo.setVisibility(View.VISIBLE);
        rootView.findViewById(com.brineno.mybus.R.id.lstViewStopsList).setVisibility(View.VISIBLE);
        routeInfoMessage.setVisibility(View.GONE);

    }
}
