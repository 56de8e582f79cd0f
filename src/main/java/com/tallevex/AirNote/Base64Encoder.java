/*
 * Base64-encodes a byte array by sizing the output exactly, letting Base64EncodeState fill it and
 * reading the bytes back as US-ASCII.
 */
package com.tallevex.AirNote;

import java.io.UnsupportedEncodingException;

public class Base64Encoder {

	public static String encode(byte[] input) {
		try {
			Base64EncodeState state = new Base64EncodeState();
			int len = input.length;
			// Each full 3-byte group yields 4 characters. For example, 10 bytes give 12, then 16
			// with padding or 14 without.
			int olen = len / 3 * 4;

			if (state.doPadding) {
				if (len % 3 > 0)
					olen += 4;
			}
			else {
				switch (len % 3) {
				case 2:
					olen+=3;
					break;
				case 1:
					olen+=2;
					break;
				}
			}

			// one line break (two with CR) per 57 input bytes
			if (state.doNewline && len > 0)
				olen += (state.doCr ? 2 : 1) * ((len - 1) / 57 + 1);

			state.buffer = new byte[olen];
			state.process(input, len);
			assert state.position == olen;
			return new String(state.buffer, "US-ASCII");
		}
		catch (UnsupportedEncodingException ex) {
			// US-ASCII is a charset every Java platform must support, so this path is not
			// expected.
			throw new AssertionError(ex);
		}
	}
	
	private Base64Encoder() {

	}
}
