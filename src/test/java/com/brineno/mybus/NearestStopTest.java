/*
 * Tests the nearest-stop screen with Robolectric standing in for the location provider, the
 * Geocoder and the system that starts services and activities. Setup grants fine location, enables
 * the GPS provider and builds MyBusHome. Each test seeds a position, fixes the Geocoder's answer
 * through the AnsweringGeocoder shadow, opens the screen from the drawer and starts
 * FetchAddressIntentService itself from the intent the screen sent. It then checks the address
 * text, the stop cards within 5 km nearest first, the markers handed to the map, and that location
 * updates are registered once and dropped on stop.
 */
package com.brineno.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brineno.mybus.model.FetchAddressIntentService;
import com.brineno.mybus.ui.Maps;
import com.brineno.mybus.util.LocationMarker;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/** The nearest stops and their map; the test plays the host's part. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearestStopTest.AnsweringGeocoder.class)
public class NearestStopTest {

    /** The Geocoder's answer, the same for every Geocoder the app makes. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Static, so every Geocoder the app makes shares it; each test sets it before the lookup,
         * and an empty list is the lookup that finds nothing.
         */
        static List<Address> answer = new ArrayList<Address>();

        /**
         * Installed through the class's Config shadows, so every getFromLocation call returns the
         * answer whatever the coordinates or maxResults.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    private Application app;
    private LocationManager locations;
    private ActivityController<MyBusHome> controller;
    private MyBusHome home;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        app = RuntimeEnvironment.getApplication();
        // Permission and provider are set before the activity is built, so its first location
        // check already sees both.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller = Robolectric.buildActivity(MyBusHome.class).setup();
        home = controller.get();
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Sets the time as well as the coordinates, since a Location built this way otherwise has
        // time 0.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void geocoderAnswers(String... lines) {
        List<Address> addresses = new ArrayList<Address>();
        // With no lines the list stays empty; otherwise one Address holds each argument as a
        // numbered address line, which the screen shows joined by line breaks, so Cubbon Park and
        // Bengaluru become two lines.
        if (lines.length > 0) {
            Address address = new Address(Locale.getDefault());
            for (int i = 0; i < lines.length; i++) {
                address.setAddressLine(i, lines[i]);
            }
            addresses.add(address);
        }
        AnsweringGeocoder.answer = addresses;
    }

    private void showNearestStop() {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_near_stop, 0);
        TestSupport.settle(home);
    }

    /** Runs the address service that the screen started, as the system would. */
    private Intent runAddressService() throws Exception {
        // Robolectric only records started services, so the test pops the recorded intent, checks
        // that it targets FetchAddressIntentService and runs it; returning the intent lets callers
        // read the location it carried.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), started.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 hands the intent to the service as a first
        // start would.
        Robolectric.buildService(FetchAddressIntentService.class, started).create().startCommand(0, 1);
        return started;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Reads each stop card as name plus distance, and checks that every card after the first is
     * laid out BELOW the one before it, so the cards form one column in list order.
     */
    private List<String> cards() {
        ViewGroup content = (ViewGroup) home.findViewById(R.id.near_stop_content);
        List<String> cards = new ArrayList<String>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View card = content.getChildAt(i);
            cards.add(((TextView) card.findViewById(R.id.txt_st_nam)).getText() + " "
                    + ((TextView) card.findViewById(R.id.txt_st_dis)).getText());
            if (i > 0) {
                int below = ((RelativeLayout.LayoutParams) card.getLayoutParams()).getRules()[RelativeLayout.BELOW];
                assertEquals(content.getChildAt(i - 1).getId(), below);
            }
        }
        return cards;
    }

    @Test
    public void showsTheAddressAndTheStopsWithin5KmNearestFirst() throws Exception {
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(12.975, 77.600));
        geocoderAnswers("Cubbon Park", "Bengaluru");
        showNearestStop();
        runAddressService();
        // The address only arrives after the service has replied, so the test waits for it before
        // comparing.
        TestSupport.idleUntil(() -> text(R.id.txt_location_user_add).startsWith("Cubbon"));
        assertEquals("Cubbon Park\nBengaluru", text(R.id.txt_location_user_add));
        assertEquals("Location Result received Cubbon Park\nBengaluru", TestSupport.snackbarText(home));
        // Stop cards are added separately from the address, once the stops search finishes.
        TestSupport.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.near_stop_content)).getChildCount() > 0);
        // Koramangala (5.16 km) and Silk Board (6.87 km) are past the 5 km cut.
        assertEquals(Arrays.asList("MG Road 0.72", "Shivajinagar 1.34", "Corporation 1.88", "Majestic 3.12",
                "Indiranagar 4.44"), cards());
        // With a position and stops found, the map button is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_btn_map).getVisibility());
    }

    @Test
    public void theMapShowsEachStopAndYouAreHere() throws Exception {
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(12.975, 77.600));
        geocoderAnswers("Cubbon Park");
        showNearestStop();
        TestSupport.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.near_stop_content)).getChildCount() > 0);

        // The map button starts Maps, and the test then builds that activity from the intent it
        // sent.
        home.findViewById(R.id.img_btn_map).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Maps.class.getName(), intent.getComponent().getClassName());
        Maps maps = Robolectric.buildActivity(Maps.class, intent).setup().get();
        TestSupport.idleUntil(() -> true);
        // The map fragment's view is read as text listing each marker with its hue, then the
        // camera target: stops carry hue 180, You Are Here 330, and the camera sits on the rider's
        // position.
        SupportMapFragment map = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        assertEquals("MG Road - Distance 0.72 km (hue 180)\n"
                + "Shivajinagar - Distance 1.34 km (hue 180)\n"
                + "Corporation - Distance 1.88 km (hue 180)\n"
                + "Majestic - Distance 3.12 km (hue 180)\n"
                + "Indiranagar - Distance 4.44 km (hue 180)\n"
                + "You Are Here (hue 330)\n"
                + "Camera: 12.975, 77.6", ((TextView) map.getView()).getText().toString());
    }

    @Test
    public void withNoPositionTheAddressIsNotFoundAndTheMapButtonHides() {
        // No last known location is set, so the screen shows its not-found text, hides the map
        // button and never starts the address service.
        showNearestStop();
        assertEquals("could not find your address ", text(R.id.txt_location_user_add));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.img_btn_map).getVisibility());
        // getNextStartedService returns null when nothing was started.
        assertTrue(shadowOf(app).getNextStartedService() == null);
    }

    @Test
    public void anAddressLookupThatFindsNothingSaysSo() throws Exception {
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(12.975, 77.600));
        // No lines means an empty address list, the case the screen reports with the
        // no_address_found string.
        geocoderAnswers();
        showNearestStop();
        runAddressService();
        TestSupport.idleUntil(() -> text(R.id.txt_location_user_add).equals(app.getString(R.string.no_address_found)));
    }

    @Test
    public void updatesAreAskedForOnceAndANewPositionIsHandled() throws Exception {
        showNearestStop();
        // Opening the screen registers exactly one listener, and a second onResume on the same
        // fragment must not add another.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        home.getSupportFragmentManager().findFragmentById(R.id.frameArea).onResume();
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        // Stopping drops them with the connection; coming back asks again.
        controller.pause().stop();
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
        controller.restart().resume();
        // Idling the main looper lets the work after resume finish before the listener count is
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

        geocoderAnswers("Shivajinagar Bus Station");
        // A simulated fix at the bus station moves the rider; that update must start exactly one
        // address lookup carrying the new position.
        shadowOf(locations).simulateLocation(at(12.9860, 77.6050));
        TestSupport.idleUntil(() -> true);
        Location sent = runAddressService()
                .getParcelableExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");
        // Latitude 12.9860 shows that the lookup carried the simulated fix, not the earlier one.
        assertEquals(12.9860, sent.getLatitude(), 1e-9);
        // Only one service start for the new fix.
        assertTrue(shadowOf(app).getNextStartedService() == null);
        TestSupport.idleUntil(() -> text(R.id.txt_location_user_add).equals("Shivajinagar Bus Station")
                && cards().size() >= 5);
        // Distances are recomputed from the new position, so the order changes: Shivajinagar, 0.08
        // km away, now comes first.
        assertEquals(Arrays.asList("Shivajinagar 0.08", "MG Road 1.17", "Corporation 3.11", "Majestic 3.8", "Indiranagar 3.97"),
                cards());
    }

    @Test
    public void aRebuiltScreenLooksUpTheSavedPositionAgain() throws Exception {
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(12.975, 77.600));
        geocoderAnswers("Cubbon Park");
        showNearestStop();
        runAddressService();
        // The screen is rebuilt, as on a rotation, with the address reply on its way and the
        // rider moved on.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(12.9860, 77.6050));
        // recreate rebuilds the activity from its saved state; the new screen must look up the
        // position it had saved, 12.975, not the newer last known 12.9860.
        home = controller.recreate().get();
        Location restored = runAddressService()
                .getParcelableExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");
        assertEquals(12.975, restored.getLatitude(), 1e-9);
        TestSupport.idleUntil(() -> text(R.id.txt_location_user_add).equals("Cubbon Park"));
    }

    /**
     * Reads the MARKER_LIST extra as a serialized list of LocationMarker and keeps each label in
     * order.
     */
    private static List<String> labels(Intent mapIntent) {
        List<String> labels = new ArrayList<String>();
        for (Object marker : (List<?>) mapIntent.getSerializableExtra("MARKER_LIST")) {
            labels.add(((LocationMarker) marker).label);
        }
        return labels;
    }

    @Test
    public void theMapButtonWorksBeforeAndAfterTheStopsArrive() throws Exception {
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(12.975, 77.600));
        // Holds the stops search back: tasks run one at a time.
        final CountDownLatch held = new CountDownLatch(1);
        // Executed before the screen opens, so it is first in line; the stops search cannot start
        // until the latch is released.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }.execute();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_near_stop, 0);
        // Only the main looper is idled, not the background work, so the stops are still missing
        // when the map button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        View map = home.findViewById(R.id.img_btn_map);
        map.performClick();
        // Before the stops arrive, the marker list holds only the rider's own marker.
        assertEquals(Arrays.asList("You Are Here"), labels(shadowOf(home).getNextStartedActivity()));

        // Releasing the latch lets the queued stops search run; the second press then lists the
        // five stops ahead of You Are Here.
        held.countDown();
        TestSupport.idleUntil(() -> cards().size() == 5);
        map.performClick();
        assertEquals(Arrays.asList("MG Road", "Shivajinagar", "Corporation", "Majestic", "Indiranagar", "You Are Here"),
                labels(shadowOf(home).getNextStartedActivity()));
    }
}
