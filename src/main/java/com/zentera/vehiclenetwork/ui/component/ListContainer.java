/*
 * FrameContainer subtype that declares no members of its own.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface ListContainer extends FrameContainer{
}
