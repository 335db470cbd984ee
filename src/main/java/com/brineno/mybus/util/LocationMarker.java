/*
 * Holds a labelled coordinate with a distance, so that it can be passed in a Parcel or sorted.
 * writeToParcel writes latitude, longitude, label and distance in that order, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. compareTo orders
 * markers by distance.
 */
package com.brineno.mybus.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/*
 * Value object for a location marker.
 * 
 */
public class LocationMarker implements Parcelable, Comparable, Serializable {
    public double latitude;
    public double longitude;
    public double distance;
    public String label;

    public static final Parcelable.Creator CREATOR = new LocationMarkerCreator();
    
    /**
     * distance is not set here and stays 0.0 until it is assigned.
     */
    public LocationMarker (double latitude, double longitude, String label) {
        this.latitude = latitude;        
        this.longitude = longitude;
        this.label = label;
    }
    
    protected LocationMarker(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        label = in.readString();
        distance = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(label);
        dest.writeDouble(distance);
        
    }
    
    @Override
    public int compareTo(Object another) {

        // Throws ClassCastException if another is not a LocationMarker; for example, distances 2.5
        // against 1.0 return 1.
        LocationMarker another2 = (LocationMarker) another;
        
        if (this.distance > another2.distance) {
            return 1;
        }
        
        if (this.distance < another2.distance) {
            return -1;
        }
        
        return 0;
    }
    
}
