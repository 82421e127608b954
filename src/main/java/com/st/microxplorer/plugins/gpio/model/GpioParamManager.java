package com.st.microxplorer.plugins.gpio.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.mcu.Signal;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/*
 * Class which will allow creating, parsing, and calculating GPIO parameter tabs
 * 
 */
public class GpioParamManager implements PropertyChangeListener {

	// debug vars
	private boolean DEBUG = false;

	// private vars

	// Tab list grouped by IP name : each tab contains one or more pin table,
	// each pin table contains one or more pin configuration
	private List<IPTab> ipTabs;
	// Tab list grouped by IP instance : each tab contains one or more pin
	// table, each pin table contains one or more pin configuration
	private List<IPTab> ipInstanceTabs;

	private Mcu mcu;

	private IP ip;

	/**
	 * Constructor
	 */
	public GpioParamManager() {
		// the current MCU, as the plug-in takes it
		mcu = Mcu.getMcu();
		mcu.addPropertyChangeListener(this);
	}

	public GpioParamManager(Mcu mcu, IP ip) {
		this.mcu = mcu;
		this.ip = ip;

		// Registers for Mcu property changes; propertyChange ignores every event.
		mcu.addPropertyChangeListener(this);
	}

	/*
	 * Builds the list of IPTabs (one per IP instance) from the Mcu pinout, each
	 * tab holding the PinTables of the pins mapped to it
	 */
	public List<IPTab> createIPTabs() {

		// Both lists are rebuilt from scratch on each call, so tabs from an earlier call are
		// dropped.
		this.ipInstanceTabs = new ArrayList<IPTab>();
		this.ipTabs = new ArrayList<IPTab>();
		List<Pin> pinout = mcu.getPins();

		// for each Pin
		for (Pin pin : pinout) {
			// if the selected pin (Not for power or free)
			if (!pin.isPowerPin() && !pin.isFree()) {
				if (DEBUG) {
					System.out.println("\n--------------------------");
					System.out.println("           New Pin :" + pin.getName());
					System.out.println("--------------------------");
					System.out.println("Params for : " + pin.getName());
					System.out.println("Pin : " + pin.getName() + ", Configured = " + pin.isGPIOConfigured());

					for (IP.RefParameter refParam : pin.getGPIOParameters()) {
						System.out.println(
								refParam.getName() + ", curentValue = " + pin.getGPIOParameterValue(refParam.getName()));

						System.out.println(refParam.getName() + ", Visible = " + refParam.isVisible());
						System.out.println(refParam.getName() + ", Configured = "
								+ pin.isGPIOParameterConfigured(refParam.getName()));

						for (IP.RefParameter.ParamValue paramValue : refParam.getPossibleValues()) {
							System.out.println("paramValue for " + refParam.getName() + " : " + paramValue.getValue());
						}
					}
				}

				// create the PinTable corresponding to a Pin
				PinTable pinTable = new PinTable(pin.getName(), pin.getMappedSignal());

				/*
				 * check if pin is singleMapped > set IPName to "Single Mapped
				 * Signals"
				 */
				if (pin.isSingleMapped()) {
					pinTable.setSignleMapped(true);
					pinTable.setIPName("Single Mapped Signals");
				} else
				/*
				 * if pin is notMappedWithIO the IPName is the IP name of its
				 * mapped signal
				 */
				if (!pin.isMappedWithIO()) {
					// Assumes the mapped signal is known to the Mcu; a null signal here throws.
					pinTable.setIPName(mcu.getSignal(pin.getMappedSignal()).ipName);
				} else
					/* if is mappedWithIO */
					pinTable.setIPName("GPIO");

				/*
				 * check if the pin is configured or not
				 */
				if (pin.isGPIOConfigured()) {
					pinTable.setModeConfigurationState(true);
				}

				List<Parameter> params = new ArrayList<Parameter>();
				// for each visible param
				for (IP.RefParameter refParam : pin.getGPIOParameters()) {

					if (refParam.isVisible()) {
						// retrieve current value
						String paramName = refParam.getName();
						String paramCurrentValue = pin.getGPIOParameterValue(paramName);

						// A quoted value such as "abc" with quotes becomes abc; a value of only
						// one quote character throws, since substring(1, 0) is invalid.
						if ((paramCurrentValue).startsWith("\""))
							paramCurrentValue = paramCurrentValue.substring(1, paramCurrentValue.length() - 1);

						Parameter param = new Parameter(paramName, paramCurrentValue, refParam.getComment());
						// for each possible value
						for (IP.RefParameter.ParamValue paramValue : refParam.getPossibleValues()) {
							// trimmed of quotes, like the current value
							String pramValueName = paramValue.getValue();
							if (pramValueName.startsWith("\""))
								pramValueName = pramValueName.substring(1, pramValueName.length() - 1);

							param.addValue(pramValueName, paramValue.getComment());
						}
						params.add(param);
					}
				}
				pinTable.setParams(params);
				String tabName = pinTable.getIPName();
				// prepare Instance tab
				prepareTabList(ipInstanceTabs, tabName, pinTable);

				// strip the trailing instance digits
				while (tabName.matches(".*\\d++")) {
					tabName = tabName.substring(0, tabName.length() - 1);
				}
				String[] strtab = tabName.split("_");

				// split on a non-empty name never returns an empty array, but an empty tab name
				// yields a single empty string.
				if (strtab.length != 0)
					tabName = strtab[0];

				// prepare real tab
				prepareTabList(ipTabs, tabName, pinTable);
			}
		}
		if (DEBUG) {
			System.out.println("\n--------------------------");
			System.out.println("List Of IPs in Tab Instance");
			System.out.println("--------------------------");
			System.out.println(ipInstanceTabs);
			for (IPTab p : ipInstanceTabs) {
				System.out.println("\n--------------------------");
				System.out.println("Pins for IP tab: " + p);
				System.out.println("--------------------------");
				System.out.println(p.getPins());
			}

			System.out.println("\n--------------------------");
			System.out.println("List Of IPs in Tab");
			System.out.println("--------------------------");
			System.out.println(ipTabs);
			for (IPTab p : ipTabs) {
				System.out.println("\n--------------------------");
				System.out.println("Pins for IP tab: " + p);
				System.out.println("--------------------------");
				System.out.println(p.getPins());
			}
		}

		// Must run after the pin tables are filled and before sorting; it only walks the instance
		// tabs, but the same PinTable objects sit in ipTabs too.
		this.removeSpeedAndOTypeForInputAndAnalog();

		sortTabs(ipInstanceTabs);
		sortTabs(ipTabs);

		// Only the instance tabs are returned, read-only; the grouped tabs are reachable through
		// getIpTabs.
		return Collections.unmodifiableList(ipInstanceTabs);
	}
	
