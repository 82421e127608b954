package com.st.microxplorer.plugins.gpio.gui;

import com.st.microxplorer.gui.IconsList;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.gpio.model.IPTab;
import com.st.microxplorer.plugins.gpio.model.Parameter;
import com.st.microxplorer.plugins.gpio.model.PinTable;

import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**
 * Builds the parameter panel for the selected pins; one shared instance is kept in a static field.
 */
public class ParamContainer {

	private PinTable fakePin;
	private JPanel parent;
	private IPTab ipTab;
	private List<PinTable> selectedPins;
	private JTable table;

	private JPanel panel = new JPanel();

	private static ParamContainer paramContainer;

	private ParamPropertyChangeListener paramPropertyChangeListener;

	private ComboParameterUI paramUI;

	/**
	 * While true, createPanel shows the help text instead of parameters; cleared by
	 * getParamContainer and update.
	 */
	private static boolean firstAcces;

	int horGap = 10;
	int verGap = 10;

	public ParamContainer() {
		// The constructor therefore always builds the help panel first.
		ParamContainer.firstAcces = true;
		createPanel(null);
	}

	public static ParamContainer getParamContainer() {
		if (ParamContainer.paramContainer == null) {
			ParamContainer.firstAcces = true;
			ParamContainer.paramContainer = new ParamContainer();
		}
		// Cleared on every call, including the first, so later createPanel calls build parameter
		// rows.
		ParamContainer.firstAcces = false;
		return ParamContainer.paramContainer;
	}

	/**
	 * pin may be null only while firstAcces is true; the other branch reads its name and
	 * parameters.
	 */
	public void createPanel(PinTable pin) {
		if (ParamContainer.firstAcces) {
			GridLayout gridLayout = new GridLayout(1, 0);
			this.panel.setLayout(gridLayout);
			JLabel help = new JLabel(
					"<html> Select Pins from table to configure them.<b> Multiple selection is Allowed.</b>");
			Icon helpIcon = IconsList.Help.getIcon();
			help.setIcon(helpIcon);
			this.panel.add(help);
		} else {

			GridLayout gridLayout = new GridLayout(0, 2);
			this.panel.setLayout(gridLayout);
			gridLayout.setHgap(this.horGap);
			gridLayout.setVgap(this.verGap);
			// Parameters follow the order of the service's refParameters, not the pin's list; only
			// visible ones are added, label in the first column and combo in the second.
			gridLayout.layoutContainer(this.panel);
			TitledBorder title = BorderFactory
					.createTitledBorder(pin.getPinName() + " Configuration :");
			this.panel.setBorder(title);
			for (IP.RefParameter parameter : Mcu.getMcu().getGpioService().refParameters) {
				if (parameter.isVisible()) {
					for (Parameter param : pin.getParams()) {
						// Names match ignoring case; break keeps one row per reference parameter
						// even if the pin has duplicates.
						if (param.getName().equalsIgnoreCase(parameter.getName())) {
							this.paramUI = new ComboParameterUI(param, param.isVisible(),
									param.isRestrictPossibleValues());

							// A new listener is registered on each combo; paramUI ends up holding
							// only the last one built.
							this.paramPropertyChangeListener = new ParamPropertyChangeListener();
							this.paramUI.addPropertyChangeListener(this.paramPropertyChangeListener);

							this.panel.add(this.paramUI.getLabel());
							this.panel.add(this.paramUI.getComboBox());
							break;
						}
					}
				}
			}
		}
	}

	public JPanel getPContainer() {
		return this.panel;
	}

	public void update(JPanel parent, JTable table, IPTab ipTab, PinTable pin, List<PinTable> selectedPins) {
		ParamContainer.firstAcces = false;
		this.parent = parent;
		// pin stands for the whole selection: its parameters are the ones offered, and edits are
		// copied to selectedPins.
		this.fakePin = pin;
		this.ipTab = ipTab;
		this.selectedPins = selectedPins;
		this.panel.removeAll();
		this.paramUI = null;
		// An empty parameter list means the selected pins share no parameter, so a message
		// replaces the rows.
		if (this.fakePin.getParams().isEmpty()) {
			this.updateWithMessage("The selected pins can not be configured together. They have no common parameters...");
		} else {
			this.createPanel(pin);
		}
		this.panel.revalidate();
	}

