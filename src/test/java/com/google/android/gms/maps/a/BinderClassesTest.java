/*
 * Checks that calls made through the maps binder proxies reach local implementations with their
 * arguments and results intact. A local Binder's transact calls its own onTransact directly, so
 * each proxy call runs on the test thread and can be checked right after. Creator and StreetView
 * extend as and w, record in received whatever reaches them, and answer with fixed binders, so
 * each test calls through a proxy and then compares the recorded list entry by entry. Further
 * tests expect binders with an attached interface to come back unwrapped, build the long-click
 * parcel for bz by hand, and ask each binder for its descriptor.
 */
package com.google.android.gms.maps.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.a.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The maps binder classes as, bz and w. */
@RunWith(RobolectricTestRunner.class)
public class BinderClassesTest {

    /** A creator that records what reaches it and answers with fresh binders. */
    static class Creator extends as {
        /**
         * Filled in arrival order; the tests read it by index, so the call order in each test
         * decides what each index holds.
         */
        final List<Object> received = new ArrayList<Object>();
        /**
         * One binder handed out by every delegate below, so assertSame can prove that a proxy's
         * result came from this object.
         */
        final IBinder answer = new Binder();
        /**
         * Kept so the street view test can read what reached the delegate that c returns.
         */
        final StreetView streetView = new StreetView();

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void a(com.google.android.gms.a.j resources) {
            received.add(resources);
        }

        @Override
        public j b(com.google.android.gms.a.j activity) {
            received.add(activity);
            // The returned types need only asBinder, so a lambda returning answer serves for each.
            return () -> answer;
        }

        @Override
        public m a(com.google.android.gms.a.j context, GoogleMapOptions options) {
            received.add(options);
            return () -> answer;
        }

        @Override
        public a a() {
            // A null result lets the test check that the proxy passes null back instead of a
            // wrapper.
            return null;
        }

        @Override
        public com.google.android.gms.maps.model.a.d b() {
            return () -> answer;
        }

        @Override
        public void a(com.google.android.gms.a.j resources, int version) {
            // Only the int is recorded, so the first test finds 42 at index 4.
            received.add(version);
        }

        @Override
        public y a(com.google.android.gms.a.j context, StreetViewPanoramaOptions options) {
            received.add(options);
            return () -> answer;
        }

        @Override
        public v c(com.google.android.gms.a.j activity) {
            return streetView;
        }
    }

    /** A street view fragment delegate that records what reaches it. */
    static class StreetView extends w {
        /**
         * The street view test expects eight entries here, indices 0 to 7.
         */
        final List<Object> received = new ArrayList<Object>();

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public s a() {
            return null;
        }

        @Override
        public void a(com.google.android.gms.a.j activity, StreetViewPanoramaOptions options, Bundle state) {
            received.add(activity);
            received.add(options);
            // Storing the string rather than the Bundle lets the test compare contents after the
            // round trip.
            received.add(state.getString("key"));
        }

        @Override
        public void a(Bundle state) {
            received.add(state);
        }

        @Override
        public com.google.android.gms.a.j a(com.google.android.gms.a.j inflater, com.google.android.gms.a.j container,
                Bundle state) {
            // The inflater goes back as the result and the container is recorded, so the test can
            // tell the two arguments apart.
            received.add(container);
            return inflater;
        }

        @Override
        public void b() {
            received.add("b");
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
        }

        @Override
        public void e() {
        }

        @Override
        public void f() {
            received.add("f");
        }

        @Override
        public void b(Bundle outState) {
            // The test reads "saved" from its own outState afterwards, so this write has to come
            // back through the reply.
            outState.putString("saved", "state");
        }

        @Override
        public boolean g() {
            return true;
        }

        @Override
        public void a(ah callback) {
            // Stores the callback's binder, which the test compares with the one its lambda
            // returns.
            received.add(callback.asBinder());
        }
    }

    @Test
    public void creatorCallsThroughTheProxyReachTheImplementation() throws RemoteException {
        Creator creator = new Creator();
        // creator has no interface attached here, so as.a is expected to wrap it in the proxy at;
        // the attached case is tested separately.
        ar proxy = as.a(creator);
        assertTrue(proxy instanceof at);
        ObjectWrapper wrapper = new ObjectWrapper("context");

        proxy.a(wrapper);
        assertSame(creator.answer, proxy.b(wrapper).asBinder());
        assertSame(creator.answer, proxy.a(wrapper, new GoogleMapOptions()).asBinder());
        assertSame(creator.answer, proxy.a(wrapper, (GoogleMapOptions) null).asBinder());
        proxy.a(wrapper, 42);
        proxy.a(wrapper, new StreetViewPanoramaOptions());
        assertNull(proxy.a());
        assertSame(creator.answer, proxy.b().asBinder());

        // Indices follow the call order above: a(wrapper), b, the two map calls, the version call
        // recording only 42, then the street view call; a() and b() record nothing. assertSame
        // holds only if the receiving side finds the local interface that k's constructor attached
        // to the wrapper.
        assertSame(wrapper, creator.received.get(0));
        assertSame(wrapper, creator.received.get(1));
        assertTrue(creator.received.get(2) instanceof GoogleMapOptions);
        assertNull(creator.received.get(3));
        assertEquals(42, creator.received.get(4));
        assertTrue(creator.received.get(5) instanceof StreetViewPanoramaOptions);
        // A null binder is expected to give null rather than a proxy.
        assertNull(as.a((IBinder) null));
    }

