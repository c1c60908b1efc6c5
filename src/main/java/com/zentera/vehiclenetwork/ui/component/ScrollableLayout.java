/*
 * ContainerLayout subtype that declares no members of its own.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface ScrollableLayout extends ContainerLayout{
}
