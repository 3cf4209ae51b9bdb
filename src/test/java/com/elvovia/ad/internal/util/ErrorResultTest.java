/*
 * Checks that ErrorResult's equals and hashCode depend on its error string alone, with a null
 * error equal only to another null.
 */
package com.elvovia.ad.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ErrorResultTest {
    @Test
    public void resultsEqualByTheirErrorAlone() {
        assertEquals(new ErrorResult("timeout"), new ErrorResult("timeout"));
        assertEquals(new ErrorResult("timeout").hashCode(), new ErrorResult("timeout").hashCode());
        assertEquals(new ErrorResult(null), new ErrorResult(null));
        assertNotEquals(new ErrorResult("timeout"), new ErrorResult(null));
    }
}
