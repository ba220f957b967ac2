package com.rennotia.car.view;

/** A car brand with its sort letter. */
public class CarSortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
