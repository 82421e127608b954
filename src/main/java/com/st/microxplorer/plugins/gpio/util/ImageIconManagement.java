package com.st.microxplorer.plugins.gpio.util;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/*
 * Loads the icons of the plug-in from its resources
 */
public class ImageIconManagement {

    /**
     * Sets on the label the icon read from the resource folder + fileName, relative to the class;
     * the label gets no icon when there is no such resource.
     */
    public static void updateLabel(Class resourceClass, JLabel label, String folder, String fileName) {
        // folder and fileName are joined as given, so folder must end with its own "/" (for
        // example "icons/" + "pin.png"). A name without a leading "/" resolves against the class's
        // package.
        URL url = resourceClass.getResource(folder + fileName);
        label.setIcon(url == null ? null : new ImageIcon(url));
    }
}
