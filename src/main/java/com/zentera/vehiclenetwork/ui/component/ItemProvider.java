/*
 * Maps an index to a PageSlot, and an item back to its index.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface ItemProvider<T> {
	PageSlot<T>  getItem(int index);
	int indexOf(T t);
}
