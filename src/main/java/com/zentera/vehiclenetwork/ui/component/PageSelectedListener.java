/*
 * Receives the index of a newly selected page through onPageSelected.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface PageSelectedListener {
	public void onPageSelected(int index);
}
