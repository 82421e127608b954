package com.st.microxplorer.plugins.gpio.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Lets the user hide and show the columns of a table from a popup menu on its
 * header: a check item per column. A column shown again goes back to its place.
 * The first column stays shown: the rows are identified through it.
 * 
 */
public class TableColumnManager {

	private JTable table;

	// all the columns, in their original order
	private List<TableColumn> allColumns = new ArrayList<TableColumn>();

	/**
	 * Only the columns in the model at this point get a check item and a known place.
	 */
	public TableColumnManager(JTable table) {
		this.table = table;
		JPopupMenu popup = new JPopupMenu();
		TableColumnModel columnModel = table.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			final TableColumn column = columnModel.getColumn(i);
			this.allColumns.add(column);
			// Every column needs a non-null header value, since its text names the item.
			final JCheckBoxMenuItem item = new JCheckBoxMenuItem(column.getHeaderValue().toString(), true);
			// The check item of column 0 is disabled, so that column can never be hidden.
			item.setEnabled(i != 0);
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A checked item shows its column again. An unchecked one removes the column
					// from the model only; allColumns keeps it for its place.
					if (item.isSelected())
						showColumn(column);
					else
						TableColumnManager.this.table.getColumnModel().removeColumn(column);
				}
			});
			popup.add(item);
		}
		table.getTableHeader().setComponentPopupMenu(popup);
	}

	/**
	 * Add the column back after the shown columns that come before it in the
	 * original order
	 */
	private void showColumn(TableColumn column) {
		TableColumnModel columnModel = this.table.getColumnModel();
		int place = 0;
		// Count the columns shown now that come before this one in the original order; that count
		// is its view index. For A B C D with B hidden, C goes back at 1.
		for (TableColumn c : this.allColumns.subList(0, this.allColumns.indexOf(column))) {
			for (int i = 0; i < columnModel.getColumnCount(); i++) {
				if (columnModel.getColumn(i) == c)
					place++;
			}
		}
		// addColumn appends at the end, so the new last index is moved to place.
		columnModel.addColumn(column);
		columnModel.moveColumn(columnModel.getColumnCount() - 1, place);
	}
}
