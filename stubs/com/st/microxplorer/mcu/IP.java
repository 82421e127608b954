/*
 * Stand-in for the host application's IP, which cannot be had: the GPIO service and the reference
 * parameters that the pinout file lists under "Gpio.Parameters".
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

public class IP {

	public List<RefParameter> refParameters = new ArrayList<RefParameter>();

	/**
	 * @return the reference parameter with this name, or null
	 */
	RefParameter getRefParameter(String name) {
		for (RefParameter refParameter : refParameters) {
			if (refParameter.getName().equals(name))
				return refParameter;
		}
		return null;
	}

	public static class RefParameter {

		private String name;
		private String comment;
		private boolean visible;
		private List<ParamValue> possibleValues = new ArrayList<ParamValue>();

		RefParameter(String name, String comment, boolean visible) {
			this.name = name;
			this.comment = comment;
			this.visible = visible;
		}

		public String getName() {
			return name;
		}

		public String getComment() {
			return comment;
		}

		public boolean isVisible() {
			return visible;
		}

		public List<ParamValue> getPossibleValues() {
			return possibleValues;
		}

		public static class ParamValue {

			private String value;
			private String comment;

			ParamValue(String value, String comment) {
				this.value = value;
				this.comment = comment;
			}

			public String getValue() {
				return value;
			}

			public String getComment() {
				return comment;
			}
		}
	}
}