	public void updateWithMessage(String msg) {
		this.panel.removeAll();
		this.panel.setBorder(BorderFactory.createEmptyBorder());
		GridLayout gridLayout = new GridLayout(1, 0);
		this.panel.setLayout(gridLayout);
		// An empty message leaves the panel cleared without revalidating.
		if (!msg.equals("")) {
			JLabel help = new JLabel(msg);
			Icon helpIcon = IconsList.PeriphWarning.getIcon(16, 16);
			help.setIcon(helpIcon);
			this.panel.add(help);
			this.panel.revalidate();
		}
	}

	private class ParamPropertyChangeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {

			// The property name is the parameter name and the new value a String; every selected
			// pin must have that parameter or the copy fails.
			Parameter paramForFakePin = ParamContainer.this.fakePin.getParam(evt.getPropertyName());

			// Store the new param value in fake pin
			paramForFakePin.setCurrentValue((String) evt.getNewValue());

			// loop to store the new param value in the other selected pins
			for (PinTable p : ParamContainer.this.selectedPins) {

				Parameter param = p.getParam(evt.getPropertyName());
				param.setCurrentValue((String) evt.getNewValue());

				// set the pin configuration state to true
				p.setModeConfigurationState(true);
			}

			// change params accordingly to the GPIO_Mode value
			this.checkGPIOMode(ParamContainer.this.fakePin);

			// Repaints the parent so the table shows the new values.
			ParamContainer.this.parent.repaint();
			ParamContainer.this.parent.revalidate();
		}

		/**
		 * Update the params representation in the table according to the GPIO
		 * Mode, three cases are proceeded :
		 * <p>
		 * 
		 * if the pin is configured in Mode Input :<br>
		 * Speed and Output type params are removed and Pull-up Pull-down
		 * remains modifiable <br>
		 * <p>
		 * if the pin is configured in Analog Mode :<br>
		 * only Pull-up Pull-down remains present and it is restricted on the
		 * value NO PULL.
		 * <p>
		 * if the pin is configured as Output or alternate Mode :<br>
		 * all the params are shown and Pull-up Pull-down remains modifiable.
		 * 
		 * @param fakePin
		 */
		private void checkGPIOMode(PinTable fakePin) {

			// The panel is rebuilt only when the pin has a GPIO_Mode parameter.
			Parameter paramGpioMode = fakePin.getParam("GPIO_Mode");

			if (paramGpioMode != null) {
				if (paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AN")
						|| paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IN")
						|| paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AIN")
						|| paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IN_FLOATING")
						|| paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IPD")
						|| paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_IPU")) {

					if (fakePin.getParam("GPIO_Speed") != null) {
						fakePin.getParam("GPIO_Speed").setVisible(false);
					}

					if (fakePin.getParam("GPIO_OType") != null) {
						fakePin.getParam("GPIO_OType").setVisible(false);
					}

					// Analog modes force no-pull on the shared pin and on every selected pin, and
					// restrict the choice.
					if (paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AN")
							|| paramGpioMode.getCurrentValue().equalsIgnoreCase("GPIO_Mode_AIN")) {
						if (fakePin.getParam("GPIO_PuPd") != null) {
							fakePin.getParam("GPIO_PuPd").setCurrentValue("GPIO_PuPd_NOPULL");
							fakePin.getParam("GPIO_PuPd").setRestrictPossibleValues(true);

							// loop to store the new param value in the other
							// selected pins
							for (PinTable p : ParamContainer.this.selectedPins) {
								Parameter param = p.getParam("GPIO_PuPd");
								param.setCurrentValue("GPIO_PuPd_NOPULL");

								// set the pin configuration state to true
								p.setModeConfigurationState(true);
							}
						}
					} else {
						if (fakePin.getParam("GPIO_PuPd") != null) {
							fakePin.getParam("GPIO_PuPd").setRestrictPossibleValues(false);
						}
					}

				} else {
					if (fakePin.getParam("GPIO_Speed") != null) {
						fakePin.getParam("GPIO_Speed").setVisible(true);
					}

					if (fakePin.getParam("GPIO_OType") != null) {
						fakePin.getParam("GPIO_OType").setVisible(true);
					}

					if (fakePin.getParam("GPIO_PuPd") != null) {
						fakePin.getParam("GPIO_PuPd").setRestrictPossibleValues(false);
					}
				}

				// Rebuilt from scratch so the visibility and restriction changes above take effect
				// in the combos.
				ParamContainer.this.panel.removeAll();
				ParamContainer.this.paramUI = null;
				ParamContainer.this.createPanel(fakePin);
				ParamContainer.this.panel.repaint();
				ParamContainer.this.panel.revalidate();
			}
		}
	}
}
