/*
 * Yes-or-no test applied to an integer index through accepts.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface IndexPredicate {
    boolean accepts(int index);
}
