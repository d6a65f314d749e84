package com.bravirel.jbuddy.bots;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import org.junit.Test;

/**
 * A process action answers the process's standard output, then its error
 * output; as a FILE result, both in one file.
 */
public class ProcessBotActionTest {

    private static BotResult run(BotActionResultType type) throws Exception {
        File script = File.createTempFile("bot-test", ".sh");
        script.deleteOnExit();
        FileWriter out = new FileWriter(script);
        out.write("echo out $1\necho err >&2\n");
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

    @Test
    public void fileResult() throws Exception {
        BotFile file = (BotFile) run(BotActionResultType.FILE);
        file.file.deleteOnExit();
        char[] buffer = new char[100];
        InputStreamReader in = new InputStreamReader(new FileInputStream(file.file));
        int read = in.read(buffer);
        in.close();
        assertEquals("out one\nerr\n", new String(buffer, 0, read));
    }
}
