/*
 * Checks that the client factory and its licence calls refuse without a valid licence and store
 * nothing. Each test runs with user.home pointed at a new empty directory, so a licence file in
 * the real home directory cannot change the result, and the previous value is put back afterwards.
 */
package com.bravirel.jbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravirel.messaging.MsgConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IClientFactoryTest {

    private File home;
    private String userHome;

    @Before
    public void emptyHome() throws Exception {
        // createTempFile only makes a unique name: the file is deleted and a directory made in its
        // place.
        home = File.createTempFile("home", "");
        home.delete();
        home.mkdir();
        // setProperty returns the old value, which is saved for restoreHome.
        userHome = System.setProperty("user.home", home.getPath());
    }

    @After
    public void restoreHome() {
        System.setProperty("user.home", userHome);
    }

    @Test
    public void factoryRefusesAClientWithoutLicence() {
        IGateway gateway = new IGateway() { };
        // Mode 10 is the mode that ErrorCodes.describe names "AIM"; with no licence the factory
        // gives null.
        assertNull(IClientFactory.factory(gateway, 10, "demo", "secret"));
        assertNull(IClientFactory.createMsgClient(gateway, new MsgConfig(10)));
    }

    @Test
    public void showLicenseInfoPrintsTheNotLicensedNotice() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured));
        try {
            IClientFactory.showLicenseInfo();
        } finally {
            System.setOut(out);
        }
        assertTrue(captured.toString().contains("not licensed"));
    }

    @Test
    public void useAndWriteLicenseRefuseAKeyAndStoreNothing() {
        assertFalse(IClientFactory.useLicense(10, "site", "key"));
        assertFalse(IClientFactory.writeLicense(10, "site", "key"));
        assertFalse(IClientFactory.checkLicense());
        // The home directory is still empty, so writeLicense left no licence file behind.
        assertEquals(0, home.list().length);
    }

    @Test
    public void storedLicenceIsReadAndRefused() throws Exception {
        // The file has the name and place that LicenseManager.getLicenseFile uses, with the mode,
        // site and key properties it reads.
        FileWriter out = new FileWriter(new File(home, "jbuddy.license"));
        out.write("mode=10\nsite=site\nkey=key\n");
        out.close();
        assertFalse(IClientFactory.checkLicense());
    }
}
