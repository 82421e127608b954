/*
 * Checks how IPTab merges the GPIO parameters of several pins into one shared PinTable, and how it
 * keeps its pin list and change events in step. The pin helper builds a pin whose GPIO_Mode offers
 * the listed choices. The addParam helper adds further parameters with empty comments. Each test
 * drives IPTab only through its public calls and the results they return.
 */
package com.st.microxplorer.plugins.gpio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IPTabTest {

	private static PinTable pin(String name, String mode, String... modes) {
		PinTable pin = new PinTable(name, "GPIO_Output");
		Parameter param = new Parameter("GPIO_Mode", mode, "GPIO mode");
		for (String value : modes)
			param.addValue(value, value.substring(10));
		pin.addParam(param);
		return pin;
	}

	private static void addParam(PinTable pin, String name, String value, String... values) {
		Parameter param = new Parameter(name, value, name);
		for (String v : values)
			param.addValue(v, "");
		pin.addParam(param);
	}

	@Test
	public void commonParametersAndValuesFollowTheGpioModeRules() {
		IPTab tab = new IPTab("GPIO");
		PinTable out = pin("PA0", "GPIO_Mode_OUT", "GPIO_Mode_OUT", "GPIO_Mode_IN", "GPIO_Mode_AN");
		addParam(out, "GPIO_Speed", "LOW", "LOW", "HIGH");
		addParam(out, "GPIO_PuPd", "GPIO_PuPd_UP", "GPIO_PuPd_NOPULL", "GPIO_PuPd_UP");
		PinTable in = pin("PA1", "GPIO_Mode_IN", "GPIO_Mode_IN", "GPIO_Mode_OUT");
		// PA1's speed has an empty current value and PA1 has no GPIO_PuPd at all.
		addParam(in, "GPIO_Speed", "", "LOW", "HIGH");

		List<PinTable> both = Arrays.asList(out, in);
		// Only the parameters that both pins carry are expected, so GPIO_PuPd, which only PA0 has,
		// is left out.
		assertEquals("[GPIO_Mode, GPIO_Speed]", tab.checkCommonParams(both).toString());
		PinTable shared = tab.checkCommonPossibleValues(both, tab.checkCommonParams(both));
		// The merged table's name joins the pin names with a slash.
		assertEquals("PA0/PA1", shared.getPinName());
		// only the values of all the pins, no current value, and no speed while one pin is an input
		assertEquals("[GPIO_Mode_OUT, GPIO_Mode_IN]", shared.getParam("GPIO_Mode").getPossibleValues().toString());
		assertEquals("", shared.getParam("GPIO_Mode").getCurrentValue());
		assertFalse(shared.getParam("GPIO_Speed").isVisible());

		// a single pin keeps its value; an analog one gets no pull and no other choice
		out.getParam("GPIO_Mode").setCurrentValue("GPIO_Mode_AN");
		List<PinTable> single = Arrays.asList(out);
		// With one pin, every one of its parameters counts as common, so GPIO_PuPd is now present.
		shared = tab.checkCommonPossibleValues(single, tab.checkCommonParams(single));
		assertEquals("GPIO_Mode_AN", shared.getParam("GPIO_Mode").getCurrentValue());
		assertEquals("GPIO_PuPd_NOPULL", shared.getParam("GPIO_PuPd").getCurrentValue());
		assertTrue(shared.getParam("GPIO_PuPd").isRestrictPossibleValues());
		assertFalse(shared.getParam("GPIO_Speed").isVisible());
	}

	@Test
	public void addRemoveAndGetPinKeepListenersInStep() {
		IPTab tab = new IPTab("GPIO");
		final List<String> events = new ArrayList<String>();
		tab.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				events.add(evt.getPropertyName() + " " + evt.getOldValue() + " " + evt.getNewValue());
			}
		});
		PinTable pa0 = new PinTable("PA0", "GPIO_Output");

		tab.addPin(pa0);
		// A null pin is expected to fire no event, since the expected list holds only two entries.
		tab.addPin(null);
		// The lookup is expected to ignore case, since "pa0" finds the pin named PA0.
		assertSame(pa0, tab.getPin("pa0"));
		assertNull(tab.getPin(""));
		tab.removePin(pa0);
		// Removing a pin that is already gone must fire no second PIN_REMOVED event.
		tab.removePin(pa0);

		assertEquals(Arrays.asList("PIN_ADDED null PA0", "PIN_REMOVED PA0 null"), events);
		assertTrue(tab.getPins().isEmpty());
	}
}
