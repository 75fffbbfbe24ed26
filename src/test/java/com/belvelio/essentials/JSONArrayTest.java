/*
 * Checks JSONArray parsing over JSONTokener, including malformed text and lookups outside the
 * array.
 */
package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JSONArrayTest {

    @Test
    public void parsesAnArray() throws JSONException {
        JSONArray array = new JSONArray(new JSONTokener(" [\"a\\\"b\\u0041\", -12.5 ; true, [1, , null], 7] "));
        assertEquals(5, array.length());
        assertEquals("a\"bA", array.get(0));
        assertEquals(new Double(-12.5), array.get(1));
        assertEquals(Boolean.TRUE, array.get(2));
        JSONArray nested = (JSONArray) array.get(3);
        assertEquals(3, nested.length());
        assertEquals(new Integer(1), nested.get(0));
        assertEquals(new Integer(7), array.get(4));
        assertEquals(0, new JSONArray(new JSONTokener("[ ]")).length());
    }

    @Test
    public void badTextAndMissingElementsThrow() throws JSONException {
        // A brace instead of a bracket, a missing separator, a missing close, an unterminated
        // string and a bare word that is no number must each fail, with the position in the
        // message.
        String[] bad = {"{1}", "[1 2]", "[1,2", "[\"open]", "[nope]"};
        for (int i = 0; i < bad.length; i++) {
            try {
                new JSONArray(new JSONTokener(bad[i]));
                fail(bad[i]);
            } catch (JSONException e) {
                assertTrue(e.getMessage(), e.getMessage().indexOf(" at character ") > 0);
            }
        }
        JSONArray array = new JSONArray(new JSONTokener("[null]"));
        int[] missing = {-1, 0, 1};
        for (int i = 0; i < missing.length; i++) {
            try {
                array.get(missing[i]);
                fail("get(" + missing[i] + ")");
            } catch (JSONException e) {
            }
        }
    }
}
