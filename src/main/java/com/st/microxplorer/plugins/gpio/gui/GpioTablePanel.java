/*
 * Builds the pin table for one IP tab, with a search field and a modified-only check box above it
 * and a parameter editor below it. The columns are Pin Name, Signal on Pin, one column per visible
 * GPIO reference parameter, and a final Modified column. The row sorter starts sorted by signal or
 * by pin name and applies both filters together. Selecting rows collects the chosen pins and asks
 * the tab for the parameters and possible values they share. It then either fills the parameter
 * editor with them or shows a message explaining why nothing can be edited.
 */
package com.st.microxplorer.plugins.gpio.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.gpio.model.GpioTableModel;
import com.st.microxplorer.plugins.gpio.model.IPTab;
import com.st.microxplorer.plugins.gpio.model.PinTable;
import com.st.microxplorer.plugins.gpio.util.NaturalOrderComparator;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

/**
 *
 *         GpioTable Panel containing the table with signals and params.
 * 
 */
public class GpioTablePanel extends javax.swing.JPanel {

	private JTable table;

	private JTextField filterText;
	private JCheckBox configuredCheckBox;
	private JPanel parent;

	/**
	 * Static, so each panel's construction overwrites it; with several panels it refers to the
	 * model of the last one built.
	 */
	public static GpioTableModel model;
	private TableRowSorter<GpioTableModel> sorter;
	private int headerHeight = 32;
	private ParamContainer paramPane;

	private IPTab ipTab;
	/**
	 * Filled by prepareColumn before the model exists; the Modified filter relies on columnCount -
	 * 1 being that column's index.
	 */
	private int columnCount = 0;
	/**
	 * Rebuilt from scratch on each settled selection change.
	 */
	private List<PinTable> selectedPins;

	private boolean DEBUG = false;

	private boolean sortSignalColumn = false;

	/**
	 * Construction of the panel.
	 */
	public GpioTablePanel(JPanel parent, IPTab ipTab) {

		this.ipTab = ipTab;
		this.parent = parent;
		// prepareColumn runs first as an argument, filling columnCount before the panel and
		// filters are created.
		createPanel(prepareColumn(), ipTab);
	}

	public GpioTablePanel(JPanel parent, IPTab ipTab, boolean sortSignalColumn) {
		this.sortSignalColumn = sortSignalColumn;
		this.ipTab = ipTab;
		this.parent = parent;
		createPanel(prepareColumn(), ipTab);
	}

	private void createPanel(String[] columns, IPTab p) {
		setLayout(new BorderLayout());
		JPanel controlPanel = createControlPanel();
		add(controlPanel, BorderLayout.NORTH);

		model = new GpioTableModel(columns, p);

		sorter = new TableRowSorter<GpioTableModel>(model);
		table = new JTable(model);

		new TableColumnManager(table);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);

		table.setRowSorter(sorter);

		table.setFillsViewportHeight(true);
		table.getSelectionModel().addListSelectionListener(new RowListener());
		((JLabel) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		add(new JScrollPane(table), BorderLayout.CENTER);

		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// the param panel is initialise
		paramPane = new ParamContainer();

		// Looks the index up by name, so this needs the table to exist; at this point view and
		// model columns coincide.
		sorter.setComparator(getColumnIndexOf("Signal on Pin"), new NaturalOrderComparator());

		// On an unsorted column toggleSortOrder sorts ascending, so the table starts ordered by
		// Signal on Pin (index 1) or by Pin Name (index 0).
		if (sortSignalColumn)
			table.getRowSorter().toggleSortOrder(1);
		else
			table.getRowSorter().toggleSortOrder(0);

		add(new JScrollPane(paramPane.getPContainer()), BorderLayout.SOUTH);
	}