	/**
	 * Sorts in place while leaving GPIO and Single Mapped Signals tabs at the head, where
	 * prepareTabList put them.
	 */
	private void sortTabs(List<IPTab> ipTabs) {
		// sort the tabs
		// GPIO tab always in first and single Mapped Signals tab always in the
		// second position
		List<IPTab> ipTabsSorted = new ArrayList<IPTab>(ipTabs);

		int firstIPValue = 0;

		// remove GPIO and Single Mapped Signals tabs for sorting
		while (!(ipTabsSorted.isEmpty())
				&& (ipTabsSorted.get(0).getTabName().equals("GPIO")
						|| ipTabsSorted.get(0).getTabName().equals("Single Mapped Signals"))) {
			ipTabsSorted.remove(0);
			firstIPValue += 1;
		}

		Collections.sort(ipTabsSorted);

		// add sorted ips
		for (int i = 0; i < ipTabsSorted.size(); i++) {
			// Writes the sorted tabs back over the same slots, so the list size never changes.
			ipTabs.set(firstIPValue, ipTabsSorted.get(i));
			firstIPValue += 1;
		}
	}

	private void prepareTabList(List<IPTab> tabs, String tabName, PinTable pinTable) {

		/*
		 * create the IPTab corresponding to IPName in PinTable
		 */
		IPTab tab = new IPTab(tabName);

		boolean tabExist = false;

		// check if the tab list already contains tabs
		if (tabs.size() != 0) {
			// update tabLIst
			for (IPTab p : tabs) {
				// Name match ignores case, so "gpio" and "GPIO" share a tab.
				if (p.getTabName().equalsIgnoreCase(tabName)) {
					p.addPin(pinTable);
					tabExist = true;
				}
			}
			if (!tabExist) {
				tab.addPin(pinTable);
				if (tabName.equals("GPIO")) {
					// GPIO is always put first, ahead of a Single Mapped Signals tab already
					// present.
					tabs.add(0, tab);
				} else {
					if (tabName.equals("Single Mapped Signals")) {
						// Single Mapped Signals goes second when GPIO is first, otherwise first.
						if (tabs.get(0).getTabName().equals("GPIO"))
							tabs.add(1, tab);
						else
							tabs.add(0, tab);
					} else
						tabs.add(tab);
				}
			}
		} else {
			tab.addPin(pinTable);
			if (tabName.equals("GPIO") || tabName.equals("Single Mapped Signals")) {
				tabs.add(0, tab);
			} else
				tabs.add(tab);
		}
	}

