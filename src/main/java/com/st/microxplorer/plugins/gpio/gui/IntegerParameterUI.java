/*
 * Shows one integer parameter as a row holding a diagnostic icon, a name label with the comment as
 * its tooltip, and a fixed-width group with a formatted text field above a slider bounded by the
 * inherited min and max. The slider and the field mirror each other. stateChanged pushes the
 * slider value into the field and copies the slider bounds into the field's formatter.
 * propertyChange moves the slider when a committed field value lies within those bounds.
 * isModified checks the slider against currentValue, and updateParameterValue sends the field text
 * to listeners registered through the base class.
 */
package com.st.microxplorer.plugins.gpio.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.NumberFormatter;

class IntegerParameterUI extends ParameterUI implements ActionListener,
		ChangeListener, PropertyChangeListener {

	JLabel labelParameterName;
	JFormattedTextField textField;
	JSlider slider;
	String title;
	NumberFormat numberFormat;
	/**
	 * This int hides the String currentValue of ParameterUI; the six-argument constructor leaves
	 * it at 0, so there isModified is true whenever the slider is off 0.
	 */
	int currentValue;

	public IntegerParameterUI(String _strParamName, String _strParamComment,
			int intDefalutValue, int min, int max, boolean enableModif) {

		super(_strParamName, _strParamComment, intDefalutValue, min, max,
				enableModif);
		// Runs after the super constructor so that intMin, intMax and intDefaultValue are already
		// set.
		createUI();
	}

	public IntegerParameterUI(String _strParamName, String _strParamComment,
			int intDefalutValue, int _currentValue, int min, int max,
			boolean enableModif) {
		
		this(_strParamName, _strParamComment, intDefalutValue, min, max,
				enableModif);
		// Runs after createUI, so the slider, and through it the text field, is moved to the current
		// value, which isModified compares against.
		this.currentValue = _currentValue;
		slider.setValue(_currentValue);
	}

	public void createUI() {
		updateDignosticPicture("error_16.png");
		this.add(picture);

		this.add(Box.createRigidArea(new Dimension(3, 0)));

		// create the label
		labelParameterName = new JLabel(strParamName + " ");
		labelParameterName.setToolTipText(strParamComment);
		add(labelParameterName);

		labelParameterName.setAlignmentX(LEFT_ALIGNMENT);
		this.add(Box.createRigidArea(new Dimension(10, 0)));

		// create formatted text field
		numberFormat = NumberFormat.getIntegerInstance();
		numberFormat.setParseIntegerOnly(true);

		NumberFormatter formatter = new NumberFormatter(numberFormat);
		// Edits that do not parse are rejected, and every edit that does parse commits at once and
		// fires a "value" event into propertyChange.
		formatter.setAllowsInvalid(false);
		formatter.setCommitsOnValidEdit(true);

		textField = new JFormattedTextField(formatter);
		textField.setColumns(10);
		textField.setEditable(true);
		textField.addPropertyChangeListener(this); // register for notification
													// when value changes

		// create slider
		slider = new JSlider();
		// The listener is attached before the bounds and value are set, so each of these calls
		// that changes the model already runs stateChanged, which reads textField; the field must
		// therefore be created first.
		slider.addChangeListener(this);
		slider.setMaximum(intMax);
		slider.setMinimum(intMin);
		slider.setValue(intDefaultValue);
		slider.setPaintTicks(false);
		slider.setPaintLabels(false);

		// update text field with current value
		textField.setValue(new Integer(slider.getValue()));

		// ======================================
		// group them together
		JPanel unitGroup = new JPanel() {

			@Override
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}

			@Override
			public Dimension getPreferredSize() {
				// Fixes the width at 150 while keeping the natural height; the minimum and maximum
				// return the same size so BoxLayout cannot stretch the group.
				return new Dimension(150, super.getPreferredSize().height);
			}

			@Override
			public Dimension getMaximumSize() {
				return getPreferredSize();
			}

		};

		unitGroup.setLayout(new BoxLayout(unitGroup, BoxLayout.PAGE_AXIS));
		unitGroup.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		unitGroup.add(textField);
		unitGroup.add(slider);

		// add it all to the main panel
		add(unitGroup);
		this.add(Box.createHorizontalGlue());
	}

	@Override
	public void cleanUp() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void reset() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void updateParameterValue() {
		// The old value is an Integer and the new one a String, so they are never equal and the
		// event is never suppressed as unchanged.
		paramBoundSupport.firePropertyChange("updateParamValue",
				currentValue, textField.getText());
	}

	@Override
	public boolean isModified() {
		// Compares the slider, not the text field; a typed value beyond a bound never reaches the
		// slider and so never counts as modified.
		if (currentValue == slider.getValue()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if ("value".equals(e.getPropertyName())) {
			Number value = (Number) e.getNewValue();
			// Both bounds are inclusive: with range 0..10, 0..10 move the slider.
			if (value.intValue() >= slider.getMinimum()
					& value.intValue() <= slider.getMaximum()) {
				// The resulting stateChanged writes the same number back into the field; an equal
				// value fires no new "value" event, so the round trip stops there.
				slider.setValue(value.intValue());
			}
		}
		if ("focusable".equals(e.getPropertyName())) {
			JOptionPane.showMessageDialog(null, "focused");
		}
		System.out.println(e.getPropertyName());

	}

	@Override
	public void stateChanged(ChangeEvent e) {
		int min = slider.getMinimum();
		int max = slider.getMaximum();
		int value = slider.getValue();

		// The cast holds because createUI built the field with a NumberFormatter.
		NumberFormatter formatter = (NumberFormatter) textField.getFormatter();
		formatter.setMinimum(new Integer(min));
		formatter.setMaximum(new Integer(max));

		textField.setValue(new Integer(value));
	}

}
