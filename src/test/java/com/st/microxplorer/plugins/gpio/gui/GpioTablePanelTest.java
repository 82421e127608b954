/*
 * Exercises the table panel of each tab: sorting, search filtering with its prompt, the
 * modified-pins filter, the header column popup, and the parameter panel built from the selected
 * rows with its combos. The test pinout is loaded again and a new UI is built before each test, so
 * every test starts from the same pin values.
 */
package com.st.microxplorer.plugins.gpio.gui;

import static com.st.microxplorer.plugins.gpio.Plugin.column;
import static com.st.microxplorer.plugins.gpio.Plugin.combos;
import static com.st.microxplorer.plugins.gpio.Plugin.find;
import static com.st.microxplorer.plugins.gpio.Plugin.items;
import static com.st.microxplorer.plugins.gpio.Plugin.message;
import static com.st.microxplorer.plugins.gpio.Plugin.select;
import static com.st.microxplorer.plugins.gpio.Plugin.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.plugins.gpio.Plugin;
import com.st.microxplorer.plugins.gpio.model.PinTable;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class GpioTablePanelTest {

	private TabbedPanel ui;

	@Before
	public void start() {
		ui = Plugin.ui();
	}

	/**
	 * Finds the pin's row through the text of view column 0, then reads the named parameter's
	 * current value from the PinTable held in that cell; the pin must be shown, since indexOf
	 * gives -1 otherwise.
	 */
	private static String value(JTable table, String pin, String param) {
		return ((PinTable) table.getValueAt(column(table, 0).indexOf(pin), 0)).getParam(param).getCurrentValue();
	}

	@Test
	public void rowsSortByPinNameThenByTheClickedHeader() {
		JTable table = table(Plugin.tab(ui, "USART1"));
		// PA9 comes before PA10, so the numbers in pin names are ordered by value rather than
		// character by character.
		assertEquals("[PA9, PA10]", column(table, 0).toString());

		// The click lands 5 pixels inside the header of view column 1, so the rows are sorted
		// again on the signal.
		Rectangle signal = table.getTableHeader().getHeaderRect(1);
		table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0,
				signal.x + 5, signal.y + 5, 1, false, MouseEvent.BUTTON1));

		assertEquals("[USART1_RX, USART1_TX]", column(table, 1).toString());
	}

	@Test
	public void searchFiltersSignalsAndKeepsTheLastFilterOnAnUnfinishedExpression() throws Exception {
		GpioTablePanel panel = Plugin.tab(ui, "Single Mapped Signals");
		JTextField search = find(panel, JTextField.class).get(0);
		TextPrompt prompt = find(panel, TextPrompt.class).get(0);
		assertTrue(prompt.isVisible());

		// The search text works as a pattern: rcc.*IN leaves only PC14 on this tab, and typing
		// hides the prompt.
		search.setText("rcc.*IN");
		assertEquals("[PC14]", column(table(panel), 0).toString());
		assertFalse(prompt.isVisible());
		// typed one character more
		search.getDocument().insertString(search.getText().length(), "(", null);
		// Appending ( leaves an unclosed group, and the rows kept by the previous pattern stay
		// shown.
		assertEquals("[PC14]", column(table(panel), 0).toString());
		search.setText("");
		// An empty search removes the filter: all three pins of the tab come back and the prompt
		// shows again.
		assertEquals("[PC14, PC15, PH0]", column(table(panel), 0).toString());
		assertTrue(prompt.isVisible());
	}

	@Test
	public void modifiedPinsFilterCombinesWithTheSearch() {
		GpioTablePanel panel = Plugin.tab(ui, "GPIO");
		// The toggle keeps three of the four GPIO pins; PB3 is the one left out as unmodified.
		Plugin.button(panel, "Show only Modified Pins").doClick();
		assertEquals("[PA0, PA1, PC0]", column(table(panel), 0).toString());

		find(panel, JTextField.class).get(0).setText("usart");
		// Both filters apply at once: none of the modified pins matches usart, so no row is left.
		assertEquals(0, table(panel).getRowCount());
		find(panel, JTextField.class).get(0).setText("");
		Plugin.button(panel, "Show only Modified Pins").doClick();
		// With the search cleared and the toggle clicked again, all four pins come back.
		assertEquals(4, table(panel).getRowCount());
	}

	@Test
	public void headerPopupHidesAndShowsColumnsInTheirPlace() {
		JTable table = table(Plugin.tab(ui, "GPIO"));
		JPopupMenu popup = table.getTableHeader().getComponentPopupMenu();
		// Item 0 belongs to the first column and is disabled, so the pin name column cannot be
		// hidden.
		assertFalse(popup.getComponent(0).isEnabled());

		((JCheckBoxMenuItem) popup.getComponent(2)).doClick();
		// Unticking item 2 hides GPIO mode and Pull moves into view column 2; ticking it again
		// puts GPIO mode back in its own place rather than at the end, and all 7 columns are
		// shown.
		assertEquals("Pull", table.getColumnName(2));
		((JCheckBoxMenuItem) popup.getComponent(2)).doClick();
		assertEquals("GPIO mode", table.getColumnName(2));
		assertEquals(7, table.getColumnCount());
	}

	@Test
	public void selectionShowsTheCommonParametersOrAMessage() {
		GpioTablePanel panel = Plugin.tab(ui, "GPIO");
		select(table(panel), "PA0");
		Map<String, JComboBox> combos = combos(panel);
		// For a single output pin, the four parameters come in this order, and the mode combo
		// lists value comments with the current one selected.
		assertEquals("[GPIO mode, Pull, Speed, GPIO_OType]", combos.keySet().toString());
		assertEquals("[Output, Input, Alternate, Analog]", items(combos.get("GPIO mode")).toString());
		assertEquals("Output", combos.get("GPIO mode").getSelectedItem());
		assertTrue(combos.get("Speed").isEnabled());

		// analog: no pull only
		select(table(panel), "PC0");
		assertEquals("[No pull]", items(combos(panel).get("Pull")).toString());

		// one pin in an input mode disables speed and output type
		panel = Plugin.tab(ui, "USART1");
		select(table(panel), "PA9", "PA10");
		assertFalse(combos(panel).get("Speed").isEnabled());
		assertFalse(combos(panel).get("GPIO_OType").isEnabled());
		assertEquals("[No pull, Pull-up]", items(combos(panel).get("Pull")).toString());
		// a current value without comment is shown by itself
		select(table(panel), "PA9");
		assertEquals("GPIO_Speed_50MHz", combos(panel).get("Speed").getSelectedItem());

		panel = Plugin.tab(ui, "Single Mapped Signals");
		select(table(panel), "PC14");
		// A pin without parameters gets a message in place of combos, and two pins with no common
		// parameter get another message.
		assertEquals("There are no parameters to be configured.", message(panel));
		select(table(panel), "PC15", "PH0");
		assertEquals("These pins can't be configured together. They have no common parameters.", message(panel));
		find(panel, JTextField.class).get(0).setText("RCC_OSC32_IN");
		// The search now hides the selected pins that don't match it, and the message changes to
		// say so.
		assertEquals("Only Pins respecting the search criterion are shown.", message(panel));
	}

	@Test
	public void aNewValueGoesToEverySelectedPinAndAppliesTheModeRules() {
		GpioTablePanel panel = Plugin.tab(ui, "GPIO");
		JTable table = table(panel);
		// PA0 and PB3 are rows 0 and 2 of the GPIO tab.
		select(table, "PA0", "PB3");

		combos(panel).get("GPIO mode").setSelectedItem("Analog");
		// Only the selected pins change: PA1 in row 1 stays Input, and PC0 was already Analog.
		assertEquals("[Analog, Input, Analog, Analog]", column(table, 2).toString());
		// Choosing analog also sets PB3's pull to no pull in its PinTable, and not just in the
		// view.
		assertEquals("GPIO_PuPd_NOPULL", value(table, "PB3", "GPIO_PuPd"));
		// View column 6 is Modified, and row 2 is PB3, which now counts as modified.
		assertEquals("true", column(table, 6).get(2));
		assertEquals("[No pull]", items(combos(panel).get("Pull")).toString());
		assertFalse(combos(panel).get("Speed").isEnabled());

		combos(panel).get("GPIO mode").setSelectedItem("Output");
		assertTrue(combos(panel).get("Speed").isEnabled());
		// a value without comment is chosen by itself
		combos(panel).get("Speed").setSelectedItem("GPIO_Speed_50MHz");
		assertEquals("GPIO_Speed_50MHz", value(table, "PA0", "GPIO_Speed"));
		// The Output chosen at the previous step is stored as the value name GPIO_Mode_OUT, while
		// the combo shows its comment.
		assertEquals("GPIO_Mode_OUT", value(table, "PB3", "GPIO_Mode"));
	}
}
