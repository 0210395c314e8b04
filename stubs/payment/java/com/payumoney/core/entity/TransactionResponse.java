// Stand-in for the PayUmoney payment SDK's transaction result (a billing service whose SDK is
// served nowhere). The stand-in flow completes no payment, so none is ever handed back.
package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionResponse implements Parcelable {
    public enum TransactionStatus { SUCCESSFUL, FAILED }

    private TransactionStatus transactionStatus;
    private String payuResponse;
    private String transactionDetails;

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public String getPayuResponse() {
        return payuResponse;
    }

    public String getTransactionDetails() {
        return transactionDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionStatus == null ? null : transactionStatus.name());
        dest.writeString(payuResponse);
        dest.writeString(transactionDetails);
    }
}
