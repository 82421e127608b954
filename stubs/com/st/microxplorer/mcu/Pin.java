/*
 * Stand-in for the host application's Pin, which cannot be had: a pin of the pinout file with its
 * signal and its GPIO parameter values.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pin {

	private String name;
	private String mappedSignal;
	private boolean powerPin;
	private boolean singleMapped;
	private Mcu mcu;
	private List<IP.RefParameter> gpioParameters = new ArrayList<IP.RefParameter>();
	private Map<String, String> gpioParameterValues = new HashMap<String, String>();

	Pin(Mcu mcu, String name, String mappedSignal, boolean powerPin, boolean singleMapped) {
		this.mcu = mcu;
		this.name = name;
		this.mappedSignal = mappedSignal;
		this.powerPin = powerPin;
		this.singleMapped = singleMapped;
	}

	void addGPIOParameter(IP.RefParameter refParameter, String value) {
		gpioParameters.add(refParameter);
		gpioParameterValues.put(refParameter.getName(), value);
	}

	public String getName() {
		return name;
	}

	public boolean isPowerPin() {
		return powerPin;
	}

	public boolean isFree() {
		return mappedSignal == null;
	}

	public boolean isSingleMapped() {
		return singleMapped;
	}

	/**
	 * @return true when the mapped signal belongs to the GPIO IP
	 */
	public boolean isMappedWithIO() {
		Signal signal = mcu.getSignal(mappedSignal);
		return signal != null && signal.ipName.equals("GPIO");
	}

	public String getMappedSignal() {
		return mappedSignal;
	}

	public List<IP.RefParameter> getGPIOParameters() {
		return gpioParameters;
	}

	/**
	 * @return the value of the parameter, "" when it has none
	 */
	public String getGPIOParameterValue(String paramName) {
		String value = gpioParameterValues.get(paramName);
		return value == null ? "" : value;
	}

	public boolean isGPIOParameterConfigured(String paramName) {
		return !getGPIOParameterValue(paramName).equals("");
	}

	public boolean isGPIOConfigured() {
		for (IP.RefParameter refParameter : gpioParameters) {
			if (isGPIOParameterConfigured(refParameter.getName()))
				return true;
		}
		return false;
	}

	/**
	 * Stores the value and prints it, so that the user sees what was written.
	 */
	public void setGPIOParameterValue(String paramName, String value) {
		gpioParameterValues.put(paramName, value);
		System.out.println(name + "." + paramName + "=" + value);
	}
}
