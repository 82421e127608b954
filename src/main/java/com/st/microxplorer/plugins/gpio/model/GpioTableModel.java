package com.st.microxplorer.plugins.gpio.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class GpioTableModel extends AbstractTableModel {

    
    /**
     * The second constructor keeps the caller's list itself, so outside changes show up here
     * without events.
     */
    private List<PinTable> pins = new ArrayList<PinTable>();
    private String[] columnNames;

    public GpioTableModel() {
    }

    public GpioTableModel(String[] columnNames, List<PinTable> pins) {
        this.columnNames = columnNames;
        this.pins = pins;
    }

    public GpioTableModel(String[] columnNames, IPTab ipTab) {
        this.columnNames = columnNames;
        this.pins.addAll(ipTab.getPins());
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return pins.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {

        // first column -- pin name
        if (col == 0) {
            // Column 0 returns the PinTable object; its rendering depends on PinTable.toString.
            return pins.get(row);
        }

        // second column -- signal name
        if (col == 1) {
            String mappedSignal = pins.get(row).getMappedSignal();
            // check to see if the string begins with GPIO
            if (mappedSignal.startsWith("GPIO")) {
                return "n/a";
            }
            return mappedSignal;

        }

        // regular param columns
        if (col > 1 && col < getColumnCount() - 1) {
            String paramComment = columnNames[col];
            Parameter param = pins.get(row).getParamFromItsComment(paramComment);
            // a parameter without comment titles its column with its name
            if (param == null)
                param = pins.get(row).getParam(paramComment);
            Parameter paramGpioMode = pins.get(row).getParam("GPIO_Mode");
            // if the pin is Analog or Input (Float, PullUp or PullDown)
            // and the param is GPIO Speed or OType
            // return n/a
            if (param != null && paramGpioMode != null && (paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AN")
					|| paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IN") || paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AIN")
					|| paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IN_FLOATING") || paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IPD")
					|| paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IPU"))
					&& (param.getName().equalsIgnoreCase("GPIO_Speed") || param.getName().equalsIgnoreCase("GPIO_OType"))) {
				return "n/a";
			}
            // param is null for some pins and it needs to be set to "n/a"
            if (param != null) {
                // if param is not configured
                if (param.getCurrentValue() == null || param.getCurrentValue().equals("")
                        || param.getCurrentValue().trim().isEmpty()) {
                    return "Not Configured";
                }

                for (Parameter.ParamValue paramValue : param.getParamValues()) {
                    // check to see if the current value equals one of the
                    // paramValues values.
                    if (paramValue.value.equalsIgnoreCase(param.getCurrentValue())) {
                        // if the value has a comment we return the comment,
                        // otherwise we return
                        // the value
                        if (paramValue.getComment() == null || paramValue.getComment().equals("")) {
                            break;
                        }
                        return paramValue.getComment();
                    }
                }
                return param.getCurrentValue();
            }
            return "n/a";
        }

        // last column
        if (col == getColumnCount() - 1) {
            // Last column is the configured flag as a Boolean.
            return pins.get(row).getModeConfigurationState();
        }

        // should not reach here
        return null;
    }

    @Override
    public Class getColumnClass(int c) {
        // Column types come from row 0, so an empty table throws here, and a null cell in row 0
        // does too.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    // add a pin
    public void addPin(PinTable pin) {
        pins.add(pin);
        fireTableRowsInserted(pins.size() - 1, pins.size() - 1);
    }

    // remove a pin
    public void removePin(PinTable pin) {
        int rowIndex = 0;
        if (!pins.contains(pin)) {
            return;
        }
        rowIndex = pins.indexOf(pin);
        pins.remove(rowIndex);
        // Rows are deleted by index so the JTable can keep its selection consistent.
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    public void updateTableOneCell(int row, int column) {

        fireTableCellUpdated(row, column);
    }

    public void updateTable() {
        super.fireTableDataChanged();
    }
}
