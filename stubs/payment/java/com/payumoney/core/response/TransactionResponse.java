// Stand-in for the PayUmoney payment SDK's response type (a billing service whose SDK is served
// nowhere). Its caller only reads it from an intent extra, which the stand-in flow never sets.
package com.payumoney.core.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionResponse implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
