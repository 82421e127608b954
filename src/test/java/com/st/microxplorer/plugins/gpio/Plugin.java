package com.st.microxplorer.plugins.gpio;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.gpio.gui.DnDTabbedPane;
import com.st.microxplorer.plugins.gpio.gui.GpioTablePanel;
import com.st.microxplorer.plugins.gpio.gui.TabbedPanel;
import com.st.microxplorer.plugins.gpio.model.GpioParamManager;
import com.st.microxplorer.plugins.ipmanager.IPPluginView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/*
 * Test helper: the plug-in on the test pinout, and lookups in its Swing tree
 */
public class Plugin {

	public static final String PINOUT = "src/test/resources/pinout.properties";

	/**
	 * Loads the test pinout in the host stand-in and returns the plug-in's UI
	 */
	public static TabbedPanel ui() {
		// The pinout is loaded again on every call, so each test starts from the file's values.
		IPPluginView.main(new String[] { PINOUT });
		return (TabbedPanel) new Gpio().getUI();
	}

	/**
	 * The UI on a freshly loaded pinout, built as Gpio.getUI builds it but with a parent window
	 */
	public static TabbedPanel ui(Window parent) {
		IPPluginView.main(new String[] { PINOUT });
		// The tabs are created on the manager before the manager is passed to the panel.
		GpioParamManager manager = new GpioParamManager(Mcu.getMcu(), Mcu.getMcu().getGpioService());
		manager.createIPTabs();
		return new TabbedPanel(parent, manager);
	}

	/**
	 * Depth first, in component order. A matching container is still searched, and its matches
	 * follow it. Returns an empty list when nothing matches.
	 */
	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	/**
	 * The first button whose text is exactly equal. Failing with AssertionError names the missing
	 * button in the test report.
	 */
	public static AbstractButton button(Container container, String text) {
		for (AbstractButton b : find(container, AbstractButton.class)) {
			if (text.equals(b.getText()))
				return b;
		}
		throw new AssertionError("no button " + text);
	}

	public static DnDTabbedPane tabs(TabbedPanel ui) {
		// The first DnDTabbedPane found. get(0) throws when there is none.
		return find(ui, DnDTabbedPane.class).get(0);
	}

	public static List<String> titles(TabbedPanel ui) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs(ui).getTabCount(); i++)
			titles.add(tabs(ui).getTitleAt(i));
		return titles;
	}

	/**
	 * Selects the tab with this title and returns its table panel
	 */
	public static GpioTablePanel tab(TabbedPanel ui, String title) {
		// An unknown title gives index -1, which clears the selection, so the method returns null.
		tabs(ui).setSelectedIndex(tabs(ui).indexOfTab(title));
		// Every tab's component is cast to GpioTablePanel.
		return (GpioTablePanel) tabs(ui).getSelectedComponent();
	}

	public static JTable table(GpioTablePanel panel) {
		return find(panel, JTable.class).get(0);
	}

	/**
	 * The cells of a view column, as strings, in view order
	 */
	public static List<String> column(JTable table, int column) {
		List<String> cells = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++)
			cells.add(String.valueOf(table.getValueAt(row, column)));
		return cells;
	}

	public static void select(JTable table, String... pins) {
		// Cleared first, so the pins given replace the selection instead of adding to it.
		table.clearSelection();
		for (String pin : pins) {
			// A pin not in view column 0 gives -1, and JTable throws IllegalArgumentException for
			// that row.
			int row = column(table, 0).indexOf(pin);
			table.addRowSelectionInterval(row, row);
		}
	}

	/**
	 * The parameter panel under the table
	 */
	public static JPanel params(GpioTablePanel panel) {
		// The panel must use BorderLayout with a JScrollPane in SOUTH.
		JScrollPane south = (JScrollPane) ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		return (JPanel) south.getViewport().getView();
	}

	/**
	 * The combos of the parameter panel by their label
	 */
	public static Map<String, JComboBox> combos(GpioTablePanel panel) {
		// A LinkedHashMap keeps the panel's order, which the tests compare as text.
		Map<String, JComboBox> combos = new LinkedHashMap<String, JComboBox>();
		Component[] components = params(panel).getComponents();
		// Components come as label/combo pairs. An odd one left at the end is skipped: with 5
		// components the pairs are 0-1 and 2-3. A panel holding only a message label gives an
		// empty map.
		for (int i = 0; i + 1 < components.length; i += 2)
			combos.put(((JLabel) components[i]).getText(), (JComboBox) components[i + 1]);
		return combos;
	}

	public static String message(GpioTablePanel panel) {
		// The message is the first component of the parameter panel.
		return ((JLabel) params(panel).getComponent(0)).getText();
	}

	public static List<Object> items(JComboBox combo) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++)
			items.add(combo.getItemAt(i));
		return items;
	}
}
