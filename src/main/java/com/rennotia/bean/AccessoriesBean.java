package com.rennotia.bean;

/** A part category and its sub-categories. */
public class AccessoriesBean {
    private String name;

    public String getName() {
        return name;
    }

    /** A sub-category, and whether it is chosen. */
    public static class ChildrenBean {
        private String name;
        private boolean choose;

        public String getName() {
            return name;
        }

        public boolean isChoose() {
            return choose;
        }
    }
}
