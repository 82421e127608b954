package com.st.microxplorer.plugins.gpio.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * @brief UI Components for text parameter
 * 
 */
class TextFieldParameterUI extends ParameterUI implements ActionListener {
	private static final long serialVersionUID = 1L;

	protected JTextField textFieldParameterValue;
	protected JLabel labelParameterName;
	protected String parameterToolTipComment;
	protected String currentValue;

	/**
	 * Create parameter UI components with an initialised text field parameter
	 * value.
	 * 
	 * @param _strParamName
	 *            : Parameter Name
	 * @param _strParamComment
	 *            : Parameter Comment
	 * @param _possibleValues
	 *            : Possible values for the parameter
	 * @param _defaultValue
	 *            : Default value for the parameter
	 * @param _comments
	 *            : parameter possible values comments
	 * @param _enableModif
	 *            : Flag saying if the parameter could be modified or not
	 */
	public TextFieldParameterUI(String _strParamName, String _strParamComment, List<String> _possibleValues,
			String _defaultValue, List<String> _comments, boolean _enableModif) {

		// The superclass fills strParamName, strParamComment, refParamPossibleValues,
		// commentsForRefParamPossibleValues and bParamModifEnabled, which the steps below read, so
		// it must run first.
		super(_strParamName, _strParamComment, _possibleValues, _defaultValue, _comments, _enableModif);

		// Diagnostic picture displayed in front of the parameter name
		updateDignosticPicture("tick_16.png");

		// Components are added left to right in this order: picture, 3 px gap, name label, 10 px
		// gap, text field.
		this.add(picture);

		this.add(Box.createRigidArea(new Dimension(3, 0)));

		// The first comment becomes the field tooltip, so the comments list must hold at least one
		// entry or this throws.
		parameterToolTipComment = commentsForRefParamPossibleValues.get(0);

		labelParameterName = new JLabel(strParamName);

		textFieldParameterValue = new JTextField();
		labelParameterName.setOpaque(true);

		labelParameterName.setToolTipText(strParamComment);

		this.add(labelParameterName);

		this.add(Box.createRigidArea(new Dimension(10, 0)));

		// The field starts with the first possible value, not with strDefaultValue; the possible
		// values list must not be empty.
		textFieldParameterValue.setText(refParamPossibleValues.get(0));
		textFieldParameterValue.setEnabled(bParamModifEnabled);
		textFieldParameterValue.setToolTipText(parameterToolTipComment);
		// Pressing Enter in the field fires actionPerformed, which publishes the new text.
		textFieldParameterValue.addActionListener(this);

		this.add(textFieldParameterValue);
		// this field hides the superclass one, so it starts as the default here too
		currentValue = _defaultValue;
	}

	/**
	 * Create parameter UI components and keep the current value of the
	 * parameter.
	 * 
	 * @param _strParamName
	 *            : Parameter Name
	 * @param _strParamComment
	 *            : Parameter Comment
	 * @param _possibleValues
	 *            : Possible values for the parameter
	 * @param _defaultValue
	 *            : Default value for the parameter
	 * @param _currentValue
	 *            : Current value for the parameter
	 * @param _comments
	 *            : parameter possible values comments
	 * @param _enableModif
	 *            : Flag saying if the parameter could be modified or not
	 */
	public TextFieldParameterUI(String _strParamName, String _strParamComment, List<String> _possibleValues,
			String _defaultValue, String _currentValue, List<String> _comments, boolean _enableModif) {
		this(_strParamName, _strParamComment, _possibleValues, _defaultValue, _comments, _enableModif);
		currentValue = _currentValue;
		textFieldParameterValue.setText(_currentValue);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		updateParameterValue();
	}

	@Override
	public void cleanUp() {
		textFieldParameterValue.removeActionListener(this);
	}

	@Override
	public void reset() {
		textFieldParameterValue.setText(strDefaultValue);
		// After a reset the field no longer publishes Enter presses until a listener is added
		// again.
		textFieldParameterValue.removeActionListener(this);
	}

	@Override
	public void updateParameterValue() {
		// delegate to listener; the published text is the old value of the next event
		String oldValue = currentValue;
		currentValue = textFieldParameterValue.getText();
		paramBoundSupport.firePropertyChange("updateParamValue", oldValue, currentValue);
	}

	@Override
	public boolean isModified() {
		// Compares the last published value against the field text, not against the default value.
		if (currentValue.equals(textFieldParameterValue.getText())) {
			return false;
		} else {
			return true;
		}
	}

}
