/*
 * Runs the main methods of the three bot programs (Run, EncryptPassword and Test) on the example
 * bot package and checks what each prints. Each test swaps System.out and System.err for byte
 * buffers around the call, then reads the buffers back. The licence refusal and the missing cipher
 * are expected, so the tests pass on the error reports rather than on bots that run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/**
 * The three starts of the bots program, run on the example bot package.
 * (The default package's Test class is the bot tester, so the JUnit
 * annotation is named in full.)
 */
public class BotStartsTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    /**
     * Turns the classpath resource into a file path through its URI; a missing resource fails here
     * before main runs.
     */
    private String example() throws Exception {
        return new File(BotStartsTest.class.getResource("/bots/example.xml").toURI()).getPath();
    }

    /**
     * Field initialisers run when JUnit builds the test instance, so these hold the streams in
     * place before any capture.
     */
    private final PrintStream stdout = System.out;
    private final PrintStream stderr = System.err;

    private void capture(boolean on) {
        System.setOut(on ? new PrintStream(out, true) : stdout);
        System.setErr(on ? new PrintStream(err, true) : stderr);
    }

    @org.junit.Test
    public void runReportsTheBotThatTheLicenceCheckRefuses() throws Exception {
        capture(true);
        // The finally puts the real streams back even if main throws, so later tests print
        // normally.
        try {
            Run.main(new String[] { example() });
        } finally {
            capture(false);
        }
        // ErrorCodes.describe names mode 10 "AIM", the host that the listing test expects for this
        // bot.
        assertTrue(err.toString(), err.toString().contains("bot examplebot: no IM client, the client factory refused it"));
        assertTrue(out.toString().contains("0 of 1 bots running"));
    }

    @org.junit.Test
    public void encryptPasswordReportsThatTheCipherIsUnavailable() throws Exception {
        capture(true);
        try {
            EncryptPassword.main(new String[] { "secret" });
        } finally {
            capture(false);
        }
        assertEquals("", out.toString());
        assertTrue(err.toString().contains("the password could not be encrypted"));
    }

    @org.junit.Test
    public void testChecksAndListsTheBotPackage() throws Exception {
        capture(true);
        try {
            Test.main(new String[] { example() });
        } finally {
            capture(false);
        }
        String text = out.toString();
        assertTrue(text, text.contains("bot examplebot (host AIM, mode 10)"));
        assertTrue(text.contains("say: process action echo ${greeting} ${text}, result STRING"));
        assertTrue(text.contains("menu: menu of 2 items"));
        assertTrue(text.contains(": 1 bots, no errors"));
    }
}
