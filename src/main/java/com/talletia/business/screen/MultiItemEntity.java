package com.talletia.business.screen;

/** A row of the filter condition grid, which tells its view type (ScreenAdapter.TYPE_HEADER or TYPE_CONDITION). */
public interface MultiItemEntity {

    int getItemType();
}
