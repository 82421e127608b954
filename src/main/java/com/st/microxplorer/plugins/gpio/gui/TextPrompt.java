package com.st.microxplorer.plugins.gpio.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A prompt shown over a text component while it is empty, for instance a hint
 * of what to type in a search field.
 * 
 */
public class TextPrompt extends JLabel implements FocusListener, DocumentListener {

	/**
	 * When the prompt shows: ALWAYS while the text is empty, FOCUS_LOST while
	 * the text is empty and the component has no focus.
	 */
	public enum Show {
		ALWAYS, FOCUS_LOST
	}

	private JTextComponent component;

	private Show show = Show.ALWAYS;

	public TextPrompt(String text, JTextComponent component) {
		this.component = component;
		setText(text);
		// Font and colour are copied once. Later changes on the component are not followed.
		setFont(component.getFont());
		setForeground(component.getForeground());
		// The component's insets become the label's border, so the prompt starts where typed text
		// starts.
		setBorder(new EmptyBorder(component.getInsets()));

		component.addFocusListener(this);
		component.getDocument().addDocumentListener(this);
		// The label is added without a constraint, so BorderLayout puts it in CENTER and it fills
		// the component.
		component.setLayout(new BorderLayout());
		component.add(this);
		// Sets the starting visibility, for a component that already holds text.
		checkForPrompt();
	}

	/**
	 * Make the prompt more or less transparent
	 * 
	 * @param alpha
	 *            from 0 (transparent) to 1 (opaque)
	 */
	public void changeAlpha(float alpha) {
		Color c = getForeground();
		// The alpha is scaled to 0..255, so 0.5 gives 127. Values outside 0..1 make Color throw
		// IllegalArgumentException.
		setForeground(new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) (alpha * 255)));
	}

	/**
	 * Change the font style of the prompt
	 * 
	 * @param style
	 *            Font.BOLD, Font.ITALIC...
	 */
	public void changeStyle(int style) {
		// deriveFont(int) changes the style and keeps the size.
		setFont(getFont().deriveFont(style));
	}

	public void setShow(Show show) {
		this.show = show;
		checkForPrompt();
	}

	private void checkForPrompt() {
		boolean empty = this.component.getDocument().getLength() == 0;
		// With ALWAYS, focus is not looked at; with FOCUS_LOST, a focused component hides the
		// prompt.
		setVisible(empty && (this.show == Show.ALWAYS || !this.component.hasFocus()));
	}

	@Override
	public void focusGained(FocusEvent e) {
		checkForPrompt();
	}

	@Override
	public void focusLost(FocusEvent e) {
		checkForPrompt();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		checkForPrompt();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		checkForPrompt();
	}

	/**
	 * Attribute changes leave the length as it is, so visibility cannot change.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
	}
}
