/*
 * Tests route search on the home screen and the route stops screen against the packaged database.
 * search fills both fields, checks the mode radio button, presses search and waits until the
 * progress bar on the result card is gone. rows then waits for the expected number of fares and
 * flattens each row's visible fields into one string. Other tests cover the change-over text when
 * no direct route exists, aliased and apostrophe stop names, the swap button and highlighted
 * suggestions. The last tests open RouteStopsList from a tapped row and list the stops between
 * source and destination in travel order.
 */
package com.brineno.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brineno.mybus.model.db.BusDatabase;
import com.brineno.mybus.ui.RouteStopsList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Route search and route stops, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    private MyBusHome home;
    private AutoCompleteTextView from;
    private AutoCompleteTextView to;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        home = Robolectric.buildActivity(MyBusHome.class).setup().get();
        from = (AutoCompleteTextView) home.findViewById(R.id.route_seach_in_from);
        to = (AutoCompleteTextView) home.findViewById(R.id.route_seach_in_to);
    }

    /** Searches with the given mode button and returns the result card once the search is done. */
    private View search(String source, String destination, int modeId) throws Exception {
        // The fields are set directly rather than through suggestions, so the search uses exactly
        // these names.
        from.setText(source);
        to.setText(destination);
        ((RadioButton) home.findViewById(modeId)).setChecked(true);
        home.findViewById(R.id.btn_search_route).performClick();
        ViewGroup content = (ViewGroup) home.findViewById(R.id.content_main);
        // Child 0 of content_main is the search form and the result card is child 1; a new search
        // replaces that card rather than adding another.
        final View card = content.getChildAt(1);
        // The card is captured before waiting, so the wait watches this card's own progress bar.
        TestSupport.idleUntil(() -> card.findViewById(R.id.route_seach_progress).getVisibility() == View.GONE);
        return card;
    }

    /** Each listed row as "number route type fare", waiting for the fares that were found. */
    private List<String> rows(View card, int fares) throws Exception {
        final ViewGroup list = (ViewGroup) card.findViewById(R.id.route_list);
        // Fares arrive after the rows, so the wait counts rows with a visible fare until that
        // equals the expected number; change-over and no-route rows show no fare, hence 0 for
        // them.
        TestSupport.idleUntil(() -> {
            int shown = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                shown += list.getChildAt(i).findViewById(R.id.fare).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            return shown == fares;
        });
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder text = new StringBuilder();
            // Hidden fields are skipped, so a route row reads like 1 201 General Rs.15 and a
            // change-over row gives only its number and text.
            for (int id : new int[] {R.id.count_number, R.id.content, R.id.service_type, R.id.fare}) {
                TextView view = (TextView) row.findViewById(id);
                if (view.getVisibility() == View.VISIBLE) {
                    text.append(text.length() > 0 ? " " : "").append(view.getText());
                }
            }
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void searchListsDirectRoutesWithTypeAndFareAndSharesTheCard() throws Exception {
        View card = search("Shivajinagar", "Silk Board", R.id.search_type_gen);
        assertEquals("Shivajinagar", ((TextView) card.findViewById(R.id.txt_route_search_from)).getText().toString());
        assertEquals("Search complete", TestSupport.snackbarText(home));
        // General mode lists 201 and KIAS-5 but leaves out V-500D, which the AC search below finds
        // on its own.
        assertEquals(Arrays.asList("1 201 General Rs.15", "2 KIAS-5 VayuVajra Service Rs.175"), rows(card, 2));

        View share = card.findViewById(R.id.img_btn_share_route);
        assertTrue(share.isEnabled());
        share.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the two stop names, then the route ids on a new line, each preceded by
        // a space.
        assertEquals("Shivajinagar  Silk Board\n 201 KIAS-5", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theModeFiltersTheRoutesAndAFareIsTheSameBothWays() throws Exception {
        // AC mode keeps V-500D alone; All mode in the reverse direction lists all three routes,
        // with the same fares as the forward trip.
        assertEquals(Arrays.asList("1 V-500D AC Rs.25"),
                rows(search("Shivajinagar", "Silk Board", R.id.search_type_ac), 1));
        assertEquals(Arrays.asList("1 201 General Rs.15", "2 V-500D AC Rs.25",
                "3 KIAS-5 VayuVajra Service Rs.175"),
                rows(search("Silk Board", "Shivajinagar", R.id.search_type_all), 3));
        // A new search replaces the previous card.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.content_main)).getChildCount());
    }

    @Test
    public void withNoDirectRouteTheChangeOverIsListedAndWithNeitherNoRoute() throws Exception {
        // Yeshwanthpur to Electronic City has no direct route, so one row names the routes to the
        // change stop Majestic and on from it; it shows no fare and share stays off.
        View card = search("Yeshwanthpur", "Electronic City", R.id.search_type_gen);
        assertEquals(Arrays.asList("1 From Yeshwanthpur take one of the [401] and go to Majestic : "
                + "Now from Majestic take one of the [356] and go to Electronic City"), rows(card, 0));
        assertFalse(card.findViewById(R.id.img_btn_share_route).isEnabled());

        // Kengeri and Silk Board share neither a route nor a change stop, which leaves a single NO
        // ROUTE FOUND row, trimmed before comparing.
        card = search("Kengeri", "Silk Board", R.id.search_type_all);
        assertEquals(Arrays.asList("NO ROUTE FOUND .."),
                Arrays.asList(rows(card, 0).get(0).trim()));
    }

    @Test
    public void aChangeOverListsEachRouteToAndFromTheChangeStopOnce() throws Exception {
        // Adds route 40 over the first leg and route 6 over the second, on the same connection the
        // app reads.
        SQLiteDatabase database = BusDatabase.getInstance(home).openDatabase();
        for (String[] stop : new String[][] {{"40", "Yeshwanthpur"}, {"40", "Majestic"}, {"6", "Majestic"},
                {"6", "Electronic City"}}) {
            database.execSQL("INSERT INTO routestops (route_id, stop_name) VALUES (?, ?)", stop);
        }
        // Each leg lists every route once, 40 beside 401 and 6 beside 356, with none repeated.
        assertEquals(Arrays.asList("1 From Yeshwanthpur take one of the [40, 401] and go to Majestic : "
                + "Now from Majestic take one of the [6, 356] and go to Electronic City"),
                rows(search("Yeshwanthpur", "Electronic City", R.id.search_type_gen), 0));
    }

    @Test
    public void aStopWithAnAliasMatchesOnIt() throws Exception {
        // The full name with its bracketed alias matches the Majestic stop rows, giving routes 1
        // and 356 to Corporation.
        assertEquals(Arrays.asList("1 1 General Rs.5", "2 356 General Rs.5"),
                rows(search("Kempegowda Bus Station [Majestic]", "Corporation", R.id.search_type_gen), 2));
        // getStopNumber resolves the aliased name as well: on route 401 it is stage 3.
        assertEquals(3, BusDatabase.getInstance(home).getStopNumber("401", "Kempegowda Bus Station [Majestic]",
                "stage_number"));
    }

    @Test
    public void aStopWithAnApostropheGetsItsFare() throws Exception {
        // The name is bound as an argument here; the search itself must still find the fare for
        // St. John's, Rs.10 on the new route 222.
        BusDatabase.getInstance(home).openDatabase().execSQL(
                "INSERT INTO routestops (route_id, stage_number, stop_name) VALUES (?, ?, ?)",
                new Object[] {"222", 3, "St. John's"});
        assertEquals(Arrays.asList("1 222 General Rs.10"),
                rows(search("Kengeri", "St. John's", R.id.search_type_gen), 1));
    }

    @Test
    public void anEmptyFieldStartsNoSearch() {
        from.setText("Shivajinagar");
        to.setText("");
        home.findViewById(R.id.btn_search_route).performClick();
        // Only the form remains in content_main: an empty destination starts no search and adds no
        // card.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.content_main)).getChildCount());
    }

    @Test
    public void swapExchangesTheFields() {
        from.setText("Hebbal");
        to.setText("Domlur");
        home.findViewById(R.id.img_btn_interchange).performClick();
        assertEquals("Domlur", from.getText().toString());
        assertEquals("Hebbal", to.getText().toString());
    }

    @Test
    public void typingOffersStopNamesWithTheTypedTextHighlighted() throws Exception {
        final CursorAdapter adapter = (CursorAdapter) from.getAdapter();
        // Waits for the initial cursor so that the filter has rows to run on.
        TestSupport.idleUntil(() -> adapter.getCursor() != null);
        // jinag matches only Shivajinagar, and the span covers characters 5 to 10, exactly the
        // typed text within the name.
        from.setText("jinag");
        TestSupport.idleUntil(() -> adapter.getCount() == 1);
        TextView row = (TextView) adapter.getView(0, null, (ViewGroup) from.getParent());
        assertEquals("Shivajinagar", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, text.getSpanStart(spans[0]));
        assertEquals(10, text.getSpanEnd(spans[0]));
        // Picking the suggestion puts the stop name into the field.
        assertEquals("Shivajinagar", adapter.convertToString((Cursor) adapter.getItem(0)).toString());
    }

    /** Opens the listed route as a rider taps it; the test plays the host that starts the screen. */
    private RouteStopsList openRoute(String source, String destination, int row) throws Exception {
        // Uses All mode so that the row index refers to the full list; for example, row 1 from
        // Silk Board to Shivajinagar is V-500D.
        View card = search(source, destination, R.id.search_type_all);
        ((ViewGroup) card.findViewById(R.id.route_list)).getChildAt(row).performClick();
        // The row tap only records an intent, and the test builds RouteStopsList from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(RouteStopsList.class, intent).setup().get();
    }

    private List<String> stops(RouteStopsList screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.lstViewStopsList);
        // The adapter is set once the stops have loaded, so its arrival marks the list as ready.
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        List<String> stops = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            stops.add(((TextView) item.findViewById(R.id.content)).getText().toString());
        }
        return stops;
    }

    @Test
    public void tappingARouteListsItsStopsBetweenTheTwoInTravelOrder() throws Exception {
        RouteStopsList screen = openRoute("Shivajinagar", "Silk Board", 0);
        assertEquals("Shivajinagar", ((TextView) screen.findViewById(R.id.txtSrc)).getText().toString());
        assertEquals("Silk Board", ((TextView) screen.findViewById(R.id.txtDest)).getText().toString());
        // Stops run from source to destination in the route's travel order, both ends included.
        assertEquals(Arrays.asList("Shivajinagar", "MG Road", "Domlur", "Koramangala", "Silk Board"),
                stops(screen));
    }

    @Test
    public void aRouteRunningTheOtherWayListsItsStopsFromTheSource() throws Exception {
        // V-500D, row 1 in All mode, lists its stops starting from the source Silk Board, by way
        // of Indiranagar rather than MG Road and Domlur.
        assertEquals(Arrays.asList("Silk Board", "Koramangala", "Indiranagar", "Shivajinagar"),
                stops(openRoute("Silk Board", "Shivajinagar", 1)));
    }
}
