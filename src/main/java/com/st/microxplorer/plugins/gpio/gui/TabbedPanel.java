package com.st.microxplorer.plugins.gpio.gui;

import com.st.microxplorer.plugins.gpio.model.GpioParamManager;
import com.st.microxplorer.plugins.gpio.model.IPTab;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This class controls the generation and interaction of the tabbedPane.
 * <p>
 * for each IP instance of the MCU a table panel is generated and added to a
 * tab with a suitable name.
 * 
 */

public class TabbedPanel extends JPanel {

	// The ip tabs of the MCU
	private List<IPTab> ipTabs;
	// The ip instances tabs of the MCU
	private List<IPTab> ipInstanceTabs;

	// A DnD Tab Pane containing the various gpio tables
	private final DnDTabbedPane tabbedPane = new DnDTabbedPane();

	// The parent pane
	private Window parent;

	/**
	 * Source of both tab lists; Apply and Ok push the configured pins through it.
	 */
	private GpioParamManager gpioParamManager;

	/**
	 * Title selected before switching to grouping by IP; used to return to the same instance tab
	 * when switching back.
	 */
	private String oldTabTitle;

	// Contains the tabs order, to keep trace of the last tabs order.
	private List<String> ipTabsCurrentOrder;
	/**
	 * Each order list holds the tab titles in the order last displayed; it is refreshed from the
	 * pane before a view switch so drag reordering survives.
	 */
	private List<String> ipInstanceTabsCurrentOrder;

	/**
	 * Default constructor, create the different table and add them to tabs,
	 * then add the tabs to the tabbed pane.
	 * 
	 * @param parent
	 *            the parent dialog box
	 * @param gpioParamManager
	 *            the parameters manager where are set the values of parameters
	 */
	public TabbedPanel(Window parent, GpioParamManager gpioParamManager) {
		super(new BorderLayout());
		this.oldTabTitle = "";
		this.parent = parent;
		this.gpioParamManager = gpioParamManager;
		this.ipTabs = gpioParamManager.getIpTabs();
		// Both orders start as the manager's list order.
		this.ipTabsCurrentOrder = new ArrayList<String>(this.ipTabs.size());

		this.ipInstanceTabs = gpioParamManager.getIpInstanceTabs();
		this.ipInstanceTabsCurrentOrder = new ArrayList<String>(this.ipInstanceTabs.size());

		for (IPTab ipTab : this.ipTabs) {
			this.ipTabsCurrentOrder.add(ipTab.getTabName());
		}

		for (IPTab ipInstanceTab : this.ipInstanceTabs) {
			this.ipInstanceTabsCurrentOrder.add(ipInstanceTab.getTabName());

		}

		// tabs are scrollable (not wrapped) and located above the windows.
		this.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		this.tabbedPane.setTabPlacement(JTabbedPane.TOP);
		// Opens in instance view, matching the unchecked "Group By IP" box.
		this.setTabs();

		// Add the tabs to the center and a control panel
		// to the bottom part.
		this.add(this.tabbedPane, BorderLayout.CENTER);
		this.createControlPanel();

		this.setPreferredSize(new Dimension(700, 240));
	}

	/**
	 * Add a tab on the DnDTabbedPane using the panel which contains the
	 * corresponding table
	 * 
	 * @param p
	 *            The tab (table) containing objects.
	 */
	public void addTab(IPTab p) {

		// Public variant builds a table panel without the sorting flag.
		GpioTablePanel gpioTablePanel = new GpioTablePanel(this, p);
		this.tabbedPane.addTab(p.getTabName(), gpioTablePanel);
	}

	/**
	 * Add a tab on the DnDTabbedPane using the panel which contains the
	 * corresponding table
	 * 
	 * @param p
	 *            The tab (table) containing objects.
	 * @param sortedOnSignalColumn
	 *            indicates whether the table shall be sorted or not
	 */
	private void addTab(IPTab p, boolean sortedOnSignalColumn) {

		GpioTablePanel gpioTablePanel = new GpioTablePanel(this, p, sortedOnSignalColumn);
		this.tabbedPane.addTab(p.getTabName(), gpioTablePanel);
	}

