/*
 * Drives each parameter editor on its own, without a pinout (an integer field with its slider, a
 * text field, an on/off button and a combo), and checks the values they publish and whether they
 * report a change.
 */
package com.st.microxplorer.plugins.gpio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.plugins.gpio.model.Parameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ParameterUITest {

	/**
	 * Collects the new value of each property change the editor fires, in order, so a test can
	 * compare the whole published sequence.
	 */
	private static List<Object> published(ParameterUI ui) {
		List<Object> values = new ArrayList<Object>();
		ui.addPropertyChangeListener(e -> values.add(e.getNewValue()));
		return values;
	}

	@Test
	public void integerStartsAtTheCurrentValueAndTheSliderFollowsUpToTheBounds() {
		IntegerParameterUI ui = new IntegerParameterUI("Prescaler", "", 5, 7, 0, 10, true);
		// The slider starts on 7; setting 10 and then 0, the ends of its range, moves it to each
		// value.
		assertEquals(7, ui.slider.getValue());
		assertFalse(ui.isModified());

		ui.textField.setValue(10);
		assertEquals(10, ui.slider.getValue());
		// Moving away from the starting value makes the editor report a change.
		assertTrue(ui.isModified());
		ui.textField.setValue(0);
		assertEquals(0, ui.slider.getValue());
	}

	@Test
	public void textFieldPublishesEachEnteredValueAgainstTheLastOne() {
		assertFalse(new TextFieldParameterUI("Label", "", Arrays.asList("LED"), "LED", Arrays.asList("User label"),
				true).isModified());
		// This editor also gets KEY as an argument, and it still starts unmodified.
		TextFieldParameterUI ui = new TextFieldParameterUI("Label", "", Arrays.asList("LED"), "LED", "KEY",
				Arrays.asList("User label"), true);
		assertFalse(ui.isModified());
		List<Object> published = published(ui);

		ui.textFieldParameterValue.setText("LED");
		ui.textFieldParameterValue.postActionEvent();
		// typed back
		ui.textFieldParameterValue.setText("KEY");
		ui.textFieldParameterValue.postActionEvent();
		// Each action event publishes the field's text, one value for each entry.
		assertEquals("[LED, KEY]", published.toString());
	}

	@Test
	public void booleanButtonTurnsItsValueOver() {
		BooleanParameterUI ui = new BooleanParameterUI("Enable", "", false, true, true);
		List<Object> published = published(ui);

		ui.onOffParam.doClick();
		ui.onOffParam.doClick();
		// Starting from true, each click publishes the opposite value.
		assertEquals("[false, true]", published.toString());
	}

	@Test
	public void comboResetSelectsTheDefaultAsItIsShown() {
		Parameter param = new Parameter("GPIO_Mode", "GPIO_Mode_IN", "GPIO mode");
		param.addValue("GPIO_Mode_OUT", "Output");
		param.addValue("GPIO_Mode_IN", "Input");
		ComboParameterUI ui = new ComboParameterUI(param, true, false);

		ui.getComboBox().setSelectedItem("Output");
		ui.reset();
		// Reset goes back to GPIO_Mode_IN and selects it by its comment Input, the form in which
		// the combo lists values.
		assertEquals("Input", ui.getComboBox().getSelectedItem());
	}
}
