/*
 * Decodes the first len bytes of a buffer with the shared UTF-8 charset into a char array.
 */
package net.java.belralin.obfuscate;

import java.nio.ByteBuffer;

class CharArrayCodec extends Codec {

	@Override
	final Object decodeBytes(byte[] buffer, int len) {
		try {
			return ObfuscatedString.CHARSET
					.newDecoder()
					.decode(ByteBuffer.wrap(buffer, 0, len))
					.array();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	protected CharArrayCodec() {
		super(null);
	}

	/**
	 * Rethrows any Throwable unwrapped; the unchecked generic cast lets checked exceptions pass
	 * without a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable throwable) throws T {
		throw (T)throwable;
	}
}
