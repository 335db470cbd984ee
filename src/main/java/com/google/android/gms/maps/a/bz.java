/*
 * Binder stub for "com.google.android.gms.maps.internal.IOnMapLongClickListener" that unpacks code
 * 1 into a call to the abstract a(LatLng) and lets Binder handle other codes.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class bz extends Binder implements by {

	@Override
	public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
			throws RemoteException {

		boolean flag = true;
		switch (i) {
		case 1:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IOnMapLongClickListener");

			LatLng latlng;
			// A nonzero int means a LatLng follows; 0 passes null to a.
			if (parcel.readInt() != 0) {
				latlng = (LatLng) LatLng.CREATOR.a(parcel);
			} else {
				latlng = null;
			}

			a(latlng);
			parcel1.writeNoException();

			break;

		case INTERFACE_TRANSACTION:
			parcel1.writeString("com.google.android.gms.maps.internal.IOnMapLongClickListener");
			break;

		default:
			flag = super.onTransact(i, parcel, parcel1, j);
			break;
		}

		return flag;
	}

}
