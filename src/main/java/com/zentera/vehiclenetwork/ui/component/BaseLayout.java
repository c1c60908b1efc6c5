/*
 * Subtype of LayoutItem that adds no members of its own.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface BaseLayout extends LayoutItem{
}
