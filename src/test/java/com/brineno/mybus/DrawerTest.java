/*
 * Drives the home screen's navigation drawer under Robolectric. Each test resets the database,
 * builds a fresh MyBusHome and picks menu entries through the NavigationView as a rider would.
 * After each pick it settles the activity and reads whichever fragment sits in the frameArea
 * container. It checks that the right screen came in, that the drawer closed, that picking the
 * current entry keeps the same fragment, and that Share and Rate start outside intents without
 * changing the screen. Back and keyboard behaviour are checked through Robolectric's shadows of
 * the activity and the input method manager.
 */
package com.brineno.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brineno.mybus.ui.fragments.AboutFragment;
import com.brineno.mybus.ui.fragments.NearestStop;
import com.brineno.mybus.ui.fragments.PlatformInfoFragment;
import com.brineno.mybus.ui.fragments.RouteInfoFragment;
import com.brineno.mybus.ui.fragments.RouteSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The navigation drawer, Share app, Rate us and About. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private MyBusHome home;
    private DrawerLayout drawer;

    /**
     * Runs before the activity is built, so the activity's own start already sees the reset
     * database.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        home = Robolectric.buildActivity(MyBusHome.class).setup().get();
        drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
    }

    /** Opens the drawer and picks the entry, as a rider does. */
    private Fragment pick(int itemId) {
        // The drawer is opened without animation, so its open state is set at once;
        // performIdentifierAction then sends the item through the menu's selection path, as a tap
        // would.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = (NavigationView) home.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        TestSupport.settle(home);
        // Read after settling, so it is whatever the pick left shown; for Share and Rate that is
        // the fragment that was already there.
        return home.getSupportFragmentManager().findFragmentById(R.id.frameArea);
    }

    @Test
    public void eachEntryShowsItsScreenAndClosesTheDrawer() {
        assertTrue(pick(R.id.nav_route_info) instanceof RouteInfoFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(pick(R.id.nav_plateform_info) instanceof PlatformInfoFragment);
        assertTrue(pick(R.id.nav_near_stop) instanceof NearestStop);
        assertTrue(pick(R.id.nav_route_search) instanceof RouteSearchFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theEntryAlreadyShownKeepsItsScreen() {
        Fragment shown = pick(R.id.nav_route_info);
        // assertSame rather than instanceof: picking the entry already shown must leave the very
        // same fragment object, not a new one of that class.
        assertSame(shown, pick(R.id.nav_route_info));
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenLeaves() {
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer, so the activity must not be finishing
        // yet; the second press reaches the default back handling and finishes it.
        home.onBackPressed();
        TestSupport.settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void openingTheDrawerHidesTheKeyboard() {
        EditText from = (EditText) home.findViewById(R.id.route_seach_in_from);
        from.requestFocus();
        shadowOf(home).setCurrentFocus(from); // Robolectric's Activity keeps its own focus record
        InputMethodManager keyboard = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown and checked visible first, so the later false can only come from
        // opening the drawer.
        keyboard.showSoftInput(from, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Unlike pick, this uses the default animated open, and settle lets that finish before the
        // drawer is asserted open.
        drawer.openDrawer(GravityCompat.START);
        TestSupport.settle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void shareAppStartsAChooserWithTheStoreLink() {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frameArea);
        // Share must not replace the screen, so the fragment read before the pick is still the one
        // shown after it.
        assertSame(shown, pick(R.id.nav_share));
        // getNextStartedActivity pops the oldest intent the activity started, here the chooser
        // whose EXTRA_INTENT carries the send intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.brineno.mybus"));
    }

    @Test
    public void rateUsViewsTheMarketPage() {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frameArea);
        assertSame(shown, pick(R.id.nav_rate_us));
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate us starts a plain ACTION_VIEW with a market-scheme URI, not a chooser.
        assertEquals("market://details?id=com.brineno.mybus", rate.getDataString());
    }

    @Test
    public void aboutShowsTheAboutScreen() {
        Fragment about = pick(R.id.nav_about);
        assertTrue(about instanceof AboutFragment);
        // The About fragment's root view is itself the TextView, so getView is cast directly and
        // compared with the about_text string resource.
        assertEquals(home.getString(R.string.about_text), ((TextView) about.getView()).getText().toString());
    }
}
