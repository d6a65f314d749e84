/*
 * Runs COMRegisterDll's main in a separate JVM for register and then unregister, with the folder
 * of JBuddyStandIn.library() on java.library.path. Each run must exit with 0 and print nothing.
 */
package com.bravirel.jbuddy.install;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;

public class COMRegisterDllTest {

    /** Runs main as the uninstall script does: its own JVM, the library folder on java.library.path. */
    @Test
    public void mainRegistersAndUnregistersThroughTheNativeLibrary() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // The class path is wherever COMRegisterDll was loaded from, so the child JVM sees the
        // same compiled classes.
        String classes = new File(COMRegisterDll.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String libDir = JBuddyStandIn.library().getParent();
        for (String action : new String[] {"register", "unregister"}) {
            Process p = new ProcessBuilder(java, "-Djava.library.path=" + libDir, "-cp", classes,
                    COMRegisterDll.class.getName(), action).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            assertEquals(action + ": " + out, 0, p.waitFor());
            assertEquals("", out);
        }
    }
}
