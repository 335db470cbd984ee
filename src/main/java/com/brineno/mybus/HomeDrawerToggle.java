package com.brineno.mybus;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * A drawer toggle that hides the soft keyboard in onDrawerOpened(View) before handing the view
 * to the superclass.
 */
final class HomeDrawerToggle extends ActionBarDrawerToggle {

	final MyBusHome homeActivity;
	HomeDrawerToggle(MyBusHome myBusHome, DrawerLayout drawer,
			Toolbar toolbar) {
		super(myBusHome, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		
		this.homeActivity = myBusHome;
	}
	
	@Override
	public final void onDrawerOpened(View drawerView) {
		this.homeActivity.hideKeyboard();
		super.onDrawerOpened(drawerView);
	}
	

}
