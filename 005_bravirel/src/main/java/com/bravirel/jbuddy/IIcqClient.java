/*
 * Extends IClient without adding any methods of its own.
 */
package com.bravirel.jbuddy;

public interface IIcqClient extends IClient {
}
