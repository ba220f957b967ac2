package com.talletia.business.supply;

import java.io.Serializable;

/** One step of a parcel's journey. */
public class WlInfo implements Serializable {
    private String context;

    public String getContext() {
        return context;
    }
}
