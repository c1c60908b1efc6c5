/*
 * BaseLayout subtype that declares no members of its own.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface RowLayout extends BaseLayout{
}
