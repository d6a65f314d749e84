/*
 * A lazily created single DebugFlags subclass. Its private constructor passes an interned name to
 * the superclass.
 */
package com.bravirel.ui;

import com.bravirel.utils.DebugFlags;

public class SharedBase
    extends DebugFlags
{
    private static final String         name;
    private static final String         label;
    private static SharedBase           instance;
    static {
        name = ("").intern();
        label = ("").intern();
    }


    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SharedBase getInstance() {
        if ( instance == null ) {
            instance = new SharedBase();
        }

        return instance;
    }

    private SharedBase() {
        super(name);

        return;
    }

}
