/*
 * Holds one pin's data: its name, the signal mapped onto it, an IP name defaulting to "GPIO", two
 * flags, and an ordered list of Parameter objects found by name or by comment. compareTo orders
 * pins so that trailing numbers sort by numeric value. Equality and hashing use the pin name
 * alone.
 */
package com.st.microxplorer.plugins.gpio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * Class implementing Pin Table Data of Mapped Signals and Other Pin Information
 */
public class PinTable implements Serializable, Comparable {

    private String pinName;

    private Boolean modeConfigurationState = false;

    private String MappedSignal;

    private List<Parameter> params;

    private boolean signleMapped = false;

    private String IPName = "GPIO";

    /**
     * Starts with an empty list so that addParam and getParam work without first calling
     * setParams.
     */
    public PinTable() {
        modeConfigurationState = false;
        params = new ArrayList<Parameter>();
    }

    public PinTable(String pinName, String MappedSignal) {

        this();
        this.pinName = pinName;
        this.MappedSignal = MappedSignal;
    }

    public void addParam(Parameter param) {
        // A null argument is silently ignored, and names are not checked for duplicates.
        if (param != null)
            params.add(param);
    }

    public String getMappedSignal() {
        return MappedSignal;
    }

    public void setMappedSignal(String MappedSignal) {
        this.MappedSignal = MappedSignal;
    }

    /**
     * Returns the live list, so changes made by the caller alter this pin's parameters.
     */
    public List<Parameter> getParams() {
        return params;
    }

    public Parameter getParam(String paramName) {

        for (Parameter p : params) {
            // The name match is exact and case-sensitive. The first hit wins, and null means not
            // found.
            if (p.getName().equals(paramName))
                return p;
        }
        return null;
    }

    public Parameter getParamFromItsComment(String paramComment) {
        for (Parameter p : params) {
            // Unlike getParam, this match ignores case: "Pull-up" finds a parameter commented
            // "PULL-UP".
            if (p.getComment().equalsIgnoreCase(paramComment))
                return p;
        }
        return null;
    }

    public void setParams(List<Parameter> params) {
        this.params = params;
    }

    public String getPinName() {
        return pinName;
    }

    public boolean isSignleMapped() {
        return signleMapped;
    }

    public void setSignleMapped(boolean signleMapped) {
        this.signleMapped = signleMapped;
    }

    public void setPinName(String value) {
        pinName = value;
    }

    public Boolean getModeConfigurationState() {
        return modeConfigurationState;
    }

    public void setModeConfigurationState(boolean modeConfigurationState) {
        this.modeConfigurationState = modeConfigurationState;
    }

    public String getIPName() {
        return IPName;
    }

    public void setIPName(String IPName) {
        this.IPName = IPName;
    }

    @Override
    public int compareTo(Object o) {
        // Matches names that end in at least one digit, such as A10.
        String match = ".*[0-9][0-9]*$";
        // A null argument sorts after this pin. A pin with a null name sorts after one that has a
        // name.
        if (o == null && pinName == null)
            return 0;
        if (o == null)
            return -1;

        if (pinName == null && ((PinTable) o).getPinName() == null)
            return 0;
        if (pinName == null)
            return 1;

        String oname = ((PinTable) o).getPinName();
        if (oname == null)
            return -1;
        // When both names end in digits, the text prefixes are compared first and then the
        // suffixes as ints. So A9 sorts before A10, where plain string order would put A10 first.
        if (pinName.matches(match) && oname.matches(match)) {
            String str1 = pinName.trim().replaceFirst("[0-9][0-9]*$", "");
            String str2 = oname.trim().replaceFirst("[0-9][0-9]*$", "");
            int res = str1.compareTo(str2);
            if (res == 0) {
                try {
                    int number1 = Integer.parseInt(pinName.replace(str1, ""));
                    int number2 = Integer.parseInt(oname.replace(str2, ""));
                    return Integer.compare(number1, number2);
                } catch (Exception e) {
                    return -1;
                }
            } else {
                return res;
            }
        }
        // Compares against toString, which is the other pin's name.
        return pinName.compareTo(o.toString());
    }

    @Override
    public boolean equals(Object obj) {
        // Only pinName counts; the mapped signal and parameters are ignored, and a pin with a null
        // name equals nothing.
        if (pinName != null) {
            if (obj instanceof PinTable) {
                PinTable pin = (PinTable) obj;
                return pinName.equals(pin.getPinName());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (pinName != null)
            return pinName.hashCode();
        else
            return super.hashCode();
    }

    @Override
    public String toString() {
        if (pinName != null)
            return pinName;
        else
            return "Unknown Pin";
    }
}
