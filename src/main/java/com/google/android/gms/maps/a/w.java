/*
 * Binder stub for "com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate",
 * built like the creator stub as: the static a(IBinder) picks the local object or wraps the
 * binder, and onTransact maps transaction codes 1 to 12 onto the abstract methods. Each handled
 * code checks the interface token, reads arguments in the sender's order, calls one method and
 * writes a no-exception marker before any result, so the reply layout depends on the code.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

public abstract class w extends Binder 
	implements v {

	/**
	 * Returns null for a null binder; a local object is used directly only if it is a v, and
	 * otherwise a new x is built around the binder.
	 */
	public static v a(IBinder binder) {

		if (binder == null) {
			return null;
		}
		
		IInterface iinterface = binder
				.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
		
		if (iinterface == null || !(iinterface instanceof v)) {
			return new x(binder);
		}
		
		return (v) iinterface;
	}

	@Override
	public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
			throws RemoteException {

		boolean flag = true;
		switch (i) {
		case 1: 
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
			s istreetviewpanoramadelegate = a();

			parcel1.writeNoException();

			IBinder ibinder = null;

			if (istreetviewpanoramadelegate != null) {
				ibinder = istreetviewpanoramadelegate.asBinder();
			}
			parcel1.writeStrongBinder(ibinder);
			break;

		case 2: 
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
			// Arguments arrive as a binder, then an int flag and the options when it is nonzero,
			// then another flag and the Bundle; reading out of this order would misparse the rest.
			StreetViewPanoramaOptions streetviewpanoramaoptions = null;
			com.google.android.gms.a.j j1 = com.google.android.gms.a.k.a(parcel.readStrongBinder());
			if (parcel.readInt() != 0) {
				streetviewpanoramaoptions = (StreetViewPanoramaOptions) StreetViewPanoramaOptions.CREATOR.a(parcel);
			}
			Bundle bundle = null;
			if (parcel.readInt() != 0) {
				bundle = Bundle.CREATOR.createFromParcel(parcel);
			}

			a(j1, streetviewpanoramaoptions, bundle);
			parcel1.writeNoException();
			break;

		case 3:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
			Bundle bundle1 = null;

			if (parcel.readInt() != 0) {
				bundle1 = Bundle.CREATOR.createFromParcel(parcel);
			}
			a(bundle1);
			parcel1.writeNoException();
			break;

		case 4:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");

			Bundle bundle2 = null;
			// The two binders are read first, in order, before the optional Bundle, and the
			// method's result is sent back as a binder or null.
			com.google.android.gms.a.j j2 = com.google.android.gms.a
					.k.a(parcel.readStrongBinder());
			com.google.android.gms.a.j j3 = com.google.android.gms.a.k.a(parcel
					.readStrongBinder());
			if (parcel.readInt() != 0) {
				bundle2 = Bundle.CREATOR.createFromParcel(parcel);
			}

			com.google.android.gms.a.j wrapper = a(j2, j3, bundle2);
			parcel1.writeNoException();

			IBinder ibinder1 = null;

			if (wrapper != null) {
				ibinder1 = wrapper.asBinder();
			}
			parcel1.writeStrongBinder(ibinder1);

			break;

		case 5:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
			// Codes 5 to 9 carry no arguments and return nothing beyond the no-exception marker.
			b();
			parcel1.writeNoException();
			break;

		case 6:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
			c();
			parcel1.writeNoException();
			break;

		case 7:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
			d();
			parcel1.writeNoException();
			break;

		case 8:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
			e();
			parcel1.writeNoException();

			break;

		case 9: 
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
			f();
			parcel1.writeNoException();
			break;

		case 10: 
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");

			Bundle bundle3;
			if (parcel.readInt() != 0) {
				bundle3 = Bundle.CREATOR.createFromParcel(parcel);
			} else {
				bundle3 = null;
			}

			// The same bundle is written back after b() runs, so whatever b() stores in it reaches
			// the caller. A null input replies with flag 0 and no bundle.
			b(bundle3);
			parcel1.writeNoException();

			if (bundle3 != null) {
				parcel1.writeInt(1);
				bundle3.writeToParcel(parcel1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				parcel1.writeInt(0);
			}
			break;

		case 11: 
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");

			boolean flag1 = g();

			parcel1.writeNoException();

			// The boolean result is sent as the int 1 for true and 0 for false.
			parcel1.writeInt(((flag1) ? 1 : 0));

			break;

		case 12:
			parcel.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");

			a(ah.a(parcel.readStrongBinder()));
			parcel1.writeNoException();
			break;

		case INTERFACE_TRANSACTION:
			parcel1.writeString("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
			break;
		default:
			// Unlisted codes go to Binder's own handling, and its result becomes the return value.
			flag = super.onTransact(i, parcel, parcel1, j);
			break;
		}
		return flag;
	}
}
