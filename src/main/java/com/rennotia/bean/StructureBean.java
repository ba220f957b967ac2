package com.rennotia.bean;

/** An EPC structure category and its parts. */
public class StructureBean {
    private String category_name1;

    public String getCategory_name1() {
        return category_name1;
    }

    /** A part of a structure: its name and small picture. */
    public static class ListBean {
        private String category_name2;
        private String smallImg;

        public String getCategory_name2() {
            return category_name2;
        }

        public String getSmallImg() {
            return smallImg;
        }
    }
}
