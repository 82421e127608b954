/*
 * Checks the background and foreground colours that the alternate renderer gives a cell, according
 * to its row and whether it is selected, against the look-and-feel defaults.
 */
package com.st.microxplorer.plugins.gpio.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.Test;

public class AlternateCellRendererTest {

	@Test
	public void everyOtherRowAndSelectedRowsAreColoured() {
		JTable table = new JTable(3, 1);
		AlternateCellRenderer renderer = new AlternateCellRenderer(new DefaultTableCellRenderer());

		// Row 0 is expected in the scroll bar thumb colour and row 1 in white, so the even rows
		// are the coloured ones.
		assertEquals(UIManager.getLookAndFeelDefaults().getColor("ScrollBar.thumb"),
				renderer.getTableCellRendererComponent(table, "PA0", false, false, 0, 0).getBackground());
		assertEquals(Color.white, renderer.getTableCellRendererComponent(table, "PA1", false, false, 1, 0).getBackground());
		// A selected cell takes the selection background and a white foreground in place of its
		// row colour.
		Component selected = renderer.getTableCellRendererComponent(table, "PA1", true, false, 1, 0);
		assertEquals(UIManager.getLookAndFeelDefaults().getColor("Table.selectionBackground"), selected.getBackground());
		assertEquals(Color.white, selected.getForeground());
	}
}
