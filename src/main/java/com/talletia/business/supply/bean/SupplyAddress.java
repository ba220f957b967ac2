/*
 * Holds a receiver address that can travel in a Parcel between screens. writeToParcel and CREATOR
 * must stay in step field by field, because a Parcel has no field names and values are read back
 * strictly by position.
 */
package com.talletia.business.supply.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A receiver address of the supply orders; isDefault is "Y" for the default one. */
public class SupplyAddress implements Parcelable {
    private int id;
    private String receiverSex;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    private String receiverDetailAddress;
    private String isDefault;

    public int getId() {
        return id;
    }

    public String getReceiverSex() {
        return receiverSex;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Any field added here must also be read at the same position in createFromParcel, or every
     * later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(receiverSex);
        dest.writeString(receiverName);
        dest.writeString(receiverMobile);
        dest.writeString(receiverAddress);
        dest.writeString(receiverDetailAddress);
        dest.writeString(isDefault);
    }

    /**
     * Parcelable requires this public static CREATOR field; without it, unparcelling a
     * SupplyAddress fails.
     */
    public static final Creator<SupplyAddress> CREATOR = new Creator<SupplyAddress>() {
        @Override
        public SupplyAddress createFromParcel(Parcel in) {
            // The object is built empty through the default constructor and then filled in the
            // same order that writeToParcel wrote the values.
            SupplyAddress a = new SupplyAddress();
            a.id = in.readInt();
            a.receiverSex = in.readString();
            a.receiverName = in.readString();
            a.receiverMobile = in.readString();
            a.receiverAddress = in.readString();
            a.receiverDetailAddress = in.readString();
            a.isDefault = in.readString();
            return a;
        }

        @Override
        public SupplyAddress[] newArray(int size) {
            return new SupplyAddress[size];
        }
    };
}
