/*
 * Models one named device parameter with a default and a current value, a comment, display flags
 * and prompt text, plus an ordered list of allowed values held as inner ParamValue objects. The
 * two-argument constructor seeds the current value from the default and starts an empty value
 * list, which addValue appends to. getParamValues copies that list, and getPossibleValues and
 * getPossibleValuesComments build on the copy. getParamValue scans it by value. Equality and
 * hashing rest on the name alone.
 */
package com.st.microxplorer.plugins.gpio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Basic Class to Describe Device Parameters
 */
public class Parameter implements Serializable {

    private String name;

    /**
     * Nothing in this class writes type after initialization, so every instance reports this
     * value.
     */
    private String type = "list";

    private String defaultValue = null;

    private String currentValue;

    private String comment = null;

    private List<ParamValue> possibleValues;

    private boolean visible = true;

    private boolean restrictPossibleValues = false;

    private String promptText = "";

    public Parameter() {

    }

    /**
     * defVal also becomes the starting current value, so a new parameter reads back its default
     * until setCurrentValue is called.
     */
    public Parameter(String name, String defVal, String comment) {
        this.name = name;
        this.defaultValue = defVal;
        this.comment = comment;
        possibleValues = new ArrayList<ParamValue>();
        currentValue = defaultValue;

    }

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getType() {
        return type;
    }

    public String getPromptText() {
        return promptText;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isRestrictPossibleValues() {
        return restrictPossibleValues;
    }

    public void setRestrictPossibleValues(boolean restrictPossibleValues) {
        this.restrictPossibleValues = restrictPossibleValues;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public void setCurrentValue(String newValue) {
        this.currentValue = newValue;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    /**
     * Builds a new list holding the same ParamValue objects. Adding or removing entries on the
     * result leaves this parameter's list unchanged, but edits made through a shared ParamValue
     * still show.
     */
    public List<ParamValue> getParamValues() {

        List<ParamValue> refvalues = new ArrayList<ParamValue>();
        for (Iterator<ParamValue> iterator = possibleValues.iterator(); iterator.hasNext();) {
            ParamValue paramval = iterator.next();
            refvalues.add(paramval);
        }

        return refvalues;
    }

    public ParamValue getParamValue(String paramValueName) {
        for (Iterator<ParamValue> iterator = possibleValues.iterator(); iterator.hasNext();) {
            ParamValue paramval = iterator.next();
            // The match ignores case and the first hit wins: with "Low" added before "LOW", asking
            // for "low" returns the "Low" entry.
            if (paramval.getValue().equalsIgnoreCase(paramValueName)) {
                return paramval;
            }
        }

        // On a miss this returns a new ParamValue with empty value and comment instead of null,
        // and that entry is not added to the list.
        return new ParamValue("", "");
    }

    /**
     * Values come out in insertion order, lining up index for index with
     * getPossibleValuesComments.
     */
    public List<String> getPossibleValues() {
        List<ParamValue> refvalues = getParamValues();
        List<String> values = new ArrayList<String>();
        for (ParamValue paramvalue : refvalues) {
            values.add(paramvalue.getValue());
        }
        return values;
    }

    public List<String> getPossibleValuesComments() {
        List<ParamValue> refvalues = getParamValues();
        List<String> valuesComments = new ArrayList<String>();
        for (ParamValue paramvalue : refvalues) {
            valuesComments.add(paramvalue.getComment());
        }
        return valuesComments;
    }

    /**
     * Each call appends a new entry at the end, with no check for an existing equal value.
     */
    public void addValue(String value, String comment) {
        possibleValues.add(new ParamValue(value, comment));
    }

    @Override
    public String toString() {
        if (name != null)
            return name;
        else
            return "Unknown Parameter";
    }

    @Override
    public boolean equals(Object obj) {
        // Only the name is compared, and a parameter whose name is null equals nothing.
        if (name != null) {
            if (obj instanceof Parameter) {
                Parameter param = (Parameter) obj;
                return name.equals(param.getName());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal names give equal hashes, and a null name falls back to identity
        // hashing.
        if (name != null)
            return name.hashCode();
        else
            return super.hashCode();
    }


    public enum Property {
        PARAMETER_VALUE_CHANGED
    }

    /**
     * Inner non-static class, so each value holds a reference to its owning Parameter, and is
     * serialized with it.
     */
    public class ParamValue implements Serializable {

        String value;
        String comment;

        public ParamValue(String value, String comment) {
            this.value = value;
            this.comment = comment;
        }

        public String getComment() {
            return comment;
        }

        public String getValue() {
            return value;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
