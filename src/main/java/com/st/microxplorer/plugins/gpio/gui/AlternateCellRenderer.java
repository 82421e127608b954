package com.st.microxplorer.plugins.gpio.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;

/**
 * Simple decorator of a cell renderer to change the foreground/background of
 * selected/unselected rows for every other row.
 *
 */
public class AlternateCellRenderer extends DefaultTableRenderer {

	// The renderer for which we are decorating.
	private TableCellRenderer cellRenderer;

	/**
	 * Constructor for decorator.
	 * 
	 * @param cellRenderer
	 *            Renderer for which we are decorating.
	 * @throws IllegalArgumentException
	 *             if cell renderer is null or one is specified to delegate to
	 *             one self
	 */
	public AlternateCellRenderer(TableCellRenderer cellRenderer) {
		// Delegating to itself would recurse without end on the first render.
		if (cellRenderer == this || cellRenderer == null) {
			throw new IllegalArgumentException();
		}

		this.cellRenderer = cellRenderer;
	}

	/**
	 * Delegate the call to the inner renderer but change the foreground/
	 * background for every other row that deals with selected state.
	 */
	public Component getTableCellRendererComponent(JTable tbl, Object v, boolean selection, boolean hasFocus, int row,
			int col) {

		Component c = cellRenderer.getTableCellRendererComponent(tbl, v, selection, hasFocus, row, col);
		// Selected rows always take the look-and-feel selection colour and white text, whatever
		// their parity.
		if (selection) {
			c.setForeground(Color.white);
			c.setBackground(UIManager.getLookAndFeelDefaults().getColor("Table.selectionBackground"));
		} else if (row % 2 == 0 && !selection) {
			c.setBackground(UIManager.getLookAndFeelDefaults().getColor("ScrollBar.thumb")); // for LAF
		} else {
			c.setBackground(Color.white); // Fixed White for all Platforms
		}
		return c;
	}
}