	/**
	 * Add a table panel for each IP instance tab to the DnDTabbedPane.
	 */
	private void setTabs() {
		for (IPTab p : this.ipInstanceTabs) {
			this.addTab(p);
		}
	}

	/**
	 * Update the tabs accordingly to the checkBox state
	 * 
	 * @param tabs
	 *            the tabs list to add to the DnDTabbedPane
	 * @param sortedOnSignalColumn
	 *            indicates whether the table shall be sorted or not
	 * @param fromInstanceTabsToIpTabs
	 *            indicates whether we are changing the tabs from Instance Tabs
	 *            to Ip Tabs
	 */
	private void updateTabs(List<IPTab> tabs, boolean sortedOnSignalColumn, boolean fromInstanceTabsToIpTabs) {
		// Index is computed before removeAll, because it reads the titles of the tabs still shown.
		int newIndex = getCorrespondingIndex(this.tabbedPane.getSelectedIndex(), fromInstanceTabsToIpTabs);
		this.tabbedPane.removeAll();
		// Tabs whose names are missing from the order list are never added; duplicate names add a
		// tab once per match.
		restoreTabOrder(tabs, sortedOnSignalColumn, fromInstanceTabsToIpTabs);
		// Selection is by index, so the target view must have at least newIndex + 1 tabs.
		this.tabbedPane.setSelectedIndex(newIndex);
	}

	/**
	 * Restore the tabs order, new tabs are created from the tabs list passed in
	 * parameter and added to the DnDTabbedPane according to the tab order.
	 * 
	 * @param tabs
	 *            the tabs list to add to the DnDTabbedPane
	 * @param sortedOnSignalColumn
	 *            indicates whether the table shall be sorted or not
	 * @param fromInstanceTabsToIpTabs
	 *            indicates whether we are changing the tabs from Instance Tabs
	 *            to Ip Tabs
	 */
	private void restoreTabOrder(List<IPTab> tabs, boolean sortedOnSignalColumn, boolean fromInstanceTabsToIpTabs) {
		if (fromInstanceTabsToIpTabs) {
			for (String ipTab : this.ipTabsCurrentOrder) {
				for (IPTab ip : tabs) {
					if (ip.getTabName().equals(ipTab)) {
						this.addTab(ip, sortedOnSignalColumn);
					}
				}
			}
		} else {
			for (String ipTab : this.ipInstanceTabsCurrentOrder) {
				for (IPTab ip : tabs) {
					if (ip.getTabName().equals(ipTab)) {
						this.addTab(ip, sortedOnSignalColumn);
					}
				}
			}
		}
	}