	// Updates the parameter panel with the parameters common to the selected pins.
	private class RowListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent event) {
			// Skips intermediate events during a drag, so the editor is rebuilt once per finished
			// selection.
			if (event.getValueIsAdjusting()) {
				return;
			}

			selectedPins = new ArrayList<PinTable>();
			for (int row : table.getSelectedRows()) {
				// getValueAt takes view rows and converts them through the sorter, so sorted or
				// filtered views still yield the right pin objects from the Pin Name column.
				selectedPins.add((PinTable) table.getValueAt(row, getColumnIndexOf("Pin Name")));
			}

			if (DEBUG)
				System.out.println("ROW SELECTION EVENT. from ipTab: " + ipTab);

			// An empty selection instead gets a hint that only rows matching the search are shown.
			if (!selectedPins.isEmpty()) {

				if (DEBUG)
					System.out.println("selected Pins : " + selectedPins);

				// With one pin, an empty common set means that pin has no parameters. With several
				// pins, the first pin's own list tells pins that have no parameters apart from
				// pins whose parameters do not overlap.
				if (ipTab.checkCommonParams(selectedPins).isEmpty()) {
					if (selectedPins.size() == 1)
						paramPane.updateWithMessage("There are no parameters to be configured.");
					else if (selectedPins.get(0).getParams().isEmpty())
						paramPane.updateWithMessage("There are no parameters to be configured.");
					else
						paramPane.updateWithMessage("These pins can't be configured together. They have no common parameters.");
				} else {

					if (DEBUG) {
						System.out
								.println("Params for the selected pin " + selectedPins.get(0).getParams());
					System.out.println(ipTab.checkCommonParams(selectedPins) );
					System.out.println(ipTab.checkCommonPossibleValues(selectedPins,ipTab.checkCommonParams(selectedPins)));
					for (String param : ipTab.checkCommonParams(selectedPins)) {
						System.out.println(param + " possibble values: "
								+  selectedPins.get(0).getParam(param).getPossibleValues());
						System.out.println(param + " current Value : "
								+  selectedPins.get(0).getParam(param).getCurrentValue());
					}
					System.out.println("fake Pin : "+ipTab.checkCommonPossibleValues(selectedPins,ipTab.checkCommonParams(selectedPins)));
					}

					// The tab merges the shared parameters into one set of possible values, which
					// the editor receives together with the selected pins.
					paramPane.update(parent, table, ipTab,
							ipTab.checkCommonPossibleValues(selectedPins, ipTab.checkCommonParams(selectedPins)),
							selectedPins);

				}
			} else
				paramPane.updateWithMessage("Only Pins respecting the search criterion are shown.");
			// Repaints the outer panel so the replaced editor content appears.
			parent.repaint();
		}
	}

	/**
	 * Matching ignores case; an unknown name throws.
	 */
	public int getColumnIndexOf(String columnName) {
		// Searches view columns, so a column the user has moved is found at its current position.
		for (int c = 0; c < table.getColumnCount(); c++) {
			if (table.getColumnName(c).equalsIgnoreCase(columnName)) {
				return c;
			}
		}

		throw new IllegalArgumentException("A Column with the name " + columnName + " doesn't exist in the table");
	}

	private RowFilter<GpioTableModel, Object> newFilter(String s, int ColumNumber) {
		// If current expression doesn't parse, don't update.
		try {
			// The (?i) prefix makes the match case-insensitive, and regexFilter looks for the
			// pattern anywhere in the cell, so "gpio" matches "GPIO_Output".
			return RowFilter.regexFilter("(?i)" + s, ColumNumber);
		} catch (PatternSyntaxException e) {
			// Null tells the caller the expression does not parse yet, for example a lone "["
			// typed midway through a pattern.
			return null;
		}
	}

	/**
	 * This method creates the panel that contains the search text box and the
	 * check box to filter pins.
	 * 
	 * @return JPanel control panel
	 */
	private JPanel createControlPanel() {

		JPanel controlPanel = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		controlPanel.setLayout(gridbag);
		{

			// label
			{
				c.gridx = 0;
				c.gridy = 1;
				c.gridheight = 1;
				c.insets = new Insets(20, 10, 0, 10);
				c.anchor = GridBagConstraints.SOUTHWEST;

				final JLabel searchLabel = new JLabel();
				searchLabel.setText("Search Signals");
				controlPanel.add(searchLabel, c);
			}

			// filter pin
			{
				c.gridx = 0;
				c.gridy = 2;
				c.weightx = 1.0f;
				// GridBagLayout copied the constraints when the label was added, so changing the
				// shared insets here does not affect the label; the other label fields carry over.
				c.insets.top = 0;
				c.insets.bottom = 12;
				c.anchor = GridBagConstraints.SOUTHWEST;

				filterText = new JTextField(14);
				final TextPrompt textPrompt = new TextPrompt("Search (Crtl+F)", filterText);
				textPrompt.changeAlpha(0.5f);
				textPrompt.setShow(TextPrompt.Show.FOCUS_LOST);
				textPrompt.changeStyle(Font.ITALIC);
				final Action search = new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						filterText.requestFocusInWindow();
					}
				};

				// Ctrl+F anywhere in the focused window moves focus to the search field.
				final KeyStroke searchKey = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK);
				registerKeyboardAction(search, "search", searchKey, WHEN_IN_FOCUSED_WINDOW);

				controlPanel.add(filterText, c);

				// Every insert, removal or attribute change in the search text reapplies both
				// filters together.
				filterText.getDocument().addDocumentListener(new DocumentListener() {
					public void changedUpdate(DocumentEvent e) {
						combineTheTwoSearchCriterion();
					}

					public void insertUpdate(DocumentEvent e) {
						combineTheTwoSearchCriterion();
					}

					public void removeUpdate(DocumentEvent e) {
						combineTheTwoSearchCriterion();
					}
				});
			}

			// check box to filter configured pins
			{
				c.gridx = 1;
				c.gridy = 2;
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.weightx = 0.0f;
				c.anchor = GridBagConstraints.EAST;
				c.fill = GridBagConstraints.NONE;

				configuredCheckBox = new JCheckBox();
				configuredCheckBox.setText("Show only Modified Pins");
				configuredCheckBox.setSelected(false);
				configuredCheckBox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						combineTheTwoSearchCriterion();
					}
				});
				controlPanel.add(configuredCheckBox, c);
			}
		}

		return controlPanel;
	}

	/**
	 * This method apply all the search criterion to the JTable.
	 */
	private void combineTheTwoSearchCriterion() {
		String s;

		// When the box is ticked, only rows whose Modified cell contains "true" pass; an empty
		// pattern matches every row.
		if (configuredCheckBox.isSelected())
			s = "true";
		else
			s = "";

		final List<RowFilter<GpioTableModel, Object>> rfs = new ArrayList<RowFilter<GpioTableModel, Object>>(2);
		// Model column columnCount - 1 is Modified, and column 1 is Signal on Pin.
		rfs.add(newFilter(s, columnCount - 1));
		rfs.add(newFilter(filterText.getText(), 1));

		// keep the current filter while the search expression doesn't parse
		if (rfs.contains(null))
			return;

		// A row stays visible only when both filters accept it.
		final RowFilter<GpioTableModel, Object> af = RowFilter.andFilter(rfs);
		sorter.setRowFilter(af);

	}

	/**
	 * This method is called to create the columns of the JTable for the current
	 * MCU.
	 * 
	 * @return String[] columns
	 */
	private String[] prepareColumn() {

		final List<String> columnList = new ArrayList<String>();
		columnList.add("Pin Name");
		columnList.add("Signal on Pin");

		// Adds one column per visible reference parameter, headed by its comment, or by its name
		// when the comment is empty.
		for (IP.RefParameter parameter : Mcu.getMcu().getGpioService().refParameters) {
			if (parameter.isVisible()) {
				if (!parameter.getComment().equals(""))
					columnList.add(parameter.getComment());
				else
					columnList.add(parameter.getName());
			}
		}

		columnList.add("Modified");

		String[] columns = new String[columnList.size()];
		// Stored so the Modified filter can address the last column.
		columnCount = columns.length;
		columns = columnList.toArray(columns);

		return columns;
	}

}
