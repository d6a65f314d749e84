package com.bravirel.jbuddy.bots;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * A process action answers the process's standard output, then its error
 * output.
 */
public class ProcessBotActionTest {

    private static BotResult run(BotActionResultType type) throws Exception {
        return run(type, "echo out $1\necho err >&2\n");
    }

    private static BotResult run(BotActionResultType type, String commands) throws Exception {
        File script = File.createTempFile("bot-test", ".sh");
        script.deleteOnExit();
        FileWriter out = new FileWriter(script);
        out.write(commands);
        out.close();

        BotEngine engine = new BotEngine();
        BotClient bot = new BotClient("bot", "AIM");
        bot.engine = engine;
        bot.parameters.putParameter(new BotParameter("word", null), "one", new BotValueText("one"));
        BotAction action = new BotAction(engine);
        action.process = true;
        action.actionClass = "sh " + script.getPath() + " ${word}";
        action.resultType = type;
        BotRequest request = new BotRequest(new BotUser(bot, new BotClient("alice", "AIM")), "run", "", "run");
        return new ProcessBotAction(request, action).execute();
    }

    @Test
    public void outputThenErrorOutput() throws Exception {
        BotContent content = (BotContent) run(BotActionResultType.STRING);
        assertEquals("out one\n\nerr\n", content.content.toString());
    }

    /** Output larger than a pipe holds, on both streams, does not hold the process up. */
    @Test(timeout = 20000)
    public void longOutputThenErrorOutput() throws Exception {
        BotContent content = (BotContent) run(BotActionResultType.STRING, "seq 30000\nseq 30000 >&2\n");
        StringBuilder lines = new StringBuilder();
        for (int i = 1; i <= 30000; i++) {
            lines.append(i).append('\n');
        }
        assertEquals(lines + "\n" + lines, content.content.toString());
    }

    /** A FILE result is saved under the temporary file name the code hides (blank): too short a prefix. */
    @Test(expected = IllegalArgumentException.class)
    public void fileResultStopsAtTheHiddenFileName() throws Exception {
        run(BotActionResultType.FILE);
    }
}
