package com.zentera.vehiclenetwork.ui.component;

public interface TagMarker {
    //marker interface without members
}
