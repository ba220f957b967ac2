package com.talletia.business.screen;

/** A condition of the filter condition grid: its text, whether it is checked and the group it belongs to. */
public class ScreenConditionVo implements MultiItemEntity {
    private final String content;
    private final HeaderItemVo t;
    private boolean check;

    public ScreenConditionVo(String content, HeaderItemVo t) {
        this.content = content;
        this.t = t;
    }

    public String getContent() {
        return content;
    }

    public HeaderItemVo getT() {
        return t;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int getItemType() {
        return ScreenAdapter.TYPE_CONDITION;
    }
}
