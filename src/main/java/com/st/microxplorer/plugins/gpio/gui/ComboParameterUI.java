/*
 * Shows a parameter as a label and a combo box in which each item is displayed as its comment if
 * it has one, or as the raw value if not. Items line up by index with refParamPossibleValues, so a
 * selection is mapped back to its raw value and announced to property listeners under the
 * parameter name. A custom renderer shows a prompt when nothing is selected. It also sets the list
 * tooltip for the highlighted entry from a parallel tooltip list. One constructor can narrow the
 * GPIO_PuPd choices to the no-pull value before the combo is built.
 */
package com.st.microxplorer.plugins.gpio.gui;

import com.st.microxplorer.plugins.gpio.model.Parameter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Class in charge of handling {@link ParameterUI} that is type combobox.
 *
 */
class ComboParameterUI extends ParameterUI implements ActionListener {
	protected JComboBox comboParam;
	protected JLabel labelParameterName;
	protected List<String> tooltips;
	private Parameter param;

	/**
	 * Still empty while createCombo runs, so the first renderer gets an empty prompt; the
	 * Parameter constructors install a new renderer once the real prompt is known.
	 */
	private String promptValue = "";
	private boolean restrictPossibleValues = false;

	public ComboParameterUI(Parameter param, boolean _enableModif) {
		this(param.getName(), param.getComment(), param.getPossibleValues(), param.getCurrentValue(),
				param.getPossibleValuesComments(), _enableModif);
		this.param = param;
		promptValue = param.getPromptText();
		// the combo was built before the prompt was known
		comboParam.setRenderer(new ComboboxToolTipPromptRenderer(promptValue));
	}

	/**
	 * The prompt passed here replaces the one taken from the parameter.
	 */
	public ComboParameterUI(Parameter param, String promptValue, boolean _enableModif) {
		this(param, _enableModif);
		this.promptValue = promptValue;
		comboParam.setRenderer(new ComboboxToolTipPromptRenderer(promptValue));
	}

	public ComboParameterUI(String _strParamName, String _strParamComment, List<String> _possibleValues,
			String _defaultValue, List<String> _comments, boolean _enableModif) {
		super(_strParamName, _strParamComment, _possibleValues, _defaultValue, _comments, _enableModif);
		createCombo();
	}

	/**
	 * The comments list must be at least as long as the possible values, since items and tooltips
	 * are built pairwise by index.
	 */
	private void createCombo() {

		tooltips = new ArrayList<String>();

		labelParameterName = new JLabel(strParamName);

		// With a comment, the label shows the comment and its tooltip shows the name; otherwise
		// the label shows the name and the tooltip is the empty comment.
		if (!strParamComment.equals("")) {
			labelParameterName.setText(strParamComment);
			labelParameterName.setToolTipText(strParamName);
		} else {
			labelParameterName.setText(strParamName);
			labelParameterName.setToolTipText(strParamComment);
		}

		add(labelParameterName);

		add(Box.createRigidArea(new Dimension(10, 0)));

		comboParam = new JComboBox();

		ComboboxToolTipPromptRenderer renderer = new ComboboxToolTipPromptRenderer(promptValue);
		comboParam.setRenderer(renderer);

		// Example: value X with comment Y is listed as Y with tooltip X, while a value with an
		// empty comment is listed as itself with an empty tooltip.
		for (int i = 0; i < refParamPossibleValues.size(); i++) {
			if (!commentsForRefParamPossibleValues.get(i).equals("")) {
				tooltips.add(refParamPossibleValues.get(i));
				comboParam.addItem(commentsForRefParamPossibleValues.get(i));
			} else {
				comboParam.addItem(refParamPossibleValues.get(i));
				tooltips.add(commentsForRefParamPossibleValues.get(i));
			}
		}

		// Finds the display text of the default value by a case-insensitive match. If nothing
		// matches, the raw default is kept, and a non-editable combo leaves the selection
		// unchanged unless that text is also an item.
		String currentCommentForCurrentValue = strDefaultValue;
		for (int i = 0; i < refParamPossibleValues.size(); i++) {
			if (refParamPossibleValues.get(i).equalsIgnoreCase(strDefaultValue)) {
				currentCommentForCurrentValue = (String) comboParam.getItemAt(i);
				break;
			}
		}

		comboParam.setEnabled(bParamModifEnabled);
		labelParameterName.setEnabled(bParamModifEnabled);
		if (strDefaultValue != null && !strDefaultValue.equals(""))
			this.comboParam.setSelectedItem(currentCommentForCurrentValue);
		else
			this.comboParam.setSelectedIndex(-1);

		// Attached after the initial selection, so selecting the default above fires no parameter
		// update.
		comboParam.addActionListener(this);
		add(comboParam);

		add(Box.createHorizontalGlue());

		// on emule le prompt text
		if (!bParamModifEnabled)
			this.comboParam.setSelectedIndex(-1);
	}

