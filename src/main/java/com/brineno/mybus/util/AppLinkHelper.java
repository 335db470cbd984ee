/*
 * Wraps a Context to send plain text through the system share chooser, and offers a static toggle
 * that sets an image button's enabled and clickable flags together.
 */
package com.brineno.mybus.util;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

/**
 * Shares text through the system chooser and switches the share buttons on and off.
 */
public final class AppLinkHelper {

	private final Context context;

	public AppLinkHelper(Context context) {
		this.context = context;
	}

	/** Starts a chooser for an ACTION_SEND of the given text. */
	public void share(String text) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		// Wrapping the send in a chooser makes the system ask every time instead of using a
		// default app; DrawerTest reads this outer ACTION_CHOOSER intent and the send intent
		// inside its EXTRA_INTENT.
		context.startActivity(Intent.createChooser(shareIntent, "choose one"));
	}

	/** Enables or disables a button; its drawable shows the state. */
	public static void setButtonState(ImageButton button, boolean enabled) {
		button.setEnabled(enabled);
		button.setClickable(enabled);
	}
}
