/*
 * Checks that ArgParser reads both the "--key value" and "-key=value" argument forms, and that
 * getOr returns the given default for a key that was never passed.
 */
package me.obvolix.generator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ArgParserTest {

    @Test
    public void readsSpacedAndEqualsFormsAndFallsBackToDefault() {
        ArgParser parser = new ArgParser(new String[]{"--lang", "java", "-class=Hello"});
        assertEquals("java", parser.getVal("lang"));
        assertEquals("Hello", parser.getVal("class"));
        assertEquals("p5 project", parser.getOr("project", "p5 project"));
    }
}
