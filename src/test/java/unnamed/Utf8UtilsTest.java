/*
 * Checks Utf8Utils against the JDK's own UTF-8 encoder and against the rule that writes never pass
 * the given window. This includes the one-byte '?' written for an unpaired surrogate. It also
 * checks that validation accepts only well-formed byte ranges.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class Utf8UtilsTest {
    @Test
    public void encodesLikeTheJdkInsideItsWindow() {
        String text = "a\u00e9\u20ac\uD83D\uDE00z";
        byte[] out = new byte[20];
        // The window starts at 3 with length 17; the text needs 1+2+3+4+1 = 11 bytes, so the
        // returned end is 14.
        int end = Utf8Utils.encodeUtf8(text, out, 3, 17);
        byte[] expected = text.getBytes(UTF_8);
        assertEquals(3 + expected.length, end);
        assertArrayEquals(expected, Arrays.copyOfRange(out, 3, end));
        // A three-byte character cannot fit a two-byte window.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Utf8Utils.encodeUtf8("\u20ac", new byte[4], 1, 2));
    }

    @Test
    public void unpairedSurrogateFallbackStaysInsideTheWindow() {
        byte[] out = new byte[16];
        assertEquals(8, Utf8Utils.encodeUtf8("x\uD800y", out, 5, 3));
        assertArrayEquals("x?y".getBytes(UTF_8), Arrays.copyOfRange(out, 5, 8));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Utf8Utils.encodeUtf8("x\uD800y", new byte[16], 5, 2));
        // The fallback text x?yyyyy needs seven bytes, two more than a window of five.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Utf8Utils.encodeUtf8("x\uD800yyyyy", new byte[16], 5, 5));
    }

    @Test
    public void validatesWellFormedUtf8Only() {
        byte[] good = "a\u00e9\u20ac\uD83D\uDE00".getBytes(UTF_8);
        assertTrue(Utf8Utils.isValidUtf8(0, good.length, good));
        assertFalse(Utf8Utils.isValidUtf8(0, good.length - 1, good));
        // Starting at 1 skips the invalid first byte, so the range holds only the 'a'.
        assertTrue(Utf8Utils.isValidUtf8(1, 2, new byte[] {(byte) 0xFF, 'a'}));
        byte[][] bad = {
            {(byte) 0x80},
            {(byte) 0xC0, (byte) 0x80},
            {(byte) 0xE0, (byte) 0x80, (byte) 0x80},
            {(byte) 0xED, (byte) 0xA0, (byte) 0x80},
            {(byte) 0xF4, (byte) 0x90, (byte) 0x80, (byte) 0x80},
        };
        for (byte[] bytes : bad) {
            assertFalse(Arrays.toString(bytes), Utf8Utils.isValidUtf8(0, bytes.length, bytes));
        }
    }
}
