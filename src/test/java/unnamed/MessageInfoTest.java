package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageInfoTest {
    @Test
    public void decodesFlagsThirteenBitsPerCharAndReadsTheSyntax() {
        assertEquals(1, new MessageInfo(null, "\u0005", new Object[0]).getSyntax());
        assertEquals(2, new MessageInfo(null, "\u0000", new Object[0]).getSyntax());
        MessageInfo wide = new MessageInfo(null, "\uE004\uE000\u0001", new Object[0]);
        assertEquals(1 << 26 | 4, wide.flags);
        assertEquals(3, wide.getSyntax());
    }
}