	/**
	 * Removes the GPIO_Speed and GPIO_OType parameters of the pins whose mapped
	 * signal is in "Analog" or "Input" IO mode.
	 */
	private void removeSpeedAndOTypeForInputAndAnalog() {
		for (IPTab ipTab : ipInstanceTabs) {
			for (PinTable pin : ipTab.getPins()) {
				// foreach pin check the associated signal if it is Analog or
				// Input
				Signal signal = this.mcu.getSignal(pin.getMappedSignal());
				// if the signal is not null check the Signal IO Mode if it is
				// "Analog" or "Input"
				// remove the Params GPIO_Speed And GPIO_OType for the pins with
				// one of the 2 IO modes detected before
				if (signal != null && (signal.ioMode.equals("Analog") || signal.ioMode.equals("Input"))) {
					// Both removals rely on PinTable.getParams returning the live list.
					if (pin.getParam("GPIO_Speed") != null)
						pin.getParams().remove(pin.getParam("GPIO_Speed"));
					if (pin.getParam("GPIO_OType") != null)
						pin.getParams().remove(pin.getParam("GPIO_OType"));

				}
			}
		}

	}

	/**
	 * Update the Mcu Pins with the parameter values of the configured pins
	 */
	public void setConfiguredPins() {
		for (IPTab ipTab : ipInstanceTabs) {
			for (PinTable pin : ipTab.getPins()) {
				// if pin is configured
				if (pin.getModeConfigurationState()) {
					try {
						// get the Mcu Pin having the name equals pin.getName()
						Pin pinFromMcu = Mcu.getMcu().getPin(pin.getPinName());
						for (Parameter param : pin.getParams()) {
							pinFromMcu.setGPIOParameterValue(param.getName(), param.getCurrentValue());
						}
					} catch (NullPointerException exp) {
						String msg = "Pin with the name " + pin.getPinName() + "does not exist in the Mcu pinout";
						System.out.println(msg);
						Logger.getLogger(GpioParamManager.class.getName()).throwing(GpioParamManager.class.getName(),
								"setConfiguredPins() " + msg, exp);
					}

				}
			}
		}

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

	}
	
	/**
	 * getter for tabs
	 */
	public List<IPTab> getIpInstanceTabs() {
		return ipInstanceTabs;
	}

	/**
	 * getter for tabs
	 */
	public List<IPTab> getIpTabs() {
		return ipTabs;
	}
}
