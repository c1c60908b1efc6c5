/*
 * ContainerLayout subtype without own members; PagerWidget implements it.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface PagerLayout extends ContainerLayout{
}
