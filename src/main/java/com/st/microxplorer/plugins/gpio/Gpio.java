/*
 * Supplies the GPIO pin configuration view to the IP plugin framework. getUI builds one parameter
 * manager from the current MCU and its GPIO service on first use, keeps it for later calls, and
 * asks it for tabs. A non-empty tab list yields a tabbed panel that shares that manager. Otherwise
 * a warning dialog is shown and null is returned. The main entry starts the plugin view and then
 * retries registering this class for debugging until registration succeeds.
 */
package com.st.microxplorer.plugins.gpio;

import com.st.microxplorer.gui.IconsList;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.gpio.gui.TabbedPanel;
import com.st.microxplorer.plugins.gpio.model.GpioParamManager;
import com.st.microxplorer.plugins.gpio.model.IPTab;
import com.st.microxplorer.plugins.ipmanager.IPPluginView;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class Gpio extends IPUIPlugin {

	/**
	 * Created on the first getUI call and reused afterwards, so every panel built later shares the
	 * same pin settings.
	 */
	GpioParamManager gpioManager;

	public Component getUI() {

		// this param is used to init all Pin settings for the current mcu, IT
		// MUST BE INITILISED BEFORE CONFIGURATION PANEL
		if (gpioManager == null)
			gpioManager = new GpioParamManager(Mcu.getMcu(), Mcu.getMcu().getGpioService());

		// The tabs are only tested for emptiness here; the panel is given the manager, not this
		// list.
		List<IPTab> tabs = gpioManager.createIPTabs();
		if (!tabs.isEmpty()) {
			return new TabbedPanel(super.getParent(), gpioManager);
		}
		String msg = "There is no pin assigned. Go back to pinout View and set your Pins.";
		JOptionPane jp = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE);
		// A null parent places the dialog independently of any frame; option-pane dialogs are
		// modal, so setVisible blocks until the user closes it, and dispose then releases it.
		JDialog dialog = jp.createDialog(null, "Pin Configuration");
		dialog.setIconImage(IconsList.ProductIcon.getImage());
		dialog.setResizable(false);
		dialog.setVisible(true);
		dialog.dispose();
		// Callers get null when no pin is assigned and must handle the missing component.
		return null;
	}

	@Override
	public String getIpMatch() {
		return "GPIO Plugin";
	}

	public static void main(String[] args) {

		IPPluginView.main(args);
		Class pluginClass = Gpio.class;
		boolean registered = IpPluginManagement.registerViewForDebug(pluginClass);
		// Retries at once, with no pause, until registration reports success.
		while (!registered) {
			registered = IpPluginManagement.registerViewForDebug(pluginClass);
		}
	}
}
