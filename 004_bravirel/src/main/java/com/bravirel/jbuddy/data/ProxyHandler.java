/*
 * Marker interface that adds no members to Account.
 */
package com.bravirel.jbuddy.data;

import com.bravirel.jbuddy.Account;

public interface ProxyHandler extends Account
{
}
