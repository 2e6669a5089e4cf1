/*
 * Declares a one-method callback that hands an integer position to whichever class implements it.
 */
package com.brirovo.coolguru;

public interface OnTouchPosition {

    void position(int position);
}
