/*
 * Runs as an installer hook: when the pack named izPackName is selected, it loads JBuddy.dll from
 * the install directory and registers or unregisters it, as the single argument asks. After
 * registering, it writes an uninstall batch file that unregisters the DLL through COMRegisterDll's
 * main and then starts the uninstaller. INSTALL_PATH is set by run and read by
 * createUninstallerScript, so run must come first.
 */
package com.bravirel.jbuddy.install;

import com.izforge.izpack.Pack;
import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.util.AbstractUIProcessHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class DllUtils {

    private static final boolean DEBUG = false;
    public static final String izPackName = "JBuddy COM/.NET Tools";
    private static String INSTALL_PATH;

    public boolean run(AbstractUIProcessHandler handler, String[] args) {
	return run(AutomatedInstallData.getInstance(), handler, args);
    }

    public boolean run(AutomatedInstallData idata, AbstractUIProcessHandler handler, String[] args) {

	INSTALL_PATH = idata.getVariables().getProperty("INSTALL_PATH");
	// With INSTALL_PATH C:\App on Windows this gives C:\App\JBuddySDK\lib\JBuddy.dll.
	String dllPath = new File(INSTALL_PATH, "JBuddySDK/lib/JBuddy.dll").getPath();

	boolean comPackFound = false;
	List selectedPacks = idata.selectedPacks;
	Iterator it = selectedPacks.iterator();
	Pack tmpPack = null;
	while (it.hasNext()) {
	    tmpPack = (Pack) it.next();
	    // The pack name is matched without regard to case, and the search stops at the first
	    // match.
	    if (tmpPack.name.equalsIgnoreCase(izPackName)) {
		comPackFound = true;
		break;
	    }
	}

	// Without the pack, the arguments are not checked and nothing is loaded.
	if(comPackFound) {
	    if(args.length != 1) {
		throw new IllegalArgumentException("usage: register || unregister");
	    }

	    if(args[0].equalsIgnoreCase("register")) {
		new COMRegisterDll(dllPath).register();
		createUninstallerScript();
	    } else if(args[0].equalsIgnoreCase("unregister")) {
		new COMRegisterDll(dllPath).unregister();
	    }
	}

        // Returns true whatever the native calls returned.
        return true;
    }

    private boolean createUninstallerScript() {
	try {
	    // Replaces any existing file; the Uninstaller directory must exist, or an IOException is
	    // thrown.
	    BufferedWriter b = new BufferedWriter(new FileWriter(new File(INSTALL_PATH, "Uninstaller/uninstall.bat")));
	    if(b == null) {
		return false;
	    }

	    b.write("REM --------------------------------------------");
            b.newLine();
	    b.write("REM -- JBuddy uninstall.bat --------------------");
            b.newLine();
	    b.write("REM -- unregister JBuddy.dll -------------------");
            b.newLine();
	    b.write("REM -- call uninstaller.jar ---------------------");
            b.newLine();
	    b.write("REM --------------------------------------------");
            b.newLine();
	    // /d also changes the drive, so the relative paths below resolve under INSTALL_PATH.
	    b.write("cd /d " + INSTALL_PATH);
            b.newLine();
	    // The no-argument constructor finds JBuddy through java.library.path set to JBuddySDK\lib.
	    b.write("java -Djava.library.path=JBuddySDK\\lib -cp Uninstaller\\JBuddyInstallUtils.jar com.bravirel.jbuddy.install.COMRegisterDll unregister");
            b.newLine();
	    b.write("java -jar Uninstaller\\uninstaller.jar");
            b.newLine();
	    
	    b.close();

	    return true;
	} catch (IOException e) {
	    // The error is printed and the method returns false.
	    System.err.println(e);
	}

	return false;
    }

}
