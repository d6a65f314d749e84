/*
 * Writes licence messages to standard output: one for when no licence is installed, and one naming
 * the site and mode of the licence that LicenseManager returns.
 */
package com.bravirel.key;

import java.util.Properties;

/**
 * Prints the licence state for {@link com.bravirel.jbuddy.IClientFactory#showLicenseInfo}.
 */
public final class LicenseDisplay {

    private LicenseDisplay() {
    }

    public static void printNotLicensed() {
        System.out.println("This SDK is not licensed: no client can be made.");
        System.out.println("Install a licence with IClientFactory.writeLicense(mode, siteId, key).");
    }

    public static void printLicenseDetails() {
        Properties license = LicenseManager.getLicense();
        // Prints nothing when LicenseManager has no licence.
        if (license == null)
            return;
        System.out.println("Licensed to site " + license.getProperty(LicenseManager.SITE_ID)
                + ", mode " + license.getProperty(LicenseManager.MODE) + ".");
    }
}
