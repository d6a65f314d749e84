/*
 * Builds and runs a real installer from start to finish. It packs target/classes into the two jars
 * the installer needs, copies the library and the IzPack compiler jar into target/izpack, and
 * compiles 003_com/src/main/izpack/install.xml. It then runs the result with auto-install.xml
 * rewritten to a temporary install path. Success is judged by the uninstall script the COM pack
 * leaves behind. All paths are relative, so the test must run from the project root.
 */
package com.bravirel.jbuddy.install;

import com.izforge.izpack.compiler.Compiler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.spi.ToolProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IzPackInstallerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String run(String... command) throws Exception {
        // Output is merged so that the assertion message shows everything the child printed when
        // it exits with a non-zero code.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** Stages target/izpack as the README does, compiles install.xml with IzPack, runs it in automated mode. */
    @Test
    public void automatedInstallRegistersTheComPackAndWritesTheUninstallScript() throws Exception {
        File staged = new File("target/izpack");
        staged.mkdirs();
        ToolProvider jar = ToolProvider.findFirst("jar").get();
        // Runs the jar tool in-process. cf creates the archive, and -C makes its entries relative
        // to target/classes.
        assertEquals(0, jar.run(System.out, System.err, "cf", "target/izpack/jbuddy.jar", "-C", "target/classes", "."));
        // The install-utils jar holds only the install package and the PWDValidator class.
        assertEquals(0, jar.run(System.out, System.err, "cf", "target/izpack/JBuddyInstallUtils.jar",
                "-C", "target/classes", "com/bravirel/jbuddy/install",
                "-C", "target/classes", "com/izforge/izpack/util/PWDValidator.class"));
        Files.copy(JBuddyStandIn.library().toPath(), new File(staged, "JBuddy.dll").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Under this name the standalone compiler finds its own panels and skeleton installer.
        File compiler = new File(staged, "standalone-compiler.jar");
        Files.copy(new File(Compiler.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath(),
                compiler.toPath(), StandardCopyOption.REPLACE_EXISTING);

        String java = System.getProperty("java.home") + "/bin/java";
        File installer = new File(tmp.getRoot(), "jbuddy-install.jar");
        // -b sets the base directory that install.xml's relative paths resolve against, and -o
        // names the installer jar to write.
        run(java, "-jar", compiler.getPath(), "003_com/src/main/izpack/install.xml", "-b", ".", "-o", installer.getPath());

        File installPath = new File(tmp.getRoot(), "jbuddy-install");
        File auto = tmp.newFile("auto-install.xml");
        Files.writeString(auto.toPath(), Files.readString(new File("003_com/src/main/izpack/auto-install.xml").toPath())
                .replace("/tmp/jbuddy-install", installPath.getPath()));
        run(java, "-jar", installer.getPath(), "-direct", "-mediadir", tmp.getRoot().getPath(), auto.getPath());

        String bat = Files.readString(new File(installPath, "Uninstaller/uninstall.bat").toPath());
        // These are the same two checks DllUtilsTest makes, here on the script written by the
        // installed product.
        assertTrue(bat, bat.contains("cd /d " + installPath.getPath() + System.lineSeparator()));
        assertTrue(bat, bat.contains("com.bravirel.jbuddy.install.COMRegisterDll unregister"));
    }
}
