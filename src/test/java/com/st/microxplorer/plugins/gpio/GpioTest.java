/*
 * Runs the plug-in's main entry on the test pinout, then checks that a pin is loaded and that the
 * tab tables were built.
 */
package com.st.microxplorer.plugins.gpio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.gpio.gui.GpioTablePanel;

import org.junit.Test;

public class GpioTest {

	@Test
	public void startLoadsThePinoutAndBuildsTheTabs() {
		// The static model is cleared first, so the assertions below can only pass on a model
		// built by this run.
		GpioTablePanel.model = null;

		Gpio.main(new String[] { Plugin.PINOUT });

		assertNotNull(Mcu.getMcu().getPin("PA10"));
		// the last table built is the USART2 tab's
		assertEquals(1, GpioTablePanel.model.getRowCount());
		assertEquals("PA2", GpioTablePanel.model.getValueAt(0, 0).toString());
	}
}
