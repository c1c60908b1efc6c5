/*
 * ContainerLayout subtype without own members; PageSlot builds on it.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface GroupLayout extends ContainerLayout{
}
