package com.brineno.mybus.ui;

import android.view.View;

import com.brineno.mybus.util.AppLinkHelper;

public final class ShareClickListener implements View.OnClickListener {

	final RouteCardView card;

	private ShareClickListener(RouteCardView routeCardView) {
		this.card = routeCardView;
	}

	/**
	 * The byte parameter is ignored. It only gives this public constructor a distinct signature.
	 */
	public ShareClickListener(RouteCardView routeCardView, byte unused) {
		this(routeCardView);
	}

	@Override
	public final void onClick(View v) {
		new AppLinkHelper(card.activity).share(card.summary);
	}

}
