/*
 * Checks the plug-in's tab bar: switching between one tab per instance and one tab per IP,
 * dragging tabs, and the Apply, Ok and Cancel buttons writing to the MCU and closing a mocked
 * parent window. Mouse events go straight to the pane at the centre of a tab's bounds.
 */
package com.st.microxplorer.plugins.gpio.gui;

import static com.st.microxplorer.plugins.gpio.Plugin.column;
import static com.st.microxplorer.plugins.gpio.Plugin.combos;
import static com.st.microxplorer.plugins.gpio.Plugin.select;
import static com.st.microxplorer.plugins.gpio.Plugin.table;
import static com.st.microxplorer.plugins.gpio.Plugin.tabs;
import static com.st.microxplorer.plugins.gpio.Plugin.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.gpio.Plugin;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

import org.junit.Test;

public class TabbedPanelTest {

	// a headless pane has no peer to lay it out after a change
	private static void mouse(DnDTabbedPane tabs, int id, String title) {
		tabs.doLayout();
		// The centre of the tab's bounds is used so that the pane's indexAtLocation resolves to
		// that tab.
		Rectangle r = tabs.getBoundsAt(tabs.indexOfTab(title));
		tabs.dispatchEvent(new MouseEvent(tabs, id, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false,
				MouseEvent.BUTTON1));
	}

	private static String selected(TabbedPanel ui) {
		return tabs(ui).getTitleAt(tabs(ui).getSelectedIndex());
	}

	@Test
	public void groupByIpSwitchesTabsAndKeepsTheCorrespondingOneSelected() {
		TabbedPanel ui = Plugin.ui();
		assertEquals("[GPIO, Single Mapped Signals, ADC1, TIM2, TIM10, USART1, USART2]", titles(ui).toString());
		// Index 4 is TIM10: after grouping, TIM, the group holding it, becomes selected, and
		// ungrouping returns to TIM10.
		tabs(ui).setSelectedIndex(4);
		AbstractButton group = Plugin.button(ui, "Group By IP");

		group.doClick();
		assertEquals("[GPIO, Single Mapped Signals, ADC, TIM, USART]", titles(ui).toString());
		assertEquals("TIM", selected(ui));
		// grouped tables are sorted on the signal
		assertEquals("[TIM2_CH1, TIM10_CH1]", column(table((GpioTablePanel) tabs(ui).getSelectedComponent()), 1)
				.toString());

		group.doClick();
		assertEquals("TIM10", selected(ui));
	}

	@Test
	public void aDraggedTabKeepsItsPlaceAcrossGroupByIp() {
		TabbedPanel ui = Plugin.ui();
		DnDTabbedPane tabs = tabs(ui);
		// The pane needs a size so that its tabs get bounds to aim the mouse at.
		tabs.setSize(900, 300);
		Component usart2 = tabs.getComponentAt(6);

		// USART2 at index 6 is dropped on ADC1 at index 2; moveTab removes it and inserts it at 2,
		// so ADC1 and the tabs after it shift right, and the moved panel stays selected.
		mouse(tabs, MouseEvent.MOUSE_PRESSED, "USART2");
		mouse(tabs, MouseEvent.MOUSE_RELEASED, "ADC1");
		assertEquals("[GPIO, Single Mapped Signals, USART2, ADC1, TIM2, TIM10, USART1]", titles(ui).toString());
		assertSame(usart2, tabs.getSelectedComponent());

		Plugin.button(ui, "Group By IP").doClick();
		mouse(tabs, MouseEvent.MOUSE_PRESSED, "USART");
		mouse(tabs, MouseEvent.MOUSE_RELEASED, "GPIO");
		Plugin.button(ui, "Group By IP").doClick();
		// The drag in the grouped view leaves the instance order alone, which comes back as the
		// first drag left it, with USART2 still selected.
		assertEquals("[GPIO, Single Mapped Signals, USART2, ADC1, TIM2, TIM10, USART1]", titles(ui).toString());
		assertEquals("USART2", selected(ui));
		Plugin.button(ui, "Group By IP").doClick();
		// The grouped view keeps its own order, with USART first from the drag onto GPIO.
		assertEquals("[USART, GPIO, Single Mapped Signals, ADC, TIM]", titles(ui).toString());
	}

	@Test
	public void applyAndOkWriteTheModifiedPinsAndCancelOnlyCloses() {
		// The mocked window counts dispose calls: Apply writes without closing, Cancel closes
		// without writing, and Ok writes and closes.
		Window parent = mock(Window.class);
		TabbedPanel ui = Plugin.ui(parent);
		GpioTablePanel panel = Plugin.tab(ui, "GPIO");
		select(table(panel), "PB3");

		combos(panel).get("GPIO mode").setSelectedItem("Input");
		Plugin.button(ui, "Apply").doClick();
		assertEquals("GPIO_Mode_IN", Mcu.getMcu().getPin("PB3").getGPIOParameterValue("GPIO_Mode"));
		// the pins modified in the pinout are written again
		assertEquals("GPIO_Speed_2MHz", Mcu.getMcu().getPin("PA0").getGPIOParameterValue("GPIO_Speed"));
		verify(parent, never()).dispose();

		combos(panel).get("GPIO mode").setSelectedItem("Output");
		Plugin.button(ui, "Cancel").doClick();
		// The Output chosen before Cancel is not written, so PB3 keeps the mode that Apply wrote.
		assertEquals("GPIO_Mode_IN", Mcu.getMcu().getPin("PB3").getGPIOParameterValue("GPIO_Mode"));
		verify(parent).dispose();

		Plugin.button(ui, "Ok").doClick();
		// Ok writes the Output still left in the combo after Cancel.
		assertEquals("GPIO_Mode_OUT", Mcu.getMcu().getPin("PB3").getGPIOParameterValue("GPIO_Mode"));
		verify(parent, times(2)).dispose();
	}
}
