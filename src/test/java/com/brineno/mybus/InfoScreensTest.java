/*
 * Checks the Route info and Platform info screens end to end against the packaged database. Each
 * test resets the database, builds MyBusHome and switches screens through the drawer menu.
 * typeAndPick then drives a cursor-backed AutoCompleteTextView the way a rider types and taps a
 * suggestion. Results are read back from text fields, a ListView of stops, and a RecyclerView
 * whose rows listed binds by hand. The last test queries BusDatabase directly to pin which
 * platforms belong to each depot, the data that the depot spinner's searches rely on.
 */
package com.brineno.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.brineno.mybus.model.adapter.RouteListAdapter;
import com.brineno.mybus.model.db.BusDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Route info and Platform info, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private MyBusHome home;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        home = Robolectric.buildActivity(MyBusHome.class).setup().get();
    }

    /**
     * Switches screens without opening the drawer; settle lets the fragment swap finish, so
     * findViewById then sees the new screen's views.
     */
    private void show(int itemId) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        TestSupport.settle(home);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Types into the field, waits for the suggestions and picks the first, as a rider does. */
    private List<String> typeAndPick(AutoCompleteTextView input, String typed) throws Exception {
        // The adapter gets its cursor asynchronously, and typing before it is set would filter
        // nothing, so the helper waits for it first.
        final CursorAdapter adapter = (CursorAdapter) input.getAdapter();
        TestSupport.idleUntil(() -> adapter.getCursor() != null);
        input.setText(typed);
        // Waits until the filtered rows reflect the typed text, checked on column 1 of the first
        // row, because until the filter runs the adapter still holds its earlier rows.
        TestSupport.idleUntil(() -> adapter.getCount() > 0 && ((Cursor) adapter.getItem(0)).getString(1).contains(typed));
        List<String> offered = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            offered.add(((Cursor) adapter.getItem(i)).getString(1));
        }
        // Builds the row view for position 0 so that the click listener receives a real row, as it
        // would from a tap.
        View row = adapter.getView(0, null, (ViewGroup) input.getParent());
        // A real pick first replaces the field text with convertToString of the row and then calls
        // the item click listener; both steps are done here in that order.
        input.setText(adapter.convertToString((Cursor) adapter.getItem(0)));
        input.getOnItemClickListener().onItemClick(null, row, 0, adapter.getItemId(0));
        // Returns every suggestion the filter offered, so callers can assert what got through; for
        // example, typing 500 offers only V-500D.
        return offered;
    }

    @Test
    public void routeInfoShowsThePickedRoutesDetailsAndStops() throws Exception {
        show(R.id.nav_route_info);
        assertEquals(Arrays.asList("V-500D"), typeAndPick((AutoCompleteTextView) home.findViewById(R.id.txt_bus_id), "500"));
        TestSupport.idleUntil(() -> text(R.id.txt_route_id_info_route_origin).length() > 0);
        assertEquals("Hebbal", text(R.id.txt_route_id_info_route_origin));
        assertEquals("Silk Board", text(R.id.txt_route_id_info_route_destination));
        assertEquals("AC", text(R.id.txt_route_id_info_route_type));
        assertEquals("70 min", text(R.id.txt_route_id_info_route_journey_time));
        assertEquals(View.GONE, home.findViewById(R.id.txt_route_info_msg).getVisibility());
        // Waits for the Search complete snackbar before reading the stops list, so the list is
        // counted only after that search has reported.
        TestSupport.idleUntil(() -> "Search complete".equals(TestSupport.snackbarText(home)));

        ListView stops = (ListView) home.findViewById(R.id.lstViewStopsList);
        assertEquals(5, stops.getAdapter().getCount());
        // Rows are built straight from the adapter, so the check does not depend on which rows the
        // ListView has laid out; content holds the stop name and service_type the longer place
        // text.
        View first = stops.getAdapter().getView(0, null, stops);
        assertEquals("Hebbal", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals("Hebbal Flyover, Hebbal", ((TextView) first.findViewById(R.id.service_type)).getText().toString());
    }

    /**
     * Binds each position into a fresh holder and joins count_number with content, giving strings
     * such as 2. 401.
     */
    private List<String> listed() {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.RcView_stop_name);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Holders are created and bound through the adapter itself, since the RecyclerView may
            // not have laid out every row.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.count_number)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.content)).getText());
        }
        return rows;
    }

    @Test
    public void platformInfoListsThePlatformsRoutesAndSharesThem() throws Exception {
        show(R.id.nav_plateform_info);
        Spinner depot = (Spinner) home.findViewById(R.id.spinner_bus_depo);
        assertEquals("Majestic", depot.getItemAtPosition(0));
        assertEquals("ShivaJi Nagar", depot.getItemAtPosition(1));
        // Share starts disabled; only a search that produced a list turns it on.
        assertFalse(home.findViewById(R.id.img_btn_share).isEnabled());

        AutoCompleteTextView input = (AutoCompleteTextView) home.findViewById(R.id.txt_autocomplete_view);
        assertEquals(Arrays.asList("1"), typeAndPick(input, "1"));
        // Platform 1 at Majestic, the spinner's first and default entry, carries routes 1 and 401,
        // numbered in list order.
        assertEquals(Arrays.asList("1. 1", "2. 401"), listed());
        assertEquals("List of Buses from Plateform 1", text(R.id.txt_platform_dis_msg));
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_RcView_stop_name).getVisibility());

        View share = home.findViewById(R.id.img_btn_share);
        assertTrue(share.isEnabled());
        share.performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the depot name, a platform line, then the route ids joined by commas.
        assertEquals("Majestic\nList of Buses. from Platform 1\n1,401", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchByRouteListsItsPlatformsAtTheChosenDepotAndAChangeResetsTheScreen() throws Exception {
        show(R.id.nav_plateform_info);
        AutoCompleteTextView input = (AutoCompleteTextView) home.findViewById(R.id.txt_autocomplete_view);
        ((RadioButton) home.findViewById(R.id.search_type_route)).setChecked(true);
        ((Spinner) home.findViewById(R.id.spinner_bus_depo)).setSelection(1);
        // Route mode and the second depot, ShivaJi Nagar, are chosen before typing; settle lets
        // the selection handling run so the suggestions come from depot 2.
        TestSupport.settle(home);

        // Depot 2's route ids only: 401 leaves from Majestic.
        assertEquals(Arrays.asList("201", "V-500D"), typeAndPick(input, "0"));
        // Route 201 runs from platforms 1 and 4 at ShivaJi Nagar; both the message and the share
        // text switch to the route wording.
        assertEquals(Arrays.asList("1. 1", "2. 4"), listed());
        assertEquals("Bus No. 201 runs from Plateform..", text(R.id.txt_platform_dis_msg));
        home.findViewById(R.id.img_btn_share).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ShivaJi Nagar\nRoute no. 201\n runs from platform 1,4", send.getStringExtra(Intent.EXTRA_TEXT));

        ((RadioButton) home.findViewById(R.id.search_type_platform)).setChecked(true);
        // Switching back to platform mode clears the field, hides the list card, shows the info
        // message and turns share off, which puts the screen back in its start state.
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.card_RcView_stop_name).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_info_msg).getVisibility());
        assertFalse(home.findViewById(R.id.img_btn_share).isEnabled());
        // The platform suggestions now come from depot 2.
        assertEquals(Arrays.asList("3"), typeAndPick(input, "3"));
    }

    @Test
    public void theRouteLayoutShowsEachItemAsARouteId() {
        // Built directly with TYPE_ROUTE, so the route row layout is used; its text field is
        // txt_item_route_id rather than the count and content fields of platform rows.
        RouteListAdapter adapter = new RouteListAdapter(Arrays.asList("201", "V-500D"), RouteListAdapter.TYPE_ROUTE);
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        // A detached RecyclerView with a layout manager is enough for createViewHolder and
        // bindViewHolder; position 1 binds the second item, V-500D.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("V-500D", ((TextView) holder.itemView.findViewById(R.id.txt_item_route_id)).getText().toString());
    }

    @Test
    public void emptyInputListsNothing() {
        show(R.id.nav_plateform_info);
        AutoCompleteTextView input = (AutoCompleteTextView) home.findViewById(R.id.txt_autocomplete_view);
        // Fires the listener with nothing typed and no row; the list must stay hidden and share
        // stay off.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(View.GONE, home.findViewById(R.id.card_RcView_stop_name).getVisibility());
        assertFalse(home.findViewById(R.id.img_btn_share).isEnabled());
    }

    @Test
    public void majesticIsDepotOneAndAnyOtherDepotTwo() {
        BusDatabase database = BusDatabase.getInstance(home);
        // Grouped by plateform_number for each depot name: Majestic has 1, 2 and 5, and ShivaJi
        // Nagar has 1, 3 and 4, so platform 1 exists at both and only the depot tells them apart.
        assertEquals(Arrays.asList("1", "2", "5"), column(database.queryGrouped("plateform_info",
                new String[] {"plateform_number"}, "bus_depo", "Majestic", "plateform_number")));
        assertEquals(Arrays.asList("1", "3", "4"), column(database.queryGrouped("plateform_info",
                new String[] {"plateform_number"}, "bus_depo", "ShivaJi Nagar", "plateform_number")));
    }

    /**
     * Reads column index 1 of every row, the same index typeAndPick reads suggestions at, and
     * closes the cursor once the last row is read.
     */
    private static List<String> column(Cursor cursor) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(1));
        }
        cursor.close();
        return values;
    }
}
