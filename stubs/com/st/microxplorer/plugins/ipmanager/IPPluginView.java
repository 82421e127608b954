/*
 * Stand-in for the host application's IP view, which cannot be had: its main only loads the MCU
 * from a pinout properties file.
 */
package com.st.microxplorer.plugins.ipmanager;

import com.st.microxplorer.mcu.Mcu;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class IPPluginView {

	/**
	 * Loads the MCU from the pinout file args[0]; with no file, or one it cannot read, it says so
	 * and ends the program.
	 */
	public static void main(String[] args) {
		if (args.length == 0) {
			System.err.println("Give the pinout file to load, for example stubs/sample.properties");
			System.exit(1);
		}
		try (InputStream in = new FileInputStream(args[0])) {
			Properties pinout = new Properties();
			pinout.load(in);
			Mcu.load(pinout);
		} catch (IOException | IllegalArgumentException e) {
			System.err.println("Cannot read the pinout file " + args[0] + ": " + e.getMessage());
			System.exit(1);
		}
	}
}
