/*
 * Calls DllUtils.run the way IzPack's process panel would, with install data whose selected packs
 * and install path the test sets. When the COM pack (DllUtils.izPackName, matched regardless of
 * case) is selected, register loads the DLL from JBuddySDK/lib and writes
 * Uninstaller/uninstall.bat, while unregister loads it but writes no script. Without that pack no
 * DLL is loaded, and a missing action argument is refused.
 */
package com.bravirel.jbuddy.install;

import com.izforge.izpack.Pack;
import com.izforge.izpack.installer.AutomatedInstallData;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DllUtilsTest {

    @Rule
    public TemporaryFolder installPath = new TemporaryFolder();

    /** Install data as IzPack hands it to the process panel's processors: one per JVM. */
    private AutomatedInstallData installData(String... packs) {
        // AutomatedInstallData has one instance per JVM, so an instance left by an earlier test is
        // reused and its packs are cleared first.
        AutomatedInstallData idata = AutomatedInstallData.getInstance();
        if (idata == null) {
            idata = new AutomatedInstallData();
        }
        idata.selectedPacks.clear();
        idata.setInstallPath(installPath.getRoot().getPath());
        for (String pack : packs) {
            idata.selectedPacks.add(new Pack(pack, null, null, null, null, false, true, false, null, true));
        }
        return idata;
    }

    private File script() {
        return new File(installPath.getRoot(), "Uninstaller/uninstall.bat");
    }

    /** The pack's files as IzPack unpacks them: the DLL (the stand-in) and the Uninstaller folder. */
    private void unpackComPack() throws Exception {
        // newFolder with two names creates JBuddySDK/lib under the install root.
        File dll = new File(installPath.newFolder("JBuddySDK", "lib"), "JBuddy.dll");
        Files.copy(JBuddyStandIn.library().toPath(), dll.toPath());
        installPath.newFolder("Uninstaller");
    }

    @Test
    public void registersTheComPacksDllAndWritesTheUninstallScript() throws Exception {
        unpackComPack();
        assertTrue(new DllUtils().run(installData("Core", DllUtils.izPackName), null, new String[] {"register"}));
        String bat = new String(Files.readAllBytes(script().toPath()));
        // The script must change to the install folder with cd /d on its own line before running
        // the unregister command.
        assertTrue(bat, bat.contains("cd /d " + installPath.getRoot().getPath() + System.lineSeparator()));
        assertTrue(bat, bat.contains("com.bravirel.jbuddy.install.COMRegisterDll unregister"));
    }

    @Test
    public void withoutTheComPackNoDllIsLoadedAndNoScriptWritten() {
        // No DLL is unpacked: loading one would fail.
        assertTrue(new DllUtils().run(installData("Core", "Docs"), null, new String[] {"register"}));
        assertFalse(script().exists());
    }

    @Test
    public void comPackNameMatchIgnoresCase() throws Exception {
        unpackComPack();
        new DllUtils().run(installData(DllUtils.izPackName.toLowerCase()), null, new String[] {"register"});
        assertTrue(script().exists());
    }

    @Test
    public void unregisterLoadsTheDllButWritesNoScript() throws Exception {
        unpackComPack();
        assertTrue(new DllUtils().run(installData(DllUtils.izPackName), null, new String[] {"unregister"}));
        assertFalse(script().exists());
    }

    @Test(expected = IllegalArgumentException.class)
    public void comPackNeedsExactlyOneArgument() {
        // No action argument is given, so the test expects IllegalArgumentException.
        new DllUtils().run(installData(DllUtils.izPackName), null, new String[0]);
    }
}
