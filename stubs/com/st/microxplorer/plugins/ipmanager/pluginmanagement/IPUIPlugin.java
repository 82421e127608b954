/*
 * Stand-in for the host application's plug-in base class, which cannot be had.
 */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import java.awt.Component;
import java.awt.Window;

public abstract class IPUIPlugin {

	Window parent;

	/**
	 * @return the component the host shows, or null for none
	 */
	public abstract Component getUI();

	public abstract String getIpMatch();

	/**
	 * @return the window the host gave the plug-in
	 */
	public Window getParent() {
		return parent;
	}
}
