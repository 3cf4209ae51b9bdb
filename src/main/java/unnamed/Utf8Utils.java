package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Utils {
	public static final int ZERO;

	static {
		ZERO = 0;
	}

	/**
	 * Writes the UTF-8 form of input into output from offset, using at most length bytes, and
	 * returns the index just past the last byte written. Throws ArrayIndexOutOfBoundsException
	 * when the bytes do not fit.
	 */
	public static int encodeUtf8(String input, byte[] output, int offset, int length) {
		int inputLength = input.length();
		int i = 0;
		int outputEnd = offset + length;
		// ASCII fast path
		for (; i < inputLength && (i + offset) < outputEnd; i += 1) {

			int outPos = i + offset;
			char ch = input.charAt(i);

			if (ch < 128) {
				output[outPos] = (byte) ch;
			} else {
				break;
			}
		}

		// Reached when the ASCII loop stopped on a non-ASCII char or on a full buffer. A full
		// buffer ends in one of the throws below.
		if (i != inputLength) {
			int j = offset + i;
			while (i < inputLength) {

				char ch = input.charAt(i);

				if (ch < 128 && j < outputEnd) {
					output[j] = (byte)ch;
					++j;
				} else if (ch < 2048 && j <= outputEnd - 2) {
					// Two bytes cover U+0080..U+07FF. For example, U+00E9 gives C3 A9.
					output[j  ] = (byte)(0xC0 | (ch >>>  6));
					output[j+1] = (byte)(0x80 | (ch & 0x3F));
					j += 2;
				} else if((ch < '\ud800' || ch > '\udfff') && j <= outputEnd - 3) {

					output[j  ] = (byte)(0xE0 | (ch >>> 12));
					output[j+1] = (byte)(0x80 | ((ch >>> 6) & 0x3F));
					output[j+2] = (byte)(0x80 | (ch & 0x3F));
					j += 3;
				} else if(j <= outputEnd - 4) {

					// Surrogate pair: four bytes
					if(++i != input.length() && Character.isSurrogatePair(ch, input.charAt(i))) {
						// i now points at the low surrogate, and the increment at the end of the
						// loop steps past it.
						int codePoint = Character.toCodePoint(ch, input.charAt(i));
						// For example, U+1F600 gives F0 9F 98 80.
						output[j  ] = (byte)(0xF0 | ((codePoint >>> 18)));
						output[j+1] = (byte)(0x80 | ((codePoint >>> 12) & 0x3F));
						output[j+2] = (byte)(0x80 | ((codePoint >>>  6) & 0x3F));
						output[j+3] = (byte)(0x80 | ((codePoint       ) & 0x3F));
						j += 4;
					} else {
						// Unpaired surrogate: let the platform encoder handle the whole string
						byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
						inputLength = bytes.length;
						if(inputLength > length) {
							throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
						}
						System.arraycopy(bytes, 0, output, offset, inputLength);
						return offset + inputLength;
					}
				} else {
					// Only an unpaired surrogate gets the fallback here. Any other char that does
					// not fit throws.
					if(ch >= '\ud800' && ch <= '\udfff' && (++i == input.length() || !Character.isSurrogatePair(ch, input.charAt(i)))) {
						byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
						inputLength = bytes.length;
						if(inputLength <= length) {
							System.arraycopy(bytes, 0, output, offset, inputLength);
							return offset + inputLength;
						}
					}
					throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
				}
				++i;
			}
			return j;
		}
		return offset + inputLength;
	}

	public static boolean isValidUtf8(int index, int limit, byte[] bytes) {
		while (index < limit) {
			// Bytes are signed, so ASCII is exactly the non-negative values.
			if (bytes[index] >= 0) {
				index += 1;
				continue;
			}
			// Once a multibyte lead is seen, this loop handles all remaining bytes, ASCII
			// included.
			while (index < limit){
				int byte0 = bytes[index++];
				if (byte0 < 0) {
					// This is a signed compare, so leads 0x80..0xDF land here. C0 and C1
					// (overlong) and bare continuation bytes fail the 0xC2 check.
					if (byte0 < (byte) 0xE0) {
						// Two byte form.
						if (index >= limit) {
							return false;
						}
						// byte1 must have high bit set and next highest bit unset.

						if (byte0 >= (byte) 0xC2 && bytes[index++] <= (byte) 0xBF) {
							continue;
						}
					} else if (byte0 < (byte) 0xF0) {
						// Three byte form.
						if (index >= limit - 1) {
							// Insufficient bytes.
							return false;
						}
						// byte1 and byte2 must both have high bit set and next highest bit unset.
						int byte1 = bytes[index++];
						int byte2 = bytes[index++];
						if (byte1 > (byte) 0xBF || byte2 > (byte) 0xBF) {
							// Failed byte1 or byte2 checks.
							return false;
						} else if (byte0 == (byte) 0xE0 && byte1 < (byte) 0xA0) {
							// Reject overlong three-byte encodings.
							return false;
						} else if (byte0 == (byte) 0xED && byte1 >= (byte) 0xA0) {
							// Disallow UTF-16 surrogate code points (U+D800 to U+DFFF).
							return false;
						} else {
							continue;
						}
					} else {
						// Four byte form.
						if (index >= limit - 2) {
							// Insufficient bytes.
							return false;
						}
						// byte1, byte2 and byte3 must all have high bit set and next highest bit
						// unset.
						int byte1 = bytes[index++];
						int byte2 = bytes[index++];
						// The shifted sum below is zero only for leads F0..F4 with byte1 in range.
						// F0 needs byte1 >= 0x90 (no overlong form), and F4 needs byte1 <= 0x8F
						// (nothing above U+10FFFF).
						int byte3 = bytes[index++];
						// Check 1st byte in range and byte1, byte2 and byte3 all valid.

						if (((byte0 << 28) + (byte1 + 0x70)) >> 30 == 0
								&& byte1 <= (byte) 0xBF && byte2 <= (byte) 0xBF && byte3 <= (byte) 0xBF) {
							continue;
						}
					}
					return false;
				}
			}
			return true;
		}
		return true;
	}
}
