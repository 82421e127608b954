package com.st.microxplorer.plugins.gpio.gui;

import com.st.microxplorer.plugins.gpio.util.ImageIconManagement;

import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * ParameterUI is an abstract class for all parameters UI. It contains the
 * common attributes and functions. Each specific type of parameter have is own
 * specific UI class which extend this abstract one.
 * 
 */
public abstract class ParameterUI extends JPanel {

	/**
	 * Name of the parameter. This value is used as an identity for the
	 * parameter, so it is NOT allowed to modify it once it is set
	 */
	protected String strParamName;
	/** Comment of the parameter */
	protected String strParamComment;
	/** Allowed values for the parameter. Can be null for string values */
	protected List<String> refParamPossibleValues;
	/**
	 * Comment about each allowed values for the parameter. Can be null for
	 * string values and for integer values it can indicate what kind of values
	 * the user can input
	 */
	protected List<String> commentsForRefParamPossibleValues;
	/** Image diagnostic */
	protected JLabel picture;
	/** Default value */
	protected String strDefaultValue;
	/**
	 * Integer default; used in place of strDefaultValue by integer parameters.
	 */
	protected int intDefaultValue;
	/** Minimum value for integer parameters */
	protected int intMin = 0;
	/** Maximum value for integer parameters */
	protected int intMax = 0;
	/** Flag indicating if parameter value modification is enabled or not */
	protected boolean bParamModifEnabled = true;

	/**
	 * Starts as the string default; integer subclasses may hide it with their own field.
	 */
	protected String currentValue;
	
	/**
	 * Created only by the two-argument constructor and those that chain to it; after the
	 * no-argument constructor, adding a listener fails.
	 */
	protected PropertyChangeSupport paramBoundSupport;

	/** Constructors */
	public ParameterUI() { }

	public ParameterUI(String strParamName, String strParamComment) {
		
		// Created first, because the listener methods below delegate to it.
		paramBoundSupport = new PropertyChangeSupport(this);

		this.strParamName = strParamName;
		this.strParamComment = strParamComment;

		// Create the picture label for the diagnostic
		picture = new JLabel();
		picture.setFont(picture.getFont().deriveFont(Font.ITALIC));
		picture.setHorizontalAlignment(SwingConstants.CENTER);

		//setting overall layout
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		//set the border
		setBorder(BorderFactory.createEmptyBorder(5,5,10,10));
	}
	
	public ParameterUI(String strParamName, String strParamComment,
			List<String> refParamPossibleValues, String strDefaultValue,
			List<String> commentsForRefParamPossibleValues, boolean modifEnabled) {
		
		// call the common constructor
		this(strParamName, strParamComment);

		// assign specific values
		this.refParamPossibleValues = refParamPossibleValues;
		this.strDefaultValue = strDefaultValue;
		// The current value starts equal to the default, so a fresh parameter counts as
		// unmodified.
		this.currentValue = strDefaultValue;
		this.commentsForRefParamPossibleValues = commentsForRefParamPossibleValues;
		this.bParamModifEnabled = modifEnabled;
		
	}

	public ParameterUI(String strParamName, String strParamComment,
			int intDefaultValue, int intMin, int intMax, boolean modifEnabled) {
		
		// call the common constructor
		this(strParamName, strParamComment);

		// assign specific values
		this.intDefaultValue = intDefaultValue;
		// No check that intMin is at most intMax.
		this.intMin = intMin;
		this.intMax = intMax;
		this.bParamModifEnabled = modifEnabled;
	}

	public void enableParamModification(boolean bSet) {
		bParamModifEnabled = bSet;
	}

	/**
	 * The argument is an image file name looked up under "images/" relative to the concrete class.
	 */
	public void updateDignosticPicture(String strParamName) {
		ImageIconManagement.updateLabel(this.getClass(), picture, "images/",
				strParamName);
	}
	
	/**
	 * Listener for the value change event
	 * 
	 * @param listener
	 */
	// add the listener
	@Override
	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		// Listeners register on paramBoundSupport instead of the JPanel's own support, so events
		// fired through it reach them.
		paramBoundSupport.addPropertyChangeListener(listener);
	}

	// remove the listener
	@Override
	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		paramBoundSupport.removePropertyChangeListener(listener);
	}
	
	/** Abstract methodes */
	public abstract void cleanUp();

	/**
	 * Subclasses define these; some may throw when called.
	 */
	public abstract void reset();

	public abstract void updateParameterValue();

	public abstract boolean isModified();
}
