package com.belsato.cloudbirds.ui.other.fragmentation.helper.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a request code, a result code and an optional result Bundle so they can be parcelled.
 * resultCode starts at 0 until a caller sets it.
 */
public final class ResultRecord implements Parcelable {
    public int requestCode;
    public int resultCode = 0;
    public Bundle resultData;


    public ResultRecord() {

    }

    /**
     * Reads must follow the order writeToParcel writes: requestCode, resultCode, then the Bundle.
     * Changing the order on either side mixes up the values.
     */
    protected ResultRecord(Parcel in) {
        requestCode = in.readInt();
        resultCode = in.readInt();
        resultData = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeInt(resultCode);
        dest.writeBundle(resultData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Creator used by implementations of this interface to create instances of the class which
     * implements this interface. This allows both single objects as well as
     * arrays of that object to be passed through an {@link android.content.Intent}.
     */
    public static final Creator<ResultRecord> CREATOR = new Creator<ResultRecord>() {
        @Override
        public ResultRecord createFromParcel(Parcel in) {
            return new ResultRecord(in);
        }

        @Override
        public ResultRecord[] newArray(int size) {
            return new ResultRecord[size];
        }
    };
}
