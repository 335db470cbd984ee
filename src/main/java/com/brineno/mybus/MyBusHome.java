/*
 * Main activity that shows a navigation drawer and swaps a fragment into the frameArea container
 * for the chosen drawer item, or starts a share or store-rating intent for the two items that have
 * no fragment. currentNavItemId records the last fragment-backed item: onSaveInstanceState stores
 * it, onCreate reads it back or starts from route search, and onStart passes it to showFragment.
 * The BusDatabase instance is fetched and opened in onCreate and again in onResume, and closeAll
 * is called on it in onDestroy. HomeDrawerToggle calls back into hideKeyboard whenever the drawer
 * opens.
 */
package com.brineno.mybus;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.brineno.mybus.model.db.BusDatabase;
import com.brineno.mybus.ui.fragments.AboutFragment;
import com.brineno.mybus.ui.fragments.NearestStop;
import com.brineno.mybus.ui.fragments.PlatformInfoFragment;
import com.brineno.mybus.ui.fragments.RouteInfoFragment;
import com.brineno.mybus.ui.fragments.RouteSearchFragment;

public class MyBusHome extends AppCompatActivity 
		implements NavigationView.OnNavigationItemSelectedListener {

	BusDatabase busDatabase;
	/**
	 * Bundle key shared by onSaveInstanceState and onCreate; both must use it for the selected
	 * item to survive recreation.
	 */
	private final String FRAGMENT_DISPLAYED = "FRAGMENT_DIS";
	/**
	 * Drawer item id of the fragment to show on start; 0 matches no item, and onCreate replaces it
	 * in both branches before onStart reads it.
	 */
	private int currentNavItemId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		if (savedInstanceState != null) {
			// getInt returns 0 when the key is absent, and showFragment then shows nothing.
			currentNavItemId = savedInstanceState
					.getInt(FRAGMENT_DISPLAYED);
		} else {
			currentNavItemId = R.id.nav_route_search;
		}
		
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new HomeDrawerToggle(this, drawer, toolbar);
		drawer.addDrawerListener(toggle);
		
		// Sync the drawer indicator with the current drawer state
		toggle.syncState();
		
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		
		busDatabase = BusDatabase.getInstance(getBaseContext());
		// isDatabaseValid receives the handle returned by openDatabase, so the database must be
		// opened before it.
		final SQLiteDatabase database = busDatabase.openDatabase();
		busDatabase.isDatabaseValid(database);
		busDatabase.openDatabase();
		busDatabase.openDatabase();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	
	@Override
	public void onBackPressed() {
	    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
	    // Back first closes an open drawer; only with the drawer closed does it reach the default
	    // back handling.
	    if (drawer.isDrawerOpen(GravityCompat.START)) {
	        drawer.closeDrawer(GravityCompat.START);
	    } else {
	        super.onBackPressed();
	    }
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		busDatabase.closeAll();
	}
	
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
    	Log.v("MyBusHome", "onSaveInstanceState " + outState );
    	outState.putInt(FRAGMENT_DISPLAYED, currentNavItemId);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.v("MyBusHome", "onResume ");
		
		busDatabase = BusDatabase.getInstance(getBaseContext());
		busDatabase.openDatabase();
	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.v("MyBusHome", "onStart ");
		// Runs on every start, including a return from the background; showFragment leaves the
		// container alone when it already holds that fragment type, so this does not rebuild the
		// visible screen.
		showFragment(currentNavItemId);
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	// Called when an item of the navigation drawer is selected
	@Override
	public final boolean 
		onNavigationItemSelected(MenuItem item) {
		showFragment(item.getItemId());
		// Returning true marks the item as handled, so the drawer shows it as the selected item.
		return true;
	}

	final void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager)
				this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// When no view has focus, getCurrentFocus() returns null and the resulting exception is
		// caught, so the call then does nothing.
		try {
			inputManager.hideSoftInputFromWindow(this
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception exception) {
		}
	}
	
	/**
	 * For the four main items a new fragment is made only if frameArea holds a different type, and
	 * only then is currentNavItemId updated; a matching fragment leaves fragment null. For
	 * example, choosing route info while RouteSearchFragment is shown creates RouteInfoFragment
	 * and stores nav_route_info, while choosing route search again changes nothing but still
	 * closes the drawer.
	 */
	private void showFragment(int fragmentId) {
		Fragment fragment = 
				 getSupportFragmentManager().findFragmentById(R.id.frameArea);
	
		if (fragmentId == R.id.nav_route_search) {
			Log.v("HOME", " Od " + fragment + "  " + (fragment instanceof RouteSearchFragment)); 
			if (!(fragment instanceof RouteSearchFragment)) {
				fragment = new RouteSearchFragment();
				currentNavItemId = fragmentId;
				
			} else {
				fragment = null;
			}
		} else if (fragmentId == R.id.nav_route_info) {
			if (!(fragment instanceof RouteInfoFragment)) {
				fragment = new RouteInfoFragment();
				currentNavItemId = fragmentId;
			} else {
				fragment = null;
			}
			
		} else if (fragmentId == R.id.nav_plateform_info) {
			if (!(fragment instanceof PlatformInfoFragment)) {
				fragment = new PlatformInfoFragment();
				currentNavItemId = fragmentId;
			} else {
				fragment = null;
			}
			
		} else if (fragmentId == R.id.nav_near_stop) {
			if (!(fragment instanceof NearestStop)) {
				fragment = new NearestStop();
				currentNavItemId = fragmentId;
			} else {
				fragment = null;
			}
		} else if (fragmentId == R.id.nav_share) {
			// Share and rate start another app and set fragment to null, so the shown fragment and
			// currentNavItemId stay as they were.
			String packageName = getApplicationInfo().packageName;
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
					+ packageName + "\n\n");
			startActivity(Intent.createChooser(shareIntent, "choose one"));
			fragment = null;
		} else if (fragmentId == R.id.nav_rate_us) {
			String packageName = getApplicationInfo().packageName;
			Intent rateIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName));
			rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(rateIntent);
			fragment = null;
		} else if (fragmentId == R.id.nav_about) {
			// About gets a new instance each time and leaves currentNavItemId unchanged, so
			// recreation brings back the item shown before it.
			fragment = new AboutFragment();
		} else {
			fragment = null;
		}
		
		
		// The drawer is closed and the keyboard hidden for every id, including share, rate and
		// unknown ones.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		hideKeyboard();
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frameArea, fragment).commit();
		}
	}
}
