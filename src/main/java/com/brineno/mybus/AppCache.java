/*
 * Keeps a single lazily built instance whose public stopsCursor field callers set and read
 * directly; the cache itself never opens, replaces or closes that cursor.
 */
package com.brineno.mybus;

import android.database.Cursor;

/**
 * Process-wide cache shared between the loaders and the screens: the stops cursor that
 * StopsListLoader loads and RouteSearchFragment starts its suggestions from.
 */
public final class AppCache {

	private static AppCache instance = null;

	public Cursor stopsCursor;

	private AppCache() {
	}

	public static synchronized AppCache getInstance() {
		if (instance == null) {
			instance = new AppCache();
		}
		return instance;
	}
}
