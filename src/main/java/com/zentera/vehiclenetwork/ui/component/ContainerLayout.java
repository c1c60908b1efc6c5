/*
 * LayoutItem subtype with no own members; several container interfaces extend it.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface ContainerLayout extends LayoutItem{
}
