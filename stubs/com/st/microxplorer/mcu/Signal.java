/*
 * Stand-in for the host application's Signal, which cannot be had: a signal of the MCU, read from
 * the pinout file as "Signal.NAME=IP instance,IO mode".
 */
package com.st.microxplorer.mcu;

public class Signal {

	public String ipName;

	public String ioMode;

	Signal(String ipName, String ioMode) {
		this.ipName = ipName;
		this.ioMode = ioMode;
	}
}
