package com.rennotia.bean;

import java.util.List;

/** An attribute of a model inquiry: its title, its value, or the model structures to choose from. */
public class ModelInquiryBean {
    private String title;
    private String value;
    private List<ModelStructuresBean> modelStructures;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public List<ModelStructuresBean> getModelStructures() {
        return modelStructures;
    }

    /** A model structure by name. */
    public static class ModelStructuresBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
