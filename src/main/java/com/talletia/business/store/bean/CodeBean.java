package com.talletia.business.store.bean;

import java.io.Serializable;

/** A payment QR code of the store and its name. */
public class CodeBean implements Serializable {
    private String id;
    private String codeName;

    public String getId() {
        return id;
    }

    public String getCodeName() {
        return codeName;
    }
}
