/*
 * Stand-in for the host application's plug-in manager, which cannot be had: it shows the plug-in's
 * UI in a dialog.
 */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.Mcu;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;

public class IpPluginManagement {

	/**
	 * Creates the plug-in, gives it a dialog as parent and shows its UI in that dialog until the
	 * user closes it. A headless JVM has no window: the plug-in then gets no parent and its UI is
	 * built but not shown.
	 * 
	 * @return false while no MCU is loaded, true once done
	 */
	public static boolean registerViewForDebug(Class pluginClass) {
		if (Mcu.getMcu() == null)
			return false;
		IPUIPlugin plugin;
		try {
			plugin = (IPUIPlugin) pluginClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot create the plug-in " + pluginClass.getName(), e);
		}
		JDialog dialog = null;
		if (!GraphicsEnvironment.isHeadless()) {
			dialog = new JDialog((Frame) null, plugin.getIpMatch(), true);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}
		plugin.parent = dialog;
		Component ui = plugin.getUI();
		if (dialog != null) {
			if (ui == null) {
				dialog.dispose();
			} else {
				dialog.getContentPane().add(ui);
				dialog.setSize(900, 600);
				dialog.setLocationRelativeTo(null);
				dialog.setVisible(true);
			}
		}
		return true;
	}
}
