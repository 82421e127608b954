package com.st.microxplorer.plugins.gpio.gui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane whose tabs the user reorders by dragging a tab with the mouse
 * and releasing it on the place of another tab. The moved tab keeps its title
 * and panel and stays selected.
 * 
 */
public class DnDTabbedPane extends JTabbedPane {

	// index of the tab being dragged, -1 when none
	private int draggedIndex = -1;

	private final MouseAdapter dragHandler = new MouseAdapter() {

		@Override
		public void mousePressed(MouseEvent e) {
			// Pressing outside every tab stores -1, so the release that follows moves nothing.
			draggedIndex = indexAt(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			int targetIndex = indexAt(e);
			if (draggedIndex != -1 && targetIndex != -1 && targetIndex != draggedIndex) {
				moveTab(draggedIndex, targetIndex);
			}
			// Reset after every release, so a release that has no press of its own moves nothing.
			draggedIndex = -1;
		}
	};

	public DnDTabbedPane() {
		// With SCROLL_TAB_LAYOUT the tabs are drawn in a panel that has no
		// mouse listener of its own, so its mouse events come to the pane.
		addMouseListener(this.dragHandler);
	}

	/**
	 * Index of the tab under the mouse, -1 when there is none
	 */
	private int indexAt(MouseEvent e) {
		return indexAtLocation(e.getX(), e.getY());
	}

	/**
	 * The tab ends at index to in the new order. For example, from 6 to 2: tabs 2 to 5 shift one
	 * to the right. Only the title and the panel are carried over.
	 */
	private void moveTab(int from, int to) {
		Component panel = getComponentAt(from);
		String title = getTitleAt(from);
		removeTabAt(from);
		insertTab(title, null, panel, null, to);
		setSelectedIndex(to);
	}
}
