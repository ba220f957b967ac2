package com.talletia.business.supply.newui;

import com.talletia.business.supply.bean.SupplyItemType;

import java.util.List;

/** The goods categories of the supply shop, handed to a screen once they are loaded. */
public class SupplyItemTypeCache {

    public interface LoasTypeCallback {
        void itemTypeLoadedCall(List<SupplyItemType> itemTypeList);
    }
}
