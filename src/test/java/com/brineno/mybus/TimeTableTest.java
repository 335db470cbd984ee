/*
 * Checks the TimeTable activity against the database that the home activity unpacks. setUp clears
 * the database singleton and then runs MyBusHome, so every test starts from freshly unpacked data.
 * One test captures what TimeTable prints while it is created and compares both the stops list and
 * the printed stop times. The other deletes route 1's stops first and expects an empty list.
 */
package com.brineno.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brineno.mybus.model.db.BusDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The timetable, started by name once the app has unpacked its database. */
@RunWith(RobolectricTestRunner.class)
public class TimeTableTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        Robolectric.buildActivity(MyBusHome.class).setup();
    }

    @Test
    public void listsRouteOnesStopsAndPrintsEachRoutesStopTimes() {
        // System.out is swapped only while the activity is built and restored in finally, so a
        // failure there leaves the console working; autoflush sends each println into the buffer.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        TimeTable timeTable;
        try {
            timeTable = Robolectric.buildActivity(TimeTable.class).setup().get();
        } finally {
            System.setOut(console);
        }
        ViewGroup stops = (ViewGroup) timeTable.findViewById(R.id.lstViewStopsList);
        assertEquals(4, stops.getChildCount());
        assertEquals("Majestic", ((TextView) stops.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("Banashankari", ((TextView) stops.getChildAt(3).findViewById(R.id.content)).getText().toString());

        // Every route's stops, in order, each with its time.
        Matcher stop = Pattern.compile(" stop (\\d+) stop_name  (.+?)  \t\t(\\d+ :\\d+)").matcher(printed.toString());
        // Each match keeps the index with the name, as "0 Majestic", and the time apart, as "6
        // :30".
        List<String> printedStops = new ArrayList<String>();
        List<String> times = new ArrayList<String>();
        while (stop.find()) {
            printedStops.add(stop.group(1) + " " + stop.group(2));
            times.add(stop.group(3));
        }
        // 27 is the count over all routes printed; the first four are route 1 and the last two,
        // starting again at index 0, belong to the last route.
        assertEquals(27, printedStops.size());
        assertEquals(Arrays.asList("0 Majestic", "1 Corporation", "2 Jayanagar 4th Block", "3 Banashankari"),
                printedStops.subList(0, 4));
        // Route 1 runs from 6:30 to 7:20: one gap of 750000 ms per stop.
        assertTrue(printed.toString().contains("GAP 750000 diff 3000000"));
        // Adding 750000 ms (12.5 minutes) per stop from 6:30 gives 6:42:30, 6:55 and 7:07:30;
        // seconds are dropped and minutes are not padded, so the times read "6 :42" and "7 :7".
        assertEquals(Arrays.asList("6 :30", "6 :42", "6 :55", "7 :7"), times.subList(0, 4));
        assertEquals(Arrays.asList("0 Kengeri", "1 Rajarajeshwari Nagar"), printedStops.subList(25, 27));
        assertTrue(printed.toString().contains("StopsCount 5   Start time 6:00  dest 6:55"));
    }

    @Test
    public void aRouteOneWithNoStopsGivesAnEmptyList() {
        // Route 1's rows are deleted before TimeTable is built; creating the activity must still
        // succeed and show nothing.
        BusDatabase.getInstance(RuntimeEnvironment.getApplication()).openDatabase()
                .delete("routestops", "route_id = ?", new String[] {"1"});
        TimeTable timeTable = Robolectric.buildActivity(TimeTable.class).setup().get();
        assertEquals(0, ((ViewGroup) timeTable.findViewById(R.id.lstViewStopsList)).getChildCount());
    }
}
