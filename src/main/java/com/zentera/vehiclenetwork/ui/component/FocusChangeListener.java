/*
 * Receives an item and its new focus state; BaseWidget calls it when set.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface FocusChangeListener {
	public void onFocusChanged(LayoutItem item, boolean focused);
}
