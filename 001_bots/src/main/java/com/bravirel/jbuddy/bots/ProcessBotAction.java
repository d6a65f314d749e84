/*
 * Runs the command named by className as a child process, captures its standard and error output
 * in memory, then turns that output into the result type the action asks for. doExecute fills
 * process, standardOutput and errorOutput before any resolve method reads them. A local value
 * starts as the Process itself; each resolve method treats a Process as raw captured output and
 * anything else as an already converted object for the helper. onFinish destroys the process under
 * the same lock as the exec call.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.richcontent.RichContent;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.concurrent.FutureTask;

import javax.xml.transform.Transformer;

import org.w3c.dom.Document;

class ProcessBotAction extends BotActionRunner
{
    /**
     * True when a system property named by a decoded constant starts with another decoded
     * constant; an absent property counts as empty.
     */
    private static final boolean useFilteredReader;
    private Process process;
    // the process's output, read while it runs so that a full pipe does not stop it
    private ByteArrayInputStream standardOutput;
    private ByteArrayInputStream errorOutput;
    /**
     * Suffix (index 0) and prefix (index 1) of the temporary file that saveOutputToFile creates.
     */
    private static final String[] strings;
    
    static {
        strings = new String[] { decode(""), decode("") };
        useFilteredReader = System.getProperties().getProperty(decode(""), "").startsWith(decode(""));
    }
    
    /**
     * XOR-decodes a string constant.
     */
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the character index modulo 5, so index 7 uses key 104 and index
            // 10 restarts at 127.
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * InputStreamReader without a charset uses the platform default; the CrSkippingReader wrapper
     * is added only when useFilteredReader is set.
     */
    private static Reader openReader(final InputStream inputStream) throws IOException {
        Reader reader = new InputStreamReader(inputStream);
        if (ProcessBotAction.useFilteredReader) {
            reader = new CrSkippingReader(reader);
        }
        return reader;
    }
    
    ProcessBotAction(final BotRequest request, final BotAction botAction) {
        super(botAction, request);
    }
    
    @Override
    BotResult doExecute() throws Exception {
        final boolean altFlow = BotClient.flowFlag != 0;
        // Setting process under the lock pairs with the synchronized onFinish, which then sees
        // either no process or the started one.
        synchronized (this) {
            this.process = Runtime.getRuntime().exec(this.className);
        }
        // Error output drains on its own thread while this thread reads standard output, so the
        // child cannot stall writing to either pipe.
        final FutureTask<byte[]> errors = new FutureTask<byte[]>(this.process.getErrorStream()::readAllBytes);
        new Thread(errors).start();
        this.standardOutput = new ByteArrayInputStream(this.process.getInputStream().readAllBytes());
        // get blocks until the error stream ends; a failed read comes back wrapped in an
        // ExecutionException.
        this.errorOutput = new ByteArrayInputStream(errors.get());
        this.process.waitFor();
        final BotActionResultType resultType = this.action.resultType;
        if (resultType == BotActionResultType.NONE) {
            return null;
        }
        // The Process object marks raw, still unconverted output; the resolve methods test for it
        // with instanceof.
        Object processOutput = this.process;
        // Tidying into a DOM Document happens only when flowFlag is zero and tidyMode is YES;
        // later steps then receive that Document.
        if (!altFlow && this.action.tidyMode == BotHTMLTidyMode.YES) {
            processOutput = this.resolveHtmlDocument(processOutput);
        }
        final String styleSheet = this.action.stylesheet;
        // With flowFlag zero the transform runs only for a non-null, non-empty stylesheet, using
        // the engine's Transformer for that name.
        if ((altFlow || styleSheet != null) && styleSheet.length() != 0) {
            processOutput = this.resolveTransformedDocument(processOutput, this.engine.transformers.getTransformer(styleSheet));
        }
        if (altFlow) {
            // With a nonzero flowFlag only FILE is handled here, by parsing the output as XML;
            // every other type falls to the final return.
            if (resultType == BotActionResultType.FILE) {
                return this.parseDocument(this.resolveXmlDocument(processOutput));
            }
        }
        else {
            // With flowFlag zero, FILE yields a file, HTML and XHTML yield rich content, and XML
            // yields a parsed document.
            if (resultType == BotActionResultType.FILE) {
                return new BotFile(this.action, this.resolveFile(processOutput));
            }
            if (resultType == BotActionResultType.HTML) {
                return new BotContent(this.resolveRichContent(processOutput));
            }
            if (resultType == BotActionResultType.XHTML) {
                return new BotContent(this.resolveXhtmlContent(processOutput));
            }
            if (resultType == BotActionResultType.XML) {
                return this.parseDocument(this.resolveXmlDocument(processOutput));
            }
        }
        // Remaining types get text content; raw output goes through readOutputContent, which keeps
        // both streams.
        return new BotContent(this.resolveHtmlContent(processOutput));
    }
    
    @Override
    synchronized void onFinish() {
        // With flowFlag zero, a finish before exec ran returns without action; otherwise destroy
        // ends the child.
        if (BotClient.flowFlag == 0) {
            if (this.process == null) {
                return;
            }
        }
        this.process.destroy();
    }
    
    /**
     * Returns error output when it still has unread bytes, else standard output; a nonzero
     * flowFlag always gives error output. ByteArrayInputStream.available is the exact count left,
     * so any stderr bytes hide stdout entirely.
     */
    private InputStream getProcessOutput() throws Exception {
        InputStream output = this.errorOutput;
        try {
            if (BotClient.flowFlag == 0 && output.available() == 0) {
                output = this.standardOutput;
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        return output;
    }
    
    /**
     * Copies captured standard output, then error output, into a new temporary file in 1024-byte
     * chunks; with a nonzero flowFlag only the first chunk of each stream is copied.
     */
    private File saveOutputToFile() throws Exception {
        final boolean altFlow = BotClient.flowFlag != 0;
        final File tempFile = File.createTempFile(ProcessBotAction.strings[1], ProcessBotAction.strings[0]);
        final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
        try {
            final byte[] array = new byte[1024];
            InputStream inputStream = new BufferedInputStream(this.standardOutput);
            while (true) {
                final int read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                if (read > 0) {
                    fileOutputStream.write(array, 0, read);
                }
                if (altFlow) {
                    break;
                }
            }
            inputStream = new BufferedInputStream(this.errorOutput);
            while (true) {
                final int read2 = inputStream.read(array);
                if (read2 == -1) {
                    break;
                }
                if (read2 > 0) {
                    fileOutputStream.write(array, 0, read2);
                }
                if (altFlow) {
                    break;
                }
            }
        }
        finally {
            // A failure while closing is dropped so it cannot replace an exception from the copy
            // loops.
            try {
                fileOutputStream.close();
            }
            catch (Exception ex) {}
        }
        return tempFile;
    }
    
    /**
     * Builds text from standard output followed by error output in red (16711680 is 0xFF0000).
     * With flowFlag zero, stdout "ok" and stderr "bad" give "ok", a newline, then red "bad"; with
     * empty stdout the newline is left out.
     */
    private RichContent readOutputContent() throws Exception {
        final boolean altFlow = BotClient.flowFlag != 0;
        final RichContent richContent = new RichContent();
        final char[] array = new char[1024];
        Reader reader = openReader(this.standardOutput);
        while (true) {
            final int read = reader.read(array);
            if (read == -1) {
                break;
            }
            try {
                if (read > 0) {
                    richContent.append(new String(array, 0, read));
                }
            }
            catch (Exception ex) {
                throw ex;
            }
            if (altFlow) {
                break;
            }
        }
        // error output is appended in red, on a new line if there was regular output
        boolean errorColorSet = false;
        reader = openReader(this.errorOutput);
        while (true) {
            final int read2 = reader.read(array);
            if (read2 == -1) {
                break;
            }
            if (!altFlow) {
                if (read2 <= 0) {
                    continue;
                }
                // The newline and color change happen once, before the first error chunk only.
                if (!errorColorSet) {
                    errorColorSet = true;
                    if (!richContent.isEmpty()) {
                        richContent.append("\n");
                    }
                    richContent.setColor(16711680);
                }
            }
            else {
                // With a nonzero flowFlag the color is set on each read and only the first chunk
                // is kept.
                if (read2 == 0) {
                    richContent.append("\n");
                }
                richContent.setColor(16711680);
            }
            richContent.append(new String(array, 0, read2));
            if (altFlow) {
                break;
            }
        }
        return richContent;
    }
    
    /**
     * Raw output becomes a temporary file; a tidied or transformed Document goes to the helper's
     * toFile instead.
     */
    private File resolveFile(final Object processOutput) throws Exception {
        try {
            if (processOutput instanceof Process) {
                return this.saveOutputToFile();
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        return this.getHelper().toFile(processOutput);
    }
    
    private RichContent resolveRichContent(Object processOutput) throws Exception {
        if (processOutput instanceof Process) {
            processOutput = this.getProcessOutput();
        }
        return this.getHelper().parseRichContent(processOutput);
    }
    
    private Document resolveHtmlDocument(Object processOutput) throws Exception {
        if (processOutput instanceof Process) {
            processOutput = this.getProcessOutput();
        }
        return this.getHelper().tidyToDocument(processOutput);
    }
    
    private RichContent resolveHtmlContent(final Object processOutput) throws Exception {
        if (processOutput instanceof Process) {
            return this.readOutputContent();
        }
        return this.getHelper().toRichContent(processOutput);
    }
    
    private RichContent resolveXhtmlContent(final Object processOutput) throws Exception {
        if (processOutput instanceof Process) {
            // The recursion passes the chosen stream, so documentToRichContent never receives a
            // Process.
            return this.resolveXhtmlContent(this.getProcessOutput());
        }
        return this.getHelper().documentToRichContent(processOutput);
    }
    
    private Document resolveXmlDocument(Object processOutput) throws Exception {
        if (processOutput instanceof Process) {
            processOutput = this.getProcessOutput();
        }
        return this.getHelper().toDocument(processOutput);
    }
    
    private Document resolveTransformedDocument(Object processOutput, final Transformer transformer) throws Exception {
        if (processOutput instanceof Process) {
            processOutput = this.getProcessOutput();
        }
        return this.getHelper().toDocumentWithTransformer(processOutput, transformer);
    }
}
