package com.bravirel.key;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The licence check of the SDK. A licence is a mode, a site id and a key; it
 * is given by the caller ({@link #processLicense}) or read from the licence
 * file that a written licence is stored in. The key check itself is the
 * maker's and is not in these sources, so no key is accepted: with no valid
 * licence every check refuses.
 */
public final class LicenseManager {

    static final String MODE = "mode";
    static final String SITE_ID = "site";
    static final String KEY = "key";

    private static boolean licensed = false;
    private static Properties license;

    private LicenseManager() {
    }

    static File getLicenseFile() {
        return new File(System.getProperty("user.home"), "jbuddy.license");
    }

    /**
     * Checks the stored licence, once it has been found valid the answer
     * stays true.
     */
    public static synchronized boolean validate() {
        if (licensed)
            return true;
        Properties stored = readLicense(getLicenseFile());
        if (stored == null)
            return false;
        try {
            int mode = Integer.parseInt(stored.getProperty(MODE, ""));
            return processLicense(true, false, mode, stored.getProperty(SITE_ID), stored.getProperty(KEY));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static synchronized boolean isLicensed() {
        return licensed;
    }

    /**
     * Checks a licence; a valid one is taken into use and, with
     * <code>write</code>, stored in the licence file.
     *
     * @param quiet true to print nothing on a refused licence
     */
    public static synchronized boolean processLicense(boolean quiet, boolean write, int mode,
                                                      String siteId, String key) {
        if (siteId == null || key == null || !checkKey(mode, siteId, key)) {
            if (!quiet)
                System.err.println("Licence refused for site " + siteId + ", mode " + mode + ".");
            return false;
        }
        Properties given = new Properties();
        given.setProperty(MODE, String.valueOf(mode));
        given.setProperty(SITE_ID, siteId);
        given.setProperty(KEY, key);
        if (write && !writeLicense(getLicenseFile(), given))
            return false;
        license = given;
        licensed = true;
        return true;
    }

    /** The licence in use, or null. */
    static synchronized Properties getLicense() {
        return license;
    }

    // The maker's key format is not part of these sources: no key passes.
    private static boolean checkKey(int mode, String siteId, String key) {
        return false;
    }

    private static Properties readLicense(File file) {
        if (!file.isFile())
            return null;
        Properties p = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                p.load(in);
            } finally {
                in.close();
            }
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean writeLicense(File file, Properties p) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                p.store(out, null);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            System.err.println("Could not write the licence: " + e.getMessage());
            return false;
        }
    }
}