	/**
	 * Get the index of the corresponding tab which might be selected after the
	 * swith between the tabs.
	 * 
	 * @param index
	 *            the index of the old selected tab
	 * @param fromInstanceTabsToIpTabs
	 *            indicates whether we are changing the tabs from Instance Tabs
	 *            to Ip Tabs
	 * 
	 * @return The new selected index.
	 */
	private int getCorrespondingIndex(int index, boolean fromInstanceTabsToIpTabs) {

		// -1 means nothing was selected; every failed lookup falls back to the first tab.
		if (index != -1) {

			// From ip instance tabs to ip tabs
			if (fromInstanceTabsToIpTabs) {

				String ipInstanceName = "";
				if (index < this.ipInstanceTabs.size()) {

					// get the corresponding tab
					ipInstanceName = this.tabbedPane.getTitleAt(index);
				} else {
					System.out.println("index of the selected tab is wrong..");
				}

				// get the corresponding index of the new Ip Tab
				for (String ipTab : this.ipTabsCurrentOrder) {
					// Instance titles are matched to IP titles by prefix; the first listed IP
					// whose name prefixes the title wins.
					if (ipInstanceName.startsWith(ipTab)) {
						return this.ipTabsCurrentOrder.indexOf(ipTab);
					}
				}
			}
			// From ip tabs to ip Instance tabs
			else {
				String ipName = "";
				if (index < this.ipTabs.size()) {

					// Get the corresponding tab
					ipName = this.tabbedPane.getTitleAt(index);
				} else {
					System.out.println("Index of the selected tab is wrong..");
				}

				// get the corresponding index of the new Ip Instance Tab
				if (this.oldTabTitle.contains(ipName)) {
					ipName = this.oldTabTitle;
					for (String ipInstanceTab : this.ipInstanceTabsCurrentOrder) {
						if (ipInstanceTab.equals(ipName)) {
							return this.ipInstanceTabsCurrentOrder.indexOf(ipInstanceTab);
						}
					}
				}

				for (String ipInstanceTab : this.ipInstanceTabsCurrentOrder) {
					if (ipInstanceTab.startsWith(ipName)) {
						return this.ipInstanceTabsCurrentOrder.indexOf(ipInstanceTab);
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Create the control panel. it contains the OK, Apply and Cancel button,
	 * plus a checkBox to group the tabs by IP. PS: The checkBox will be
	 * added to the Left of the panel
	 */
	private void createControlPanel() {

		// BoxLayout that will organize the 3 buttons.
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, // top,
																		// left,
																		// bottom,
																		// right
				10));

		// Apply button
		JButton applyBtn = new JButton("Apply");
		applyBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TabbedPanel.this.gpioParamManager.setConfiguredPins();
			}
		});

		// Ok button
		JButton okBtn = new JButton("Ok");
		okBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TabbedPanel.this.gpioParamManager.setConfiguredPins();
				TabbedPanel.this.parent.dispose();
			}

		});

		// Cancel button
		JButton cancelBtn = new JButton("Cancel");
		cancelBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TabbedPanel.this.parent.dispose();
			}
		});

		// CheckBox
		JCheckBox groupCheckBox = new JCheckBox("Group By IP");
		groupCheckBox.setSelected(false);
		groupCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {

					// Captured before the tabs are replaced; assumes a tab is selected, as
					// getTitleAt(-1) throws.
					TabbedPanel.this.oldTabTitle = TabbedPanel.this.tabbedPane.getTitleAt(TabbedPanel.this.tabbedPane
							.getSelectedIndex());

					// Saves the current instance order, including drag changes, before the view
					// switches to IP tabs.
					TabbedPanel.this.ipInstanceTabsCurrentOrder = new ArrayList<String>(
							TabbedPanel.this.ipInstanceTabs.size());
					for (int index = 0; index < TabbedPanel.this.tabbedPane.getTabCount(); index++) {
						TabbedPanel.this.ipInstanceTabsCurrentOrder.add(TabbedPanel.this.tabbedPane.getTitleAt(index));
					}

					// IP-grouped tables are built sorted on the signal column; instance tables are
					// not.
					TabbedPanel.this.updateTabs(TabbedPanel.this.ipTabs, true, true);

				} else if (e.getStateChange() == ItemEvent.DESELECTED) {
					// Saves the IP order the same way before returning to instance tabs.
					TabbedPanel.this.ipTabsCurrentOrder = new ArrayList<String>(TabbedPanel.this.ipTabs.size());
					for (int index = 0; index < TabbedPanel.this.tabbedPane.getTabCount(); index++) {
						TabbedPanel.this.ipTabsCurrentOrder.add(TabbedPanel.this.tabbedPane.getTitleAt(index));
					}
					TabbedPanel.this.updateTabs(TabbedPanel.this.ipInstanceTabs, false, false);
				}
				TabbedPanel.this.repaint();
				TabbedPanel.this.revalidate();
			}

		});

		// To make buttons have the same width ( take longer text as a model )
		applyBtn.setPreferredSize(cancelBtn.getPreferredSize());
		okBtn.setPreferredSize(cancelBtn.getPreferredSize());

		// Buttons positioning
		buttonPane.add(groupCheckBox);
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(applyBtn);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(okBtn);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelBtn);

		// add the panel to south place of the parent pane
		this.add(buttonPane, BorderLayout.SOUTH);

	}

}
