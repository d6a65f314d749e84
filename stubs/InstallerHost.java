// Stand-in for the host, IzPack: an example that does IzPack's part in calling the installer helpers.
import com.bravirel.jbuddy.install.DllUtils;
import com.izforge.izpack.Pack;
import com.izforge.izpack.installer.AutomatedInstallData;
import com.izforge.izpack.panels.ProcessingClient;
import com.izforge.izpack.util.PWDValidator;

import java.util.Collections;
import java.util.Map;

/**
 * Example of IzPack's part in the installer, and no more: the password panel hands its two
 * fields to PWDValidator, then the process panel runs DllUtils with the install data naming
 * the selected packs. The install path must already hold what IzPack unpacks there:
 * JBuddySDK/lib/JBuddy.dll (here the stand-in stubs/JBuddy.c) and the Uninstaller folder.
 *
 * usage: InstallerHost installPath password passwordAgain pack...
 */
public class InstallerHost {

    public static void main(final String[] args) {
        ProcessingClient fields = new ProcessingClient() {
            public int getNumFields() { return 2; }
            public String getFieldContents(int i) { return args[1 + i]; }
            public String getText() { return args[1]; }
            public boolean hasParams() { return false; }
            public Map<String, String> getValidatorParams() { return Collections.emptyMap(); }
        };
        System.out.println("PWDValidator.validate: " + new PWDValidator().validate(fields));

        AutomatedInstallData idata = new AutomatedInstallData();
        idata.setInstallPath(args[0]);
        for (int i = 3; i < args.length; i++) {
            idata.selectedPacks.add(new Pack(args[i], null, null, null, null, false, true, false, null, true));
        }
        // IzPack's process panel hands in itself as the handler; DllUtils does not use it.
        System.out.println("DllUtils.run register: " + new DllUtils().run(idata, null, new String[] {"register"}));
    }
}
