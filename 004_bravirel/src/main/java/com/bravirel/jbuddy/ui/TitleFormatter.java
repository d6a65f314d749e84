/*
 * Chat pane subclass whose format method maps a name to a display string using the editor context.
 * When the style option is 50, the name is first split into a base and a suffix. A base matching
 * the context's base name or alternate name is replaced by a message built from the context. A
 * non-empty suffix that differs from the one stored for that name is then appended after a
 * separator and closed with ")".
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.Session;
import com.bravirel.utils.NumberSpeller;

public class TitleFormatter extends ChatTextPane {
    private final EditorContext model;
    private static final String separator;

    static {
        // Decode the XOR-masked constant.
        char[] ac = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            ac[i] = (char) (ac[i] ^ (char) switch (i % 5) {
                case 0:
                    yield 104;

                case 1:
                    yield 17;

                case 2:
                    yield 17;

                case 3:
                    yield 5;

                default:
                    yield 54;
            });
        }
        separator = new String(ac).intern();
    }

    public TitleFormatter(EditorContext context, Session session) {
        super(session);
        model = context;
    }

    public String format(String name) {
        // Never changed, so the first build call always receives false.
        boolean formatted = false;
        String suffix = null;

        // With any other style, suffix stays null, the name is used whole, and neither append
        // branch runs.
        if (model.options.getStyle() == 50) {
            suffix = NumberSpeller.extractSuffix(name);
            name = NumberSpeller.extractBase(name);
        }

        // A name matching neither the base nor the alternate name is returned as is, without its
        // suffix when the style is 50.
        String s = name;

        if (name.equals(EditorContext.getBaseName(model))) {
            s = MessageFactory.build(model.context, EditorContext.getCurrentBuddy(model).getName(), model.sender, model.recipient, EditorContext.getTimestamp(model), formatted);

            // Example: the name splits into the base name and suffix "2" while the stored suffix
            // is "1". The result is the built message, the separator, "2" and ")".
            if (suffix != null) {
                if (suffix.length() > 0) {
                    if (!suffix.equals(EditorContext.getSuffix(model))) {
                        s = new StringBuffer().append(s).append(separator).append(suffix).append(")").toString();
                    }
                }
            }
        } else if (name.equals(EditorContext.getAltName(model))) {
            s = MessageFactory.build(model.context, false);

            if (suffix != null) {
                if (suffix.length() > 0) {
                    if (!suffix.equals(EditorContext.getAltSuffix(model))) {
                        s = new StringBuffer().append(s).append(separator).append(suffix).append(")").toString();
                    }
                }
            }
        }

        return s;
    }
}
