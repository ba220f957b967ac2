package com.talletia.business.screen;

/** A price range to filter goods by: its start and end price and whether it is selected. */
public class PriceRangeDTO {
    private String startPrice;
    private String endPrice;
    public boolean isSelet;

    public String getStartPrice() {
        return startPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public boolean isSelet() {
        return isSelet;
    }

    public void setSelet(boolean selet) {
        isSelet = selet;
    }
}
