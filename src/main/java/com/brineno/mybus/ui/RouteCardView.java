/*
 * A card that turns rows of indirect routes into numbered, HTML-formatted lines. showRoutes reads
 * a positioned cursor, groups rows by their start point, and builds one sentence per start point
 * from the card's source and destination. setData inflates one row per sentence into the
 * route_list view inside container. Other classes read the card's public fields activity, source,
 * destination, summary and offline.
 */
package com.brineno.mybus.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brineno.mybus.R;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class RouteCardView extends CardView {

	public AsyncTask loadTask = null;
	public Activity activity;
	public String source;
	public String destination;
	public CardView container;
	/**
	 * Text shared by ShareClickListener: source, two spaces, destination and a line break.
	 */
	public String summary;
	public boolean offline;

	

	public RouteCardView(final Activity activity, String src, String des) {
		super(activity);
		this.activity = activity;
		this.source = src;
		this.destination = des;
		summary = src + "  " + des + "\n";

	}

	// Adds one numbered row per route description to the route list
	private void setData(Vector vector) {
		// container must be set before showRoutes runs, because route_list is looked up in it and
		// not in this card.
		ViewGroup routelist = (ViewGroup) container
				.findViewById(R.id.route_list);

		for (int param = 0; param < vector.size(); param++) {

			View basicList = View.inflate(activity,
					R.layout.fragment_item, null);

			basicList.setClickable(true);

			TextView headerview = (TextView) basicList
					.findViewById(R.id.count_number);
			headerview.setVisibility(View.VISIBLE);
			TextView contentView = (TextView) basicList
					.findViewById(R.id.content);

			// Row numbers start at 1.
			headerview.setText("" + (param + 1));
			contentView.setText(Html.fromHtml((String) vector
					.get(param)));

			routelist.addView(basicList);

		}

	}

	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}
    
	public final void showRoutes(final Cursor c) {
		Hashtable fromtable = new Hashtable();
		Hashtable totable = new Hashtable();
		Vector riv = new Vector();
		// Reading starts at the cursor's current row, so the caller must first move it to a row;
		// columns 1 to 3 are read as route number, start point and end point.
		while (!c.isAfterLast()) {
			String routenumber = c.getString(1);
			String StartPoint = c.getString(2);
			String EndPoint = c.getString(3);

			// Both tables are keyed by the start point and hold comma-joined lists, newest first.
			// Rows (40, A, x), (41, A, y), (40, A, x) leave "41, 40" and "y, x" under A, and the
			// third row adds nothing.
			String value = (String) fromtable.get(StartPoint);
			// Whole entries are compared, so route 40 is not taken for part of 401.
			if ((value != null) && (!Arrays.asList(value.split(", ")).contains(routenumber))) {
				routenumber = routenumber + ", " + value;
			} else if (value == null) {
				fromtable.put(StartPoint, routenumber);
			} else {
				// Already listed: the joined list stays as it is.
				routenumber = value;
			}

			String valueTo = (String) totable.get(StartPoint);
			if ((valueTo != null) && (!Arrays.asList(valueTo.split(", ")).contains(EndPoint))) {
				EndPoint = EndPoint + ", " + valueTo;
			} else if (valueTo == null) {
				totable.put(StartPoint, EndPoint);
			} else {
				EndPoint = valueTo;
			}

			// Written back on every row, which also covers the first entry stored in the null
			// case.
			fromtable.put(StartPoint, routenumber);
			totable.put(StartPoint, EndPoint);

			c.moveToNext();
		}

		Enumeration keys = fromtable.keys();

		Log.v("RouteListCardView ", " size of routefromlist --- >"
				+ fromtable.size());
		String from = null;
		String intermediate = null;
		String indirect_route = null;
		// Hashtable keys come in no set order, so the lines need not follow cursor order.
		while (keys.hasMoreElements()) {
			intermediate = (String) keys.nextElement();
			from = "From <b>" + source + "</b> take one of the ["+ fromtable.get(intermediate)+ "] and go to <b>"
					+ intermediate + "</b>";
			indirect_route = from + " : Now from <b>" + intermediate+ "</b> take one of the ["+ totable.get(intermediate)	+ "] and go to <b>" + destination + "</b>";
			Log.v("RouteListCardView", "SEARCHOFFLINE INDIRECT : "+ indirect_route);
			riv.add(indirect_route);

		}
		setData(riv);
	}
}
