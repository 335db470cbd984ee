/*
 * Binder stub for the "com.google.android.gms.maps.internal.ICreator" interface, with the methods
 * it calls left abstract for a subclass. The static a(IBinder) turns a binder received from
 * elsewhere into an ar, and onTransact is the receiving side: for each transaction code it checks
 * the interface token, reads the arguments in the order the sender wrote them, calls the matching
 * method and writes a no-exception marker followed by any result.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public abstract class as extends Binder implements ar {
	public static ar a(IBinder binder) {

		//Check input param. If binder is null simply return null
		if (binder == null) {
			return null;
		}
		
		//Use the local implementation if the binder lives in this process,
		//otherwise wrap the binder in a proxy
		IInterface iinterface = binder
				.queryLocalInterface("com.google.android.gms.maps.internal.ICreator");
		// The instanceof test means a local object of another type is wrapped too rather than
		// cast.
		if (iinterface == null || !(iinterface instanceof ar)) {
			return new at(binder);
		}
		return (ar) iinterface;
	}

	/**
	 * i is the transaction code, parcel the request, parcel1 the reply and j the call flags; the
	 * return value tells Binder whether the code was handled.
	 */
	@Override
	public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
			throws RemoteException {

		boolean flag = true;
		switch (i) {
		case 1:
			// enforceInterface throws SecurityException when the caller's token names a different
			// interface, before any argument is read.
			parcel.enforceInterface("com.google.android.gms.maps.internal.ICreator");
			a(com.google.android.gms.a.k.a(parcel.readStrongBinder()));
			parcel1.writeNoException();
			break;

		case 2:
			parcel.enforceInterface("com.google.android.gms.maps.internal.ICreator");
			j wrapper = b(com.google.android.gms.a.k.a(parcel.readStrongBinder()));

			parcel1.writeNoException();

			// A null result is sent as a null binder, which the receiving side reads back as null.
			IBinder ibinder = null;

			if (wrapper != null) {
				ibinder = wrapper.asBinder();
			}
			parcel1.writeStrongBinder(ibinder);
			break;

		case 3:
			parcel.enforceInterface("com.google.android.gms.maps.internal.ICreator");

			com.google.android.gms.a.j j1 = com.google.android.gms.a.k.a(parcel.readStrongBinder());
			GoogleMapOptions googlemapoptions;
			// An int of 0 marks absent options; any other value means a GoogleMapOptions follows
			// in the parcel, so the binder, flag and options must be read in exactly this order.
			if (parcel.readInt() != 0) {
				googlemapoptions = (GoogleMapOptions) GoogleMapOptions.CREATOR.a(parcel);
			} else {
				googlemapoptions = null;
			}

			m imapviewdelegate = a(j1, googlemapoptions);

			parcel1.writeNoException();

			IBinder ibinder1 = null;

			if (imapviewdelegate != null) {
				ibinder1 = imapviewdelegate.asBinder();
			}
			parcel1.writeStrongBinder(ibinder1);
			break;

		case 4:
			parcel.enforceInterface("com.google.android.gms.maps.internal.ICreator");
			a iprojectiondelegate = a();

			parcel1.writeNoException();

			IBinder ibinder2 = null;

			if (iprojectiondelegate != null) {
				ibinder2 = iprojectiondelegate.asBinder();
			}
			parcel1.writeStrongBinder(ibinder2);

			break;
		case 5:
			parcel.enforceInterface("com.google.android.gms.maps.internal.ICreator");
			com.google.android.gms.maps.model.a.d icamerupdatefactorydelegate = b();

			parcel1.writeNoException();

			IBinder ibinder3 = null;

			if (icamerupdatefactorydelegate != null) {
				ibinder3 = icamerupdatefactorydelegate.asBinder();
			}
			parcel1.writeStrongBinder(ibinder3);

			break;
		case 6:
			parcel.enforceInterface("com.google.android.gms.maps.internal.ICreator");
			// The binder is read before the int, matching the argument order of the call.
			a(com.google.android.gms.a.k.a(parcel.readStrongBinder()), parcel.readInt());
			parcel1.writeNoException();

			break;

		case 7:
			parcel.enforceInterface("com.google.android.gms.maps.internal.ICreator");

			com.google.android.gms.a.j j2 = com.google.android.gms.a.k.a(parcel.readStrongBinder());
			StreetViewPanoramaOptions streetviewpanoramaoptions;
			if (parcel.readInt() != 0) {
				streetviewpanoramaoptions = (StreetViewPanoramaOptions) StreetViewPanoramaOptions.CREATOR.a(parcel);
			} else {
				streetviewpanoramaoptions = null;
			}

			y istreetviewpanoramaviewdelegate = a(j2, streetviewpanoramaoptions);

			parcel1.writeNoException();

			IBinder ibinder4 = null;

			if (istreetviewpanoramaviewdelegate != null) {
				ibinder4 = istreetviewpanoramaviewdelegate.asBinder();
			}
			parcel1.writeStrongBinder(ibinder4);

			break;

		case 8:
			parcel.enforceInterface("com.google.android.gms.maps.internal.ICreator");

			v istreetviewpanoramafragmentdelegate = 
					c(com.google.android.gms.a.k.a(parcel.readStrongBinder()));

			parcel1.writeNoException();

			IBinder ibinder5 = null;

			if (istreetviewpanoramafragmentdelegate != null) {
				ibinder5 = istreetviewpanoramafragmentdelegate.asBinder();
			}
			parcel1.writeStrongBinder(ibinder5);

			break;

		// This code replies with the descriptor only, without a no-exception marker.
		case INTERFACE_TRANSACTION:
			parcel1.writeString("com.google.android.gms.maps.internal.ICreator");
			break;

		default:
			// Codes not listed go to Binder's own handling, whose result is returned.
			flag = super.onTransact(i, parcel, parcel1, j);
			break;
		}
		return flag;
	}
}
