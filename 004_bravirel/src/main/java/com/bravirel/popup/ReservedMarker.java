/*
 * Empty class with only a no-argument constructor; it holds no state or behaviour.
 */
package com.bravirel.popup;

class ReservedMarker
{
    public ReservedMarker() {
        super();
    }
}
