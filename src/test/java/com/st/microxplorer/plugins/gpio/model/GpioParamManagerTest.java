/*
 * Tests how the parameter manager builds tabs from the test pinout, which is loaded before each
 * test: their order and grouping, which pins and parameters each tab holds, and that a pin keeps
 * its value comments through Java serialization.
 */
package com.st.microxplorer.plugins.gpio.model;

import static org.junit.Assert.assertEquals;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.gpio.Plugin;
import com.st.microxplorer.plugins.ipmanager.IPPluginView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class GpioParamManagerTest {

	private GpioParamManager manager;

	@Before
	public void load() {
		IPPluginView.main(new String[] { Plugin.PINOUT });
		manager = new GpioParamManager(Mcu.getMcu(), Mcu.getMcu().getGpioService());
	}

	@Test
	public void tabsPutGpioAndSingleMappedFirstThenNaturalOrderAndGroupInstances() {
		List<IPTab> tabs = manager.createIPTabs();

		// GPIO and Single Mapped Signals come first and the rest follow in natural order, so TIM2
		// precedes TIM10; getIpTabs gives one tab per IP, dropping the instance number.
		assertEquals("[GPIO, Single Mapped Signals, ADC1, TIM2, TIM10, USART1, USART2]", tabs.toString());
		assertEquals("[GPIO, Single Mapped Signals, ADC, TIM, USART]", manager.getIpTabs().toString());
		// power and free pins are left out
		assertEquals("[PA0, PA1, PB3, PC0]", tabs.get(0).getPins().toString());
		// Index 4 is the USART group, holding PA2 from USART2 and PA9 and PA10 from USART1.
		assertEquals("[PA2, PA9, PA10]", manager.getIpTabs().get(4).getPins().toString());
		// the manager without arguments reads the current MCU
		assertEquals(tabs.toString(), new GpioParamManager().createIPTabs().toString());
	}

	@Test
	public void pinsSerializeWithTheirParameterValues() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Writes the PA0 PinTable to a byte array and reads it back; the copy still has the
		// comments of the mode values.
		new ObjectOutputStream(bytes).writeObject(manager.createIPTabs().get(0).getPin("PA0"));

		PinTable pin = (PinTable) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("[Output, Input, Alternate, Analog]",
				pin.getParam("GPIO_Mode").getPossibleValuesComments().toString());
	}

	@Test
	public void speedAndOutputTypeAreDroppedForInputAndAnalogSignals() {
		List<IPTab> tabs = manager.createIPTabs();

		// PA1 in the GPIO tab and PA4 in ADC1, at index 2, keep only mode and pull.
		assertEquals("[GPIO_Mode, GPIO_PuPd]", tabs.get(0).getPin("PA1").getParams().toString());
		assertEquals("[GPIO_Mode, GPIO_PuPd]", tabs.get(2).getPin("PA4").getParams().toString());
		// an input GPIO mode on an alternate signal keeps them; the hidden label is never a parameter
		assertEquals("[GPIO_Mode, GPIO_PuPd, GPIO_Speed, GPIO_OType]",
				tabs.get(5).getPin("PA10").getParams().toString());
		assertEquals("[GPIO_Mode, GPIO_PuPd, GPIO_Speed, GPIO_OType]",
				tabs.get(0).getPin("PA0").getParams().toString());
	}
}
