/*
 * Adds nothing to BaseLayout; it only narrows the type hierarchy.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface ExtendedLayout extends BaseLayout{
}
