package com.st.microxplorer.plugins.gpio.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/*
 * 
 * Class which will allow creating all Pin Tables related to the parameters configuration
 * 
 */
public class IPTab implements Serializable, Comparable {

	/**
	 * @serial
	 */
	private String tabName;

	/**
	 * @serial
	 */
	private Set<PinTable> pinTree = new TreeSet<PinTable>();

	private PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);

	/**
	 * Enum of bean property names
	 */
	public enum Property {
		PIN_ADDED, PIN_REMOVED, TAB_NAME_CHANGED
	}

	/**
	 * Constructor
	 */
	public IPTab() {
	}

	/**
	 * Constructor
	 * 
	 * @param name : IPTab name
	 */
	public IPTab(String name) {
		this();
		tabName = name;
	}

	/**
	 * Constructor
	 * 
	 * @param name : IPTab name
	 * @param pins : pins included in the IPTab
	 */
	public IPTab(String name, Set<PinTable> pins) {
		this(name);
		// Shares the given set rather than copying it; its ordering comes from the caller.
		pinTree = pins;
	}

	/**
	 * Add PinTable to the IPTab pins Set
	 * 
	 * @param pin : pin to be added
	 */
	public void addPin(PinTable pin) {

		if (pin != null) {
			pinTree.add(pin);

			propertySupport.firePropertyChange(Property.PIN_ADDED.name(), null, pin);
		}
	}

	/**
	 * Remove PinTable from the IPTab pins Set
	 * 
	 * @param pin : pin to be removed
	 */
	public void removePin(PinTable pin) {

		if (containsPin(pin)) {
			pinTree.remove(pin);

			propertySupport.firePropertyChange(Property.PIN_REMOVED.name(), pin, null);
		}
	}

	/**
	 * Check if the given PinTable is included in IPTab or not
	 * 
	 * @param pin : PinTable to be checked
	 * @return flag at true if the PinTable exists already in IPTab or false
	 *         otherwise
	 */
	public boolean containsPin(PinTable pin) {

		return pinTree.contains(pin);
	}

	/**
	 * Get the pin
	 * 
	 * @param pinName : The name of the pin
	 * @return the PinTable with this name (case insensitive) or null
	 */
	public PinTable getPin(String pinName) {

		if ((pinName != null) && (!pinName.equals(""))) {
			for (PinTable pin : pinTree) {
				// The first pin in sorted order whose name matches, ignoring case, is returned.
				if (pin.getPinName().equalsIgnoreCase(pinName)) {
					return pin;
				}
			}
		}

		return null;
	}

	/**
	 * Get IPTab name
	 * 
	 * @return IPTab name
	 */
	public String getTabName() {
		return tabName;
	}

	/**
	 * Set IPTab name
	 * 
	 * @param value : IPTab Name
	 */
	public void setTabName(String value) {
		String oldValue = tabName;
		tabName = value;

		propertySupport.firePropertyChange(Property.TAB_NAME_CHANGED.name(), oldValue, tabName);
	}

	/**
	 * Get Set of PinTable in current IPTab
	 * 
	 * @return Set of PinTable in current IPTab
	 */
	public Set<PinTable> getPins() {
		return pinTree;
	}

	/**
	 * Set Set of PinTable for the current IPTab
	 * 
	 * @param pinTree : Set of PinTable for the current IPTab
	 */
	public void setPins(Set<PinTable> pinTree) {
		this.pinTree = pinTree;
	}

	/**
	 * Check the common parameters between the PinTables: each parameter in the
	 * first pin will be checked with other parameters for the other pins, if
	 * there is matching for all the pins, the parameter name will be added to
	 * the commonParams list.
	 * 
	 * @param selectedPins : the list of PinTable
	 * @return List of String containing parameter names in all pins.
	 */
	public List<String> checkCommonParams(List<PinTable> selectedPins) {

		// number of equality for the parameter
		int EqualityNbrOfParam;
		// first pin did not change
		PinTable pinReference = selectedPins.get(0);
		List<String> commonParams = new ArrayList<String>();
		for (Parameter paramReference : pinReference.getParams()) {
			EqualityNbrOfParam = 1;
			for (int i = 1; i < selectedPins.size(); i++) {
				PinTable pin = selectedPins.get(i);
				for (Parameter paramSatellite : pin.getParams()) {
					if (paramReference.equals(paramSatellite)) {
						EqualityNbrOfParam += 1;
					}
				}
			}

			if (EqualityNbrOfParam == selectedPins.size()) {
				commonParams.add(paramReference.getName());
			}
		}
		return commonParams;
	}

	/**
	 * check the common possible values between the PinTables: each possible
	 * values for a single parameter in the first pin will be checked with other
	 * parameters for the other pins, if there is matching for all the pins, the
	 * possible value will be added to the commonPossibleValues list.
	 * 
	 * @param selectedPins : the list of PinTable
	 * @param param : the parameter ID name in pin
	 * @return List of possible value
	 */
	public List<String> checkCommonPossibleValuesForASingleParam(List<PinTable> selectedPins, String param) {

		// number of equality for the possible values
		int EqualityNbrOfPossibleValue;

		List<String> commonPossibleValues = new ArrayList<String>();
		// we need to get the parameter before iterating on its possible values
		Parameter parameterReference = selectedPins.get(0).getParam(param);
		// iterate on all possible values for this parameter of the first PinTble
		for (int i = 0; i < parameterReference.getPossibleValues().size(); i++) {
			// fetch the possible value IDName
			String possibleValueReference = parameterReference.getPossibleValues().get(i);
			// we initialise EqualityNbrOfPossibleValue to 1 to take into account
			// the first pin
			EqualityNbrOfPossibleValue = 1;
			// iterate on all others PinTbles
			for (int j = 1; j < selectedPins.size(); j++) {
				// get the other PinTble
				PinTable pin = selectedPins.get(j);
				// get same parameters in other pins
				Parameter parameterReferenceBiz = pin.getParam(param);
				// iterate on all possible values of the parameter
				for (String possibleValueSatellite : parameterReferenceBiz.getPossibleValues()) {
					// match the possiblevalue IDNAme and add 1 to the number of
					// equality for the possible value
					if (possibleValueReference.equals(possibleValueSatellite)) {
						EqualityNbrOfPossibleValue += 1;
					}
				}
			}
			// if the number of equality is equal to the number of pins, add the
			// possible value to the commonPossibleValue list
			if (EqualityNbrOfPossibleValue == selectedPins.size()) {
				commonPossibleValues.add(possibleValueReference);
			}
		}
		return commonPossibleValues;
	}

	/**
	 * Build a fake PinTable holding, for each common parameter, the possible
	 * values common to all the selected pins.
	 * 
	 * @param selectedPins : the list of PinTable
	 * @param commonParams : the common parameter ID names
	 * @return the fake PinTable
	 */
	public PinTable checkCommonPossibleValues(List<PinTable> selectedPins, List<String> commonParams) {
		String pinName = "";

		// if the list of pins is less than 11 we concatenate to get
		// pin1/pin2/pin3/....pinN
		// as a pinName
		if (selectedPins.size() < 11) {
			for (PinTable p : selectedPins) {
				pinName += p.getPinName() + "/";
			}
			if (pinName.endsWith("/")) {
				pinName = pinName.substring(0, pinName.length() - 1);

			}

		} else
			pinName = "Multiple Pin";

		PinTable fakePin = new PinTable();
		fakePin.setPinName(pinName);

		for (String param : commonParams) {
			Parameter fakeParam = null;
			// set the currentValue to the currentValue of the parameter of the first pin
			// having this parameter
			for (PinTable pin : selectedPins) {
				if (pin.getParam(param) != null) {
					fakeParam = new Parameter(param, pin.getParam(param).getCurrentValue(),
							pin.getParam(param).getComment());
					break;
				}
			}
			if (fakeParam == null)
				fakeParam = new Parameter(param, param + "def", param + "Comment");

			List<String> commonPossibleValues = checkCommonPossibleValuesForASingleParam(selectedPins, param);
			// we make a fake parameter containing only a commonPossibleValue
			for (String possibleValue : commonPossibleValues) {
				// we take the first PinTable parameter as a reference because he has
				// already its possibleValues Comment
				fakeParam.addValue(possibleValue,
						selectedPins.get(0).getParam(param).getParamValue(possibleValue).getComment());
			}

			// Parameters without any common value are left out of the fake pin.
			if (!fakeParam.getPossibleValues().isEmpty()) {
				// with a single selected pin, use its currentValue if it is one of
				// the common possible values, otherwise set the fakeParam
				// currentValue to ""
				String currentValue = "";
				// With several pins the value is blank so no pin's value is shown as shared.
				if (selectedPins.size() != 1) {
					currentValue = "";
				} else {
					PinTable p = selectedPins.get(0);
					if (fakeParam.getPossibleValues().contains(p.getParam(param).getCurrentValue())) {
						currentValue = p.getParam(param).getCurrentValue();
					}
				}
				// set the currentValue
				fakeParam.setCurrentValue(currentValue);
				// set the fakeParam to the fakePinTable
				fakePin.addParam(fakeParam);
			}
		}

		// we give a special treatment for the GPIOMode Parameter if it exists
		checkGPIOMode(fakePin, selectedPins);
		return fakePin;
	}

	/**
	 * the GPIOMode Parameter if it exists will be checked for the disabled state:
	 * if any selected pin is in an analog or input GPIO mode, GPIO_Speed and
	 * GPIO_OType are hidden. For analog modes GPIO_PuPd is also set to
	 * GPIO_PuPd_NOPULL with restricted possible values.
	 * 
	 * @param fakePin      : the fake PinTable which will contain all possible values for
	 *                     all parameters
	 * @param selectedPins : selected pins
	 */
	private void checkGPIOMode(PinTable fakePin, List<PinTable> selectedPins) {
		Parameter paramGpioMode = fakePin.getParam("GPIO_Mode");

		// the GPIO_Mode parameter exists
		if (paramGpioMode != null) {

			boolean paramsDisabled = false;

			// if GPIOMode is an analog or input mode, we disable the
			// GPIO_Speed and GPIO_OType.
			for (PinTable p : selectedPins) {
				// Each selected pin must have GPIO_Mode; one without it throws.
				Parameter gpioMode = p.getParam("GPIO_Mode");

				if (gpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AN")
						|| gpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IN")
						|| gpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AIN")
						|| gpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IN_FLOATING")
						|| gpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IPD")
						|| gpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IPU")) {

					// A single input or analog pin is enough to hide speed and output type for the
					// whole selection.
					paramsDisabled = true;
					// Special CASE if it is analog: we must set Gpio_PuPd to NoPull
					// (non modifiable)
					if (gpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AN")
							|| gpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AIN")) {
						if (fakePin.getParam("GPIO_PuPd") != null) {

							fakePin.getParam("GPIO_PuPd").setCurrentValue("GPIO_PuPd_NOPULL");
							// prevent selecting another value
							fakePin.getParam("GPIO_PuPd").setRestrictPossibleValues(true);

							
						}
					}

				}

			}
			// set the visibility for all disabled Parameters
			if (paramsDisabled) {
				if (fakePin.getParam("GPIO_Speed") != null)
					fakePin.getParam("GPIO_Speed").setVisible(false);

				if (fakePin.getParam("GPIO_OType") != null)
					fakePin.getParam("GPIO_OType").setVisible(false);

			}

		}
	}

	/**
	 * Add property change listener
	 * 
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertySupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove property change listener
	 * 
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertySupport.removePropertyChangeListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object o) {

		// regular expression to return all string ending on numbers
		String match = ".*[0-9][0-9]*$";

		if (o == null && this.tabName == null)
			return 0;
		// Null sorts before any tab, a null name after any named tab.
		if (o == null) {
			return -1;
		}
		if (this.tabName == null && ((IPTab) o).getTabName() == null)
			return 0;
		if (this.tabName == null)
			return 1;

		String oname = ((IPTab) o).getTabName();
		if (oname == null)
			return -1;

		// names with the same prefix are sorted by their trailing number, for
		// example TIM2 before TIM10
		if (this.tabName.matches(match) && oname.matches(match)) {
			// extract all alphabetic characters
			String str1 = this.tabName.trim().replaceFirst("[0-9][0-9]*$", "");
			String str2 = oname.trim().replaceFirst("[0-9][0-9]*$", "");

			int res = str1.compareTo(str2);

			if (res == 0) {

				int number1 = 0, number2 = 0;
				try {
					number1 = Integer.parseInt(this.tabName.replace(str1, ""));

					// replace removes every copy of the prefix, not just the leading one; a parse
					// failure gives -1 whatever the order of the arguments.
					number2 = Integer.parseInt(oname.replace(str2, ""));

					// TIM2 sorts before TIM10 because numbers, not strings, are compared.
					return Integer.compare(number1, number2);
				} catch (Exception e) {
					return -1;
				}

			}

			return res;

		}
		// Falls back to comparing with the other tab's toString, which is its name.
		return this.tabName.compareTo(o.toString());

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {

		if (this.tabName != null)
			return tabName;
		return "Unknown TabName";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {

		// Equality and hash use only the name, so two tabs with the same name but different pins
		// are equal.
		if (this.tabName != null && obj != null && obj instanceof IPTab) {
			IPTab ip = (IPTab) obj;
			return this.tabName.equals(ip.getTabName());
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {

		return tabName != null ? tabName.hashCode() : super.hashCode();
	}
}
