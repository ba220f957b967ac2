/*
 * A province record: its name and its list of cities, each city holding a numeric id and its own
 * name. Both classes offer getters only.
 */
package com.rennotia.bean;

import java.util.List;

/** A province with its cities. */
public class ProvinceBean {
    private String org_name;
    /**
     * getCity hands back this list itself, so a caller's changes to it show here.
     */
    private List<CityBean> city;

    public String getOrg_name() {
        return org_name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /** A city of the province. */
    public static class CityBean {
        private int id;
        private String org_name;

        public int getId() {
            return id;
        }

        public String getOrg_name() {
            return org_name;
        }
    }
}