	public ComboParameterUI(String _strParamName, String _strParamComment, List<String> _possibleValues,
			String _defaultValue, String _currentValue, List<String> _comments, boolean _enableModif) {
		this(_strParamName, _strParamComment, _possibleValues, _defaultValue, _comments, _enableModif);
		this.currentValue = _currentValue;
	}

	/**
	 * Calls the superclass directly, unlike the other Parameter constructor, so the value lists
	 * can be trimmed before createCombo builds the items from them.
	 */
	public ComboParameterUI(Parameter param, boolean _enableModif, boolean restrictPossibleValues) {
		super(param.getName(), param.getComment(), param.getPossibleValues(), param.getCurrentValue(),
				param.getPossibleValuesComments(), _enableModif);
		this.param = param;
		promptValue = param.getPromptText();
		this.restrictPossibleValues = restrictPossibleValues;

		// faire ce restrict seulemetn si ce restricPossibel est à tru
		if (this.restrictPossibleValues)
			if (this.strParamName.equals("GPIO_PuPd") && refParamPossibleValues.contains("GPIO_PuPd_NOPULL")) {
				// The comment is read before both lists are cleared because the two lists are
				// matched by index.
				int index = refParamPossibleValues.indexOf("GPIO_PuPd_NOPULL");

				String commentOFGPIO_PuPd_NOPULL = commentsForRefParamPossibleValues.get(index);
				refParamPossibleValues.clear();
				commentsForRefParamPossibleValues.clear();
				refParamPossibleValues.add("GPIO_PuPd_NOPULL");
				commentsForRefParamPossibleValues.add(commentOFGPIO_PuPd_NOPULL);
			}

		createCombo();
	}

	/*
	 * Notified on combo parameter change.
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {
		updateParameterValue(e);
	}

	@Override
	public void cleanUp() {
		comboParam.removeActionListener(this);
	}

	/**
	 * Maps the shown item back to its raw value by comparing display texts case-insensitively.
	 * With no match, the index stays 0 and the first raw value is reported. The old value sent is
	 * always the empty string.
	 */
	public void updateParameterValue(ActionEvent e) {
		JComboBox cb = (JComboBox) e.getSource();
		String selectedValue = (String) cb.getSelectedItem();
		this.currentValue = selectedValue;

		int indexOfCorrespondingParamValue = 0;
		for (int i = 0; i < refParamPossibleValues.size(); i++) {
			if (((String) cb.getItemAt(i)).equalsIgnoreCase(selectedValue)) {
				indexOfCorrespondingParamValue = i;
				break;
			}
		}

		paramBoundSupport.firePropertyChange(strParamName, "",
				refParamPossibleValues.get(indexOfCorrespondingParamValue));
	}

	@Override
	public void updateParameterValue() {
	}

	@Override
	public void reset() {
		// items line up by index with the raw values, and may be displayed as comments
		this.comboParam.setSelectedIndex(refParamPossibleValues.indexOf(strDefaultValue));
	}

	/**
	 * Compares the last value recorded by the action handler with the item now displayed, which is
	 * a display text rather than a raw value.
	 */
	@Override
	public boolean isModified() {
		if (this.currentValue.equals(comboParam.getSelectedItem()))
			return false;
		else
			return true;
	}

	public JLabel getLabel() {
		return labelParameterName;
	}

	public JComboBox getComboBox() {
		return comboParam;
	}

	/**
	 * An inner class, so it reads the enclosing instance's tooltip list using the same index as
	 * the items.
	 */
	class ComboboxToolTipPromptRenderer extends BasicComboBoxRenderer {

		private String prompt;

		public ComboboxToolTipPromptRenderer(String prompt) {
			this.prompt = prompt;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Swing renders the closed combo's own display area with index -1, which has no
				// tooltip entry.
				if (-1 < index) {
					list.setToolTipText(tooltips.get(index));
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setFont(list.getFont());
			// A null value means nothing is selected, so the prompt text is shown in its place.
			if (value == null) {
				setText(prompt);
			} else if (value != "") {
				setText(value.toString());
			}
			return this;
		}
	}

}