    @Test
    public void streetViewCallsThroughTheProxyReachTheImplementation() throws RemoteException {
        Creator creator = new Creator();
        // The street view delegate comes back through the creator's proxy as a proxy of its own.
        v proxy = as.a(creator).c(new ObjectWrapper("activity"));
        assertTrue(proxy instanceof x);
        StreetView streetView = creator.streetView;
        ObjectWrapper inflater = new ObjectWrapper("inflater");
        ObjectWrapper container = new ObjectWrapper("container");
        Bundle state = new Bundle();
        state.putString("key", "value");

        proxy.a(inflater, new StreetViewPanoramaOptions(), state);
        // The three entries are the inflater wrapper passed as the first argument, the options and
        // the string stored under "key".
        assertEquals(3, streetView.received.size());
        assertSame(inflater, streetView.received.get(0));
        assertEquals("value", streetView.received.get(2));

        // Null Bundles, here and in the next call, are expected to arrive as null; index 4 checks
        // the second.
        assertSame(inflater, proxy.a(inflater, container, null));
        assertSame(container, streetView.received.get(3));
        proxy.a((Bundle) null);
        assertNull(streetView.received.get(4));
        proxy.b();
        proxy.f();
        // b and f record their names, so indices 5 and 6 show both calls arrived, in order.
        assertEquals("b", streetView.received.get(5));
        assertEquals("f", streetView.received.get(6));

        Bundle outState = new Bundle();
        proxy.b(outState);
        assertEquals("state", outState.getString("saved"));
        assertTrue(proxy.g());
        IBinder callback = new Binder();
        // The lambda's binder should reach StreetView unchanged; index 7 holds what it recorded.
        proxy.a(() -> callback);
        assertSame(callback, streetView.received.get(7));
        assertNull(proxy.a());
    }

    @Test
    public void aLocalImplementationIsHandedBackAsItIs() {
        Creator creator = new Creator();
        // With an interface attached under its descriptor, queryLocalInterface finds the object,
        // so as.a and w.a are expected to return it itself rather than a proxy.
        creator.attachInterface(creator, "com.google.android.gms.maps.internal.ICreator");
        assertSame(creator, as.a(creator));
        StreetView streetView = new StreetView();
        streetView.attachInterface(streetView,
                "com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
        assertSame(streetView, w.a(streetView));
        assertNull(w.a((IBinder) null));
    }

    @Test
    public void aLongClickHandsThePositionOrNull() throws RemoteException {
        final List<LatLng> clicks = new ArrayList<LatLng>();
        bz listener = new bz() {
            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public void a(LatLng position) {
                clicks.add(position);
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The parcel holds the token, then 1 saying a LatLng follows, then the LatLng's fields;
        // transact returns true only when the code was handled.
        data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapLongClickListener");
        data.writeInt(1);
        new LatLng(12.975, 77.6).writeToParcel(data, 0);
        assertTrue(listener.transact(1, data, reply, 0));
        // transact rewinds the reply, so readException reads from its start; it throws only if the
        // listener wrote an exception there.
        reply.readException();

        data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapLongClickListener");
        // 0 with nothing after it is expected to reach a as null, which clicks.get(1) checks.
        data.writeInt(0);
        listener.transact(1, data, Parcel.obtain(), 0);

        // A delta of 0 holds because the doubles cross the parcel unchanged.
        assertEquals(12.975, clicks.get(0).latitude, 0);
        assertEquals(77.6, clicks.get(0).longitude, 0);
        assertNull(clicks.get(1));
    }

    @Test
    public void theDescriptorQueryIsAnswered() throws RemoteException {
        assertEquals("com.google.android.gms.maps.internal.ICreator", descriptor(new Creator()));
        assertEquals("com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate",
                descriptor(new StreetView()));
        assertEquals("com.google.android.gms.maps.internal.IOnMapLongClickListener", descriptor(new bz() {
            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public void a(LatLng position) {
            }
        }));
        // A code that none of them knows is left to Binder, which does not handle it.
        assertFalse(new Creator().transact(99, Parcel.obtain(), Parcel.obtain(), 0));
    }

    private static String descriptor(Binder binder) throws RemoteException {
        Parcel reply = Parcel.obtain();
        // Binder answers INTERFACE_TRANSACTION by writing the descriptor as a string into the
        // reply and then rewinds it, so readString gives the descriptor; empty data is enough.
        binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        return reply.readString();
    }
}
