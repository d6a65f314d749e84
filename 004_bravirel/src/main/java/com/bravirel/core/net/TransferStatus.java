package com.bravirel.core.net;

/**
 * The status of a transfer, the type that
 * {@link com.bravirel.transfer.TransferTask#getStatus()} answers. No caller
 * reads a member of it.
 */
public class TransferStatus {
}
