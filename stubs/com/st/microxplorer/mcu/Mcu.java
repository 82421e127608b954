/*
 * Stand-in for the host application's Mcu, which cannot be had: the MCU is read from a pinout
 * properties file (see stubs/sample.properties) by IPPluginView.main.
 */
package com.st.microxplorer.mcu;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Mcu {

	private static Mcu mcu;

	private IP gpioService = new IP();
	private List<Pin> pins = new ArrayList<Pin>();
	private Map<String, Signal> signals = new HashMap<String, Signal>();
	private PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);

	/**
	 * Reads the MCU from the properties of a pinout file and makes it the current one.
	 * 
	 * @throws IllegalArgumentException
	 *             when a pin names a parameter that Gpio.Parameters does not list
	 */
	public static void load(Properties pinout) {
		Mcu loaded = new Mcu();
		for (String paramName : list(pinout, "Gpio.Parameters")) {
			IP.RefParameter refParameter = new IP.RefParameter(paramName,
					pinout.getProperty(paramName + ".Comment", ""),
					!pinout.getProperty(paramName + ".Visible", "true").equals("false"));
			// each value is "value:comment", the comment being optional
			for (String value : list(pinout, paramName + ".Values")) {
				String[] valueAndComment = value.split(":", 2);
				refParameter.getPossibleValues().add(new IP.RefParameter.ParamValue(valueAndComment[0],
						valueAndComment.length > 1 ? valueAndComment[1].trim() : ""));
			}
			loaded.gpioService.refParameters.add(refParameter);
		}
		for (String key : pinout.stringPropertyNames()) {
			if (key.startsWith("Signal.")) {
				String[] ipAndMode = pinout.getProperty(key).split(",");
				loaded.signals.put(key.substring("Signal.".length()),
						new Signal(ipAndMode[0].trim(), ipAndMode.length > 1 ? ipAndMode[1].trim() : ""));
			}
		}
		for (String pinName : list(pinout, "Pins")) {
			Pin pin = new Pin(loaded, pinName, pinout.getProperty(pinName + ".Signal"),
					Boolean.parseBoolean(pinout.getProperty(pinName + ".Power")),
					Boolean.parseBoolean(pinout.getProperty(pinName + ".SingleMapped")));
			for (String paramName : list(pinout, pinName + ".Parameters")) {
				IP.RefParameter refParameter = loaded.gpioService.getRefParameter(paramName);
				if (refParameter == null)
					throw new IllegalArgumentException("Pin " + pinName + " has the unknown parameter " + paramName);
				pin.addGPIOParameter(refParameter, pinout.getProperty(pinName + "." + paramName, ""));
			}
			loaded.pins.add(pin);
		}
		mcu = loaded;
	}

	// the comma separated items of a property, none when it is missing
	private static List<String> list(Properties pinout, String key) {
		List<String> items = new ArrayList<String>();
		for (String item : pinout.getProperty(key, "").split(",")) {
			if (!item.trim().isEmpty())
				items.add(item.trim());
		}
		return items;
	}

	/**
	 * @return the MCU that IPPluginView.main loaded, or null
	 */
	public static Mcu getMcu() {
		return mcu;
	}

	public List<Pin> getPins() {
		return pins;
	}

	/**
	 * @return the pin with this name, or null
	 */
	public Pin getPin(String name) {
		for (Pin pin : pins) {
			if (pin.getName().equals(name))
				return pin;
		}
		return null;
	}

	/**
	 * @return the signal with this name, or null
	 */
	public Signal getSignal(String name) {
		return signals.get(name);
	}

	public IP getGpioService() {
		return gpioService;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertySupport.addPropertyChangeListener(listener);
	}
}
