package com.bravirel.core.transfer.listener;

import com.bravirel.codec.attr.PropertyBag;

/**
 * Empty callbacks of a file transfer, for listeners that want only some of
 * them. The bag holds the transfer's properties.
 */
public class TransferAdapter {

    public void transferStarted(PropertyBag session) {
    }

    public void transferEnded(PropertyBag session) {
    }

    public void transferFailed(PropertyBag session) {
    }
}
