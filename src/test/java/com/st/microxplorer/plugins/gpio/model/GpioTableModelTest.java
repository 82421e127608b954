package com.st.microxplorer.plugins.gpio.model;

import static org.junit.Assert.assertEquals;

import com.st.microxplorer.plugins.gpio.Plugin;
import com.st.microxplorer.plugins.gpio.gui.TabbedPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;

public class GpioTableModelTest {

	/**
	 * Each cell as text, in view column order.
	 */
	private static List<Object> row(JTable table, int row) {
		List<Object> cells = new ArrayList<Object>();
		for (int col = 0; col < table.getColumnCount(); col++)
			cells.add(table.getValueAt(row, col).toString());
		return cells;
	}

	@Test
	public void cellsFollowTheParameterRules() {
		TabbedPanel ui = Plugin.ui();
		JTable gpio = Plugin.table(Plugin.tab(ui, "GPIO"));

		List<String> columns = new ArrayList<String>();
		for (int col = 0; col < gpio.getColumnCount(); col++)
			columns.add(gpio.getColumnName(col));
		// the label is hidden, and a parameter without comment is titled by its name
		assertEquals("[Pin Name, Signal on Pin, GPIO mode, Pull, Speed, GPIO_OType, Modified]", columns.toString());
		// A pin of the GPIO tab shows n/a as its signal.
		assertEquals("[PA0, n/a, Output, No pull, Low, Push Pull, true]", row(gpio, 0).toString());
		// PA1 has no speed nor output type: its signal is an input
		assertEquals("[PA1, n/a, Input, Not Configured, n/a, n/a, true]", row(gpio, 1).toString());
		// An unmodified pin shows every parameter as Not Configured, which differs from n/a for a
		// parameter it lacks.
		assertEquals("[PB3, n/a, Not Configured, Not Configured, Not Configured, Not Configured, false]",
				row(gpio, 2).toString());

		JTable usart1 = Plugin.table(Plugin.tab(ui, "USART1"));
		// a value without comment is shown as it is
		assertEquals("[PA9, USART1_TX, Not Configured, Not Configured, GPIO_Speed_50MHz, Not Configured, true]",
				row(usart1, 0).toString());
		// an input mode hides the speed and output type it has
		assertEquals("[PA10, USART1_RX, Input, Not Configured, n/a, n/a, true]", row(usart1, 1).toString());
		// a quoted value shows the comment of its value
		assertEquals("Pull-up", Plugin.table(Plugin.tab(ui, "USART2")).getValueAt(0, 3));
	}

	@Test
	public void addAndRemovePinKeepRowsAndListenersInStep() {
		IPTab tab = new IPTab("GPIO");
		tab.addPin(new PinTable("PA0", "GPIO_Output"));
		// Three columns only. This model is built without any UI.
		GpioTableModel model = new GpioTableModel(new String[] { "Pin Name", "Signal on Pin", "Modified" }, tab);
		final List<String> events = new ArrayList<String>();
		model.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				// Records the event type and first row: INSERT is 1, DELETE is -1.
				events.add(e.getType() + "@" + e.getFirstRow());
			}
		});

		PinTable pb3 = new PinTable("PB3", "GPIO_Output");
		// The two added pins are appended at rows 1 and 2.
		model.addPin(pb3);
		model.addPin(new PinTable("PC0", "GPIO_Analog"));
		// Deleting row 1 moves PC0 up to row 1.
		model.removePin(pb3);
		// Removing a pin that is no longer there fires no event and changes no row.
		model.removePin(pb3);

		assertEquals(Arrays.asList(TableModelEvent.INSERT + "@1", TableModelEvent.INSERT + "@2",
				TableModelEvent.DELETE + "@1"), events);
		assertEquals(2, model.getRowCount());
		assertEquals("PC0", model.getValueAt(1, 0).toString());
	}
}
