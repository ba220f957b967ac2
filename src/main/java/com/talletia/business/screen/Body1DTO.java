/*
 * Carries the filter lists of a goods query and has only getters, so each list stays null until
 * something fills the fields from outside, and any caller should be ready for a null list.
 */
package com.talletia.business.screen;

import com.rennotia.bean.TypeBean;

import java.util.List;

/** The filter data of a goods query (its body1): brands, specs, tread types, wheel positions, distances, fields and price ranges. */
public class Body1DTO {
    private List<TypeBean> brandList;
    /**
     * Plain strings with no selection state, unlike the TypeBean lists, whose chips keep a
     * selected flag.
     */
    private List<String> productIdListByDriver;
    private List<String> formulaTypeListByDriver;
    private List<TypeBean> sylw;
    private List<TypeBean> yj;
    private List<FieldListDTO> fieldList;
    /**
     * Each range becomes a chip whose selection PriceRangeAdapter keeps to at most one at a time.
     */
    private List<PriceRangeDTO> priceRange;

    public List<TypeBean> getBrandList() {
        return brandList;
    }

    public List<String> getProductIdListByDriver() {
        return productIdListByDriver;
    }

    public List<String> getFormulaTypeListByDriver() {
        return formulaTypeListByDriver;
    }

    public List<TypeBean> getSylw() {
        return sylw;
    }

    public List<TypeBean> getYj() {
        return yj;
    }

    public List<FieldListDTO> getFieldList() {
        return fieldList;
    }

    public List<PriceRangeDTO> getPriceRange() {
        return priceRange;
    }
}
