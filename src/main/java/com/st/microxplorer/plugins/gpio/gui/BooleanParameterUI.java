/*
 * Shows a boolean parameter as a label followed by a button whose text is the value "true" or
 * "false". Each click flips that text and reports it to property listeners under the name
 * "updateParamValue", passing the stored current value as the old value. The click then marks the
 * component as modified.
 */
package com.st.microxplorer.plugins.gpio.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Class handling {@link ParameterUI} that is type Boolean.
 *
 */
class BooleanParameterUI extends ParameterUI implements ActionListener {
	protected JButton onOffParam;
	protected JLabel labelParameterName;

	protected List<String> tooltips;

	protected boolean defaultValue;
	/**
	 * Only the five-argument constructor sets this; clicks change the button text, not this field.
	 */
	protected boolean currentValue;

	/**
	 * Set by each click and never cleared in this class, so a second click back to the starting
	 * value still leaves it true.
	 */
	protected boolean modified = false;

	public BooleanParameterUI(String _strParamName, String _strParamComment, List<String> _possibleValues,
			String _defaultValue, List<String> _comments, boolean _enableModif) {
		super(_strParamName, _strParamComment, _possibleValues, _defaultValue, _comments, _enableModif);
	}

	/**
	 * Lays out the label, a 10-pixel gap, the button and trailing glue, in that order; the button
	 * accepts clicks only when modification is enabled.
	 */
	public BooleanParameterUI(String _strParamName, String _strParamComment, boolean _defaultValue, boolean _enableModif) {
		super(_strParamName, _strParamComment);
		this.defaultValue = _defaultValue;

		bParamModifEnabled = _enableModif;

		tooltips = new ArrayList<String>();

		labelParameterName = new JLabel(strParamName + " ");
		labelParameterName.setToolTipText(strParamComment);
		add(labelParameterName);

		add(Box.createRigidArea(new Dimension(10, 0)));

		onOffParam = new JButton(String.valueOf(_defaultValue));
		onOffParam.setEnabled(bParamModifEnabled);
		onOffParam.addActionListener(this);
		add(onOffParam);

		add(Box.createHorizontalGlue());
	}

	public BooleanParameterUI(String _strParamName, String _strParamComment, boolean _defaultValue,
			boolean _currentValue, boolean _enableModif) {
		// The current value is set after the delegated constructor has already built the widgets,
		// so the button is given it here.
		this(_strParamName, _strParamComment, _defaultValue, _enableModif);
		this.currentValue = _currentValue;
		onOffParam.setText(String.valueOf(_currentValue));
	}

	/*
	 * Notified on ON/OFF parameter
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		// the button shows the value, which a click turns over
		onOffParam.setText(String.valueOf(!Boolean.parseBoolean(onOffParam.getText())));
		// Boolean.parseBoolean reads any text other than "true" (ignoring case) as false, so
		// "true" becomes "false" and "false" becomes "true".
		updateParameterValue();
	}

	@Override
	public void cleanUp() {
		// Detaches this listener so later clicks stop firing changes.
		onOffParam.removeActionListener(this);
	}

	public void updateParameterValue() {
		// The new value is the button's text, for example the string "false" after a click on
		// "true", not a boolean.
		paramBoundSupport.firePropertyChange("updateParamValue", currentValue, onOffParam.getText());
		modified = true;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isModified() {
		return modified;
	}

}
