/*
 * Encodes len bytes into the inherited buffer at position, turning each three input bytes into
 * four alphabet characters. A short last group is padded with '=' when doPadding is set. Lines are
 * ended through newline(), which also honours doNewline and doCr.
 */
package com.tallevex.AirNote;

/**
 * Base64 encoding state for Base64Encoder: standard alphabet, '=' padding, and a line break
 * after every 76 output characters and at the end.
 */
final class Base64EncodeState extends Base64Coder {
	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
	/**
	 * Nineteen groups of four characters make one 76-character line.
	 */
	private static final int LINE_GROUPS = 19;

	public boolean doPadding = true;
	public boolean doNewline = true;
	public boolean doCr = false;

	public final void process(byte[] input, int len) {
		int groups = 0;
		for (int i = 0; i < len; i += 3) {
			int left = len - i;
			int bits = (input[i] & 0xff) << 16;
			if (left > 1) bits |= (input[i + 1] & 0xff) << 8;
			if (left > 2) bits |= input[i + 2] & 0xff;
			put(ALPHABET[(bits >> 18) & 63]);
			put(ALPHABET[(bits >> 12) & 63]);
			if (left > 1) put(ALPHABET[(bits >> 6) & 63]);
			else if (doPadding) put((byte)'=');
			if (left > 2) put(ALPHABET[bits & 63]);
			else if (doPadding) put((byte)'=');
			// left > 3 means more input follows, so a full last line gets its break only from the
			// check after the loop, not twice.
			if (++groups == LINE_GROUPS && left > 3) {
				newline();
				groups = 0;
			}
		}
		if (len > 0) newline();
	}

	private void newline() {
		if (!doNewline) return;
		if (doCr) put((byte)'\r');
		put((byte)'\n');
	}

	private void put(byte b) {
		buffer[position++] = b;
	}
}
