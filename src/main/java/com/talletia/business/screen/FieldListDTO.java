package com.talletia.business.screen;

import java.util.List;

/** A filter field of a goods query: its server name, its title and the conditions to choose from. */
public class FieldListDTO {
    private String fieldName;
    private String fieldNotes;
    private List<String> conditions;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldNotes() {
        return fieldNotes;
    }

    public List<String> getConditions() {
        return conditions;
    }
}
