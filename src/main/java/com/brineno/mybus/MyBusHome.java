package com.brineno.mybus;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.aq;
import android.support.v4.app.o;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.a.ae;
import android.support.v7.a.d;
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
import com.brineno.mybus.util.AppLinkHelper;

/**
 * Hosts the navigation drawer. currentNavItemId remembers which drawer entry's fragment is shown,
 * so it can be shown again after recreation.
 */
public class MyBusHome extends ae 
		implements aq {

	BusDatabase busDatabase;
	private final String FRAGMENT_DISPLAYED = "FRAGMENT_DIS";
	private int currentNavItemId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// A saved id wins. A missing key reads as 0, which matches no entry, so showFragment then
		// replaces nothing.
		if (savedInstanceState != null) {
			currentNavItemId = savedInstanceState
					.getInt(FRAGMENT_DISPLAYED);
		} else {
			currentNavItemId = R.id.nav_route_search;
		}
		
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		a(toolbar);
		
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The activity is passed twice: as MyBusHome for hiding the keyboard, and as the Activity
		// the superclass needs.
		d toggle = new HomeDrawerToggle(this,this, drawer, toolbar);
		drawer.a(toggle);
		
		// Sync the drawer indicator with the current drawer state
		if (toggle.b.b()) {
			toggle.c.a(1.0F);
		} else {
			toggle.c.a(0.0F);
		}
		if (toggle.d) {
			Drawable indicator = (Drawable) toggle.c;
			int descriptionRes = toggle.b.b() ? toggle.f : toggle.e;
			// h is set after the first warning, so the message is logged only once.
			if (!toggle.h && !toggle.a.c()) {
				Log.w("ActionBarDrawerToggle",
						"DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
				toggle.h = true;
			}
			toggle.a.a(indicator, descriptionRes);
		}
		
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		
		busDatabase = BusDatabase.getInstance(getBaseContext());
		// initialize receives the handle returned by open, so the database must be opened before
		// it.
		final SQLiteDatabase database = busDatabase.open();
		busDatabase.initialize(database);
		busDatabase.open();
		busDatabase.open();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
	    // Back closes an open drawer first and leaves the activity only when the drawer is already
	    // closed.
	    if (drawer.b()) {
	        drawer.a();
	    } else {
	        super.onBackPressed();
	    }
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		busDatabase.close();
	}
	
	
	@Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    	super.onSaveInstanceState(outState, outPersistentState);
    	
    	Log.v("MyBusHome", "onSaveInstanceState " + outState );
    	outState.putInt(FRAGMENT_DISPLAYED, currentNavItemId);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.v("MyBusHome", "onResume ");
		
		// onDestroy closes the database, so it is fetched and opened again on each resume.
		busDatabase = BusDatabase.getInstance(getBaseContext());
		busDatabase.open();
	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.v("MyBusHome", "onStart ");
		// Runs on every start. Because showFragment skips a fragment of the type already shown,
		// returning to the activity does not recreate the current screen.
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
		a(MenuItem item) {
		showFragment(item.getItemId());
		return true;
	}

	final void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager)
				this.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// getCurrentFocus can be null when nothing has focus. The resulting exception is
			// swallowed, so the call then does nothing.
			inputManager.hideSoftInputFromWindow(this
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception exception) {
		}
	}
	
	private void showFragment(int fragmentId) {
		o fragment = 
				 b_().a(R.id.frameArea);
	
		// A fragment is replaced only when the one in frameArea has a different type.
		// currentNavItemId changes only on a real switch, so share, rate and about never become
		// the remembered entry.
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
			// Share and rate start other activities and leave the current fragment in place.
			AppLinkHelper appLinkHelper = new AppLinkHelper(this);
			String packageName = appLinkHelper.context.getApplicationInfo().packageName;
			Intent shareIntent = new Intent("android.intent.action.SEND");
			shareIntent.setType("text/plain");
			shareIntent.setFlags(268435456);
			shareIntent.putExtra("android.intent.extra.SUBJECT", "My application name");
			shareIntent.putExtra("android.intent.extra.TEXT",
					"\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
					+ packageName + "\n\n");
			appLinkHelper.context.startActivity(Intent.createChooser(shareIntent, "choose one"));
			fragment = null;
		} else if (fragmentId == R.id.nav_rate_us) {
			AppLinkHelper appLinkHelper = new AppLinkHelper(this);
			String packageName = appLinkHelper.context.getApplicationInfo().packageName;
			Intent rateIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("market://details?id=" + packageName));
			rateIntent.setFlags(268435456);
			appLinkHelper.context.startActivity(rateIntent);
			fragment = null;
		} else if (fragmentId == R.id.nav_about) {
			// About always builds a new fragment, even when it is already shown.
			fragment = new AboutFragment();
		} else {
			fragment = null;
		}
		
		
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The drawer is closed and the keyboard hidden on every selection, including when nothing
		// is replaced.
		drawer.a();
		hideKeyboard();
		if (fragment != null) {
			b_().a()
					.a(fragment).a();
		}
	}
}
