/*
 * Pairs a day-of-month label with an int state code; the no-argument constructor starts with empty
 * text and state 0, and the other constructor stores both values as given.
 */
package com.rennotia.bean;

public class DateOfDayBean{
    private String dayOfMonth;
    private int state;

    public DateOfDayBean(){
        this.dayOfMonth = "";
        this.state = 0;
    }

    public DateOfDayBean (String dayOfMonth , int state) {
        this.dayOfMonth = dayOfMonth;
        this.state = state;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
