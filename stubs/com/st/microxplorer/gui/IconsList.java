/*
 * Stand-in for the host application's icon list, which cannot be had: every icon is a blank
 * placeholder image.
 */
package com.st.microxplorer.gui;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public enum IconsList {
	ProductIcon, Help, PeriphWarning;

	public Image getImage() {
		return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	}

	public Icon getIcon() {
		return new ImageIcon(getImage());
	}

	public Icon getIcon(int width, int height) {
		return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
	}
}
