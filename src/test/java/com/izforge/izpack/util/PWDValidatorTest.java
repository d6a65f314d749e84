/*
 * Tests PWDValidator through a ProcessingClient built over the given field values. Validation
 * passes when every field equals the first and fails on any mismatch, including a case difference
 * or an empty field after a nonempty one.
 */
package com.izforge.izpack.util;

import com.izforge.izpack.panels.ProcessingClient;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PWDValidatorTest {

    /** The password panel's fields, as IzPack's password group hands them to the validator. */
    private static boolean validate(final String... fields) {
        // Varargs let each test pass any number of fields, including none.
        return new PWDValidator().validate(new ProcessingClient() {
            public int getNumFields() { return fields.length; }
            public String getFieldContents(int i) { return fields[i]; }
            // The validator reads the fields alone: no text and no validator parameters.
            public String getText() { throw new AssertionError("getText"); }
            public boolean hasParams() { throw new AssertionError("hasParams"); }
            public Map<String, String> getValidatorParams() { throw new AssertionError("getValidatorParams"); }
        });
    }

    @Test
    public void equalPasswordsPass() {
        assertTrue(validate("s3cret", "s3cret"));
    }

    @Test
    public void anyFieldUnlikeTheFirstFails() {
        assertFalse(validate("s3cret", "S3cret"));
        // A mismatch in a middle field fails even though the last field matches the first.
        assertFalse(validate("s3cret", "other", "s3cret"));
    }

    @Test
    public void emptyFields() {
        // With no fields or only one field there is nothing to compare, and validation passes.
        assertTrue(validate());
        assertTrue(validate("s3cret"));
        // An empty confirmation fails like any other mismatch.
        assertFalse(validate("s3cret", ""));
    }
}
