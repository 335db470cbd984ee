/*
 * Searches routes between a source and a destination stop name given to execute. It first looks
 * for routes serving both stops and, when there are none, for pairs of routes that meet at a
 * shared change-over stop. doInBackground builds the SQL and records in resultType which search
 * produced the cursor. onPostExecute uses that value either to list each direct route with its
 * service type, fare lookup and click handler, or to pass the change-over rows to
 * RouteCardView.showRoutes. The progress view is hidden in every outcome.
 */
package com.brineno.mybus.model.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brineno.mybus.R;
import com.brineno.mybus.model.db.BusDatabase;
import com.brineno.mybus.ui.FareLoadTask;
import com.brineno.mybus.ui.RouteCardView;
import com.brineno.mybus.ui.RouteOpenListener;
import com.brineno.mybus.util.AppLinkHelper;

public final class RouteSearchTask extends AsyncTask {
    RouteCardView callback;
    Context context;
    String from;
    String to;
    int mode;
    /**
     * 0 for a direct-route cursor, 1 for a change-over cursor; written in doInBackground and read
     * after it in onPostExecute.
     */
    int resultType = 0;

    /**
     * mode 0 (General) drops routes starting with V or BIAS. Mode 1 (AC) keeps only the V routes,
     * and drops BIAS and G. Any other value (All) adds no route filter.
     */
    public RouteSearchTask(Context context, RouteCardView callback, int mode) {
        this.context = context;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    protected final Object doInBackground(Object[] Params) {
        // The cast succeeds only when execute is given a String[] itself; index 0 is the source
        // name and index 1 the destination.
        String[] params = (String[]) Params;
        Cursor direct = null;
        BusDatabase dbAdapter = BusDatabase.getInstance(context);
        dbAdapter.openDatabase();
        if (!isCancelled()) {
            // Names are spliced into SQL string literals, so each single quote is doubled: "St
            // Mary's" becomes "St Mary''s".
            String srcName = params[0].replaceAll("'", "''");
            String destName = params[1].replaceAll("'", "''");

            // A name like "Stop [Alias]" also matches on the alias
            String destNameAllies = null;
            // Same alias split as in getStopNumber: for "Depot [D1]" the alias is substring(7, 9)
            // = "D1" and the name becomes "Depot ".
            int destIndex = destName.indexOf("[");
            if (destIndex != -1) {
                destNameAllies = destName.substring(destIndex + 1, destName.length() - 1);
                Log.v(dbAdapter.tag, "  destNameAllies " + destNameAllies);
                destNameAllies.replace("]", "");
                Log.v(dbAdapter.tag, "  destNameAllies " + destNameAllies);
                destName = destName.substring(0, destIndex);
            }
            String srcNameAllies = null;
            int srcIndex = srcName.indexOf("[");
            if (srcIndex != -1) {
                srcNameAllies = srcName.substring(srcIndex + 1, srcName.length() - 1);
                Log.v(dbAdapter.tag, "  destNameAllies " + srcNameAllies);
                srcNameAllies.replace("]", "");
                Log.v(dbAdapter.tag, "  destNameAllies " + srcNameAllies);
                srcName = srcName.substring(0, srcIndex);
            }
            if (dbAdapter.logEnabled)
                Log.v(dbAdapter.tag, "replaced " + srcName + "  " + destName);

            // LIKE with no wildcard matches case-insensitively for ASCII letters, though a '%' or
            // '_' inside a name still acts as a wildcard. Destination rows are kept only when
            // their route also passes the source, through the IN subquery.
            String directQuery = "SELECT _id, Route_id FROM routestops WHERE (STOP_NAME LIKE '" + destName + "'";
            directQuery += destNameAllies != null ? " OR STOP_NAME LIKE '" + destNameAllies + "' )" : ")";
            directQuery += " AND Route_id IN (SELECT Route_id FROM routestops WHERE STOP_NAME  LIKE '" + srcName + "'";
            // This closes the IN subquery, so the mode filters below apply to the outer
            // destination rows.
            directQuery += srcNameAllies != null ? " OR STOP_NAME LIKE '" + srcNameAllies + "' )" : ")";
            if (mode == 0) {
                directQuery += " AND ROUTE_ID  NOT like 'V%' AND route_id not like 'BIAS%'";
            } else if (mode == 1) {
                directQuery += " AND ROUTE_ID like 'V%' AND route_id not like 'BIAS%' AND route_id not like 'G%'";
            }
            if (dbAdapter.logEnabled)
                Log.v(dbAdapter.tag, directQuery);
            direct = dbAdapter.database.rawQuery(directQuery, null);
            Log.v(dbAdapter.tag, " Cursor size " + direct.getCount() + "  " + direct.getColumnName(0) + "  " + direct.getColumnName(1));

            // from and to keep the names as typed, before quote doubling and alias splitting.
            from = params[0];
            to = params[1];
            Snackbar.make(callback.container, "Search complete", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            // The change-over search uses the full names, brackets included, matched anywhere in
            // STOP_NAME through %...%, and applies no mode filter.
            if (direct == null || direct.getCount() == 0) {

                // No direct route: look for a change-over stop served by routes from both ends
                String srcString  = params[0];
                String destString = params[1];
                srcString = srcString.replaceAll("'", "''");
                destString = destString.replaceAll("'", "''");
                String srcQuery = " SELECT a._id  from  routestops a where a.stop_name LIKE '%" + srcString + "%'";
                String destQuery = " SELECT a._id  from  routestops a where a.stop_name LIKE '%" + destString + "%'";
                // table_1 pairs each route through a stop matching the source with every stop name
                // on that route as midstop; table_2 does the same from the destination. Joining on
                // midstop gives rows of start stop, first route, change-over stop, second route
                // and destination stop, at indices 0 to 4.
                String indirectQuery = "select table_1.startStop, table_1.first_route_id, table_1.midstop " +
                        ", table_2.second_route_id, table_2.deststop from " +
                        " (SELECT DISTINCT(aaa.stop_name) midstop, ddd.route_id first_route_id, ddd.stop_name startstop from routestops aaa " +
                        "inner join ( SELECT  b.route_id , b.stop_name from routestops b  Inner join " +
                        "(select _id, route_id  from routestops  ) as cc ON b._id = cc._id where cc._id " +
                        "IN (" + srcQuery + ") ) as ddd on ddd.route_id = aaa.route_id ) table_1" +
                        " inner join " +
                        "(SELECT DISTINCT(aaa2.stop_name) midstop, ddd2.route_id second_route_id, ddd2.stop_name deststop from routestops aaa2 " +
                        "inner join ( SELECT  b2.route_id , b2.stop_name from routestops b2  Inner join " +
                        "(select _id, route_id from routestops  ) as cc2 ON b2._id = cc2._id where cc2._id " +
                        "IN (" + destQuery + ") ) as ddd2 on ddd2.route_id = aaa2.route_id) table_2 on table_1.midstop =" +
                        " table_2.midstop";

                if (dbAdapter.logEnabled)
                    Log.v(dbAdapter.tag, " SEARCHINDIRECT " + indirectQuery);
                direct.close();
                direct = dbAdapter.database.rawQuery(indirectQuery, null);
                resultType = 1;
            }

        }
        // Null when the task was cancelled before searching.
        return direct;
    }


    @Override
    protected final void onPostExecute(Object result) {
        RouteCardView v = callback;
        Cursor routes = (Cursor) result;
        ViewGroup root = (ViewGroup) v.container.findViewById(R.id.route_list);

        routes.moveToFirst();
        String busType = "";

        if (resultType == 0) {

            if (routes != null && routes.getCount() > 0) {

                    root.setClickable(true);

                // Item numbers shown to the user start at 1.
                int count = 1;
                while (true) {
                    View v2 = View.inflate(v.activity, R.layout.fragment_item, null);
                    v2.setClickable(true);
                    TextView tv = (TextView) v2.findViewById(R.id.count_number);
                    tv.setVisibility(View.VISIBLE);
                    TextView text = (TextView) v2.findViewById(R.id.content);
                    TextView sType = (TextView) v2.findViewById(R.id.service_type);
                    v2.findViewById(R.id.eta);
                    TextView fare = (TextView) v2.findViewById(R.id.fare);
                    // Column 1 is Route_id; column 0 is _id.
                    String routeName = routes.getString(1);

                    // The service type and the bus type are the fare's type and subtype.
                    if (routeName.startsWith("V")) {
                        sType.setText("AC");
                        busType = "Vajra";
                    } else if (routeName.startsWith("K")) {
                        sType.setText("VayuVajra Service");
                        busType = "Vajra";
                    } else {

                        sType.setText("General");
                        busType = "Ordinary";
                    }
                    // So "V500" gives AC and Vajra, "K1" gives VayuVajra Service and Vajra, and
                    // any other prefix, such as "201", gives General and Ordinary.
                    sType.setVisibility(View.VISIBLE);
                    // summary collects every listed route name, each preceded by a space.
                    v.summary = v.summary + " " + routeName;
                    Log.i("RouteListCard ", routeName + " " + count);
                    text.setText(routeName);
                    tv.setText("" + (count++));
                    root.addView(v2);
                    // Each route starts its own FareLoadTask, which gets the shown service type,
                    // the bus type and this item's fare view, along with the route and the card's
                    // source and destination.
                    new FareLoadTask(v, sType.getText().toString(), busType, fare).execute(new String[] { routeName, v.source, v.destination });

                    v2.setOnClickListener(new RouteOpenListener(v, routeName));
                    // Stops after the last row, or after the first item when the card is offline,
                    // so the offline case lists one route.
                    if (!routes.moveToNext() || v.offline)
                        break;
                }
                routes.close();
                // The share button is enabled only after at least one direct route is listed.
                ImageButton imageButton = (ImageButton) v.container.findViewById(R.id.img_btn_share_route);
                AppLinkHelper.setButtonState(imageButton, true);
                imageButton.setClickable(true);
                imageButton.setEnabled(true);
            }
            else {
                View v2 = View.inflate(v.activity, R.layout.fragment_item, null);
                TextView t = (TextView) v2.findViewById(R.id.content);
                t.setText(" NO ROUTE FOUND ..");
                root.addView(v2);

            }
        } else {
            if (routes != null && routes.getCount() != 0) {
                // showRoutes reads the change-over cursor through before it is closed below.
                v.showRoutes(routes);

            } else {
                View v2 = View.inflate(v.activity, R.layout.fragment_item, null);
                TextView t = (TextView) v2.findViewById(R.id.content);
                root.addView(v2);
                t.setText(" NO ROUTE FOUND ..");

            }
            routes.close();
        }

        // Runs after every branch above, whatever the search found.
        v.container.findViewById(R.id.route_seach_progress).setVisibility(View.GONE);
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        Log.v("SearchRouteTask ", "" + progress[0]);
    }

}
