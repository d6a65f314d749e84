/*
 * Runs an action implemented as a Java class. It loads the resolved class through the engine's
 * class loader and fills a new BotActionTask with the request's user, command, command value,
 * message and parameters. It then calls the task's execute and turns the returned object into a
 * BotResult. The action's tidy mode, stylesheet and result type steer the conversion, and a null
 * result or result type NONE gives null.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.richcontent.RichContent;

import java.io.File;
import java.util.Collections;

import org.w3c.dom.Document;

class ClassActionRunner extends BotActionRunner {
    ClassActionRunner(BotRequest context, BotAction action) {
        super(action, context);
    }

    BotResult doExecute() throws Exception {
        //actually run the bot code
        BotActionTask task = (BotActionTask) engine.classLoader.loadClass(className).newInstance();
        task.engine = this.engine;
        task.user = context.user;
        task.command = context.command;
        task.commandValue = context.commandValue;
        task.message = context.message;
        // The task works on a clone of the state's parameter store, not the store itself, and
        // parameters gives a read-only map over that clone's values.
        BotParameterStore parameters = (BotParameterStore) context.getState().parameters.clone();
        task.parameterStore = parameters;
        task.parameters = Collections.unmodifiableMap(parameters.values);

        //convert to richcontent if necessary
        Object result = task.execute();
        if (result == null) {
            return null;
        }

        if (action.resultType == BotActionResultType.NONE) {
            return null;
        }

        ContentConverter helper = new ContentConverter();
        // Tidying comes before the stylesheet, so a transform sees the tidied form; a null or
        // empty stylesheet name skips the transform.
        if (action.tidyMode == BotHTMLTidyMode.YES) {
            result = helper.tidyToDocument(result);
        }
        
        if ((action.stylesheet != null) && (action.stylesheet.length() != 0)) {
            result = helper.toDocumentWithTransformer(result, engine.transformers.getTransformer(action.stylesheet));
        }
        
        // Explicit result types are tried as FILE, HTML, STRING, XHTML, XML, each through its own
        // converter method. XML goes on through parseDocument to the engine's buildResult.
        if (action.resultType == BotActionResultType.FILE) {
            File file = helper.toFile(result);
            return new BotFile(action, file);
        }
        else if (action.resultType == BotActionResultType.HTML) {
            RichContent content = helper.parseRichContent(result);
            return new BotContent(content);
        }
        else if (action.resultType == BotActionResultType.STRING) {
            RichContent content = helper.toRichContent(result);
            return new BotContent(content);
        }
        else if (action.resultType == BotActionResultType.XHTML) {
            RichContent content = helper.documentToRichContent(result);
            return new BotContent(content);
        }
        else if (action.resultType == BotActionResultType.XML) {
            Document document = helper.toDocument(result);
            return parseDocument(document);
        }

        // Any other result type falls back to the result's runtime type: a BotResult is returned
        // as is, and a File or RichContent is wrapped. Anything else goes through toRichContent,
        // as STRING does.
        if (result instanceof BotResult) {
            return (BotResult) result;
        }
        else if (result instanceof File) {
            return new BotFile(action, (File) result);
        }
        else if (result instanceof RichContent) {
            return new BotContent((RichContent) result);
        }

        RichContent content = helper.toRichContent(result);
        return new BotContent(content);
    }
}
