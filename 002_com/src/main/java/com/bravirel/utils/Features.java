package com.bravirel.utils;

import com.bravirel.jbuddy.IClientFactory;

/**
 * Licensed features. A feature is available only under a valid licence, as the
 * client factory checks it.
 */
public class Features {

	public static boolean isAvailable(String feature) {
		return IClientFactory.checkLicense();
	}
}
