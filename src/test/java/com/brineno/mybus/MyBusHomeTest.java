/*
 * Checks what a fresh start of MyBusHome leaves behind. The bundled database has been written as
 * bmtc.db into the app's files directory, and BusDatabase holds an open connection whose VERSION
 * table reads 21. The route search fragment, with its from field, is in the frameArea container,
 * and the activity has an action bar.
 */
package com.brineno.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.brineno.mybus.model.db.BusDatabase;
import com.brineno.mybus.ui.fragments.RouteSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The start. */
@RunWith(RobolectricTestRunner.class)
public class MyBusHomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
    }

    @Test
    public void startUnpacksAndOpensTheDatabaseAndShowsRouteSearch() throws Exception {
        MyBusHome home = Robolectric.buildActivity(MyBusHome.class).setup().get();

        assertTrue(new File(home.getFilesDir(), "bmtc.db").isFile());
        BusDatabase database = BusDatabase.getInstance(home);
        // Reads BusDatabase's database field directly, so the connection must already be open
        // after setup rather than opened by this query.
        assertTrue(database.database.isOpen());
        Cursor version = database.database.rawQuery("SELECT VERSION FROM VERSION", null);
        version.moveToFirst();
        assertEquals("21", version.getString(0));
        version.close();

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameArea)
                instanceof RouteSearchFragment);
        assertNotNull(home.findViewById(R.id.route_seach_in_from));
        assertNotNull(home.getSupportActionBar());
    }
}
