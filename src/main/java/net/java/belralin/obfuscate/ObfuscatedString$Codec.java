/*
 * Recovers the byte form of the source's words and hands it to decodeBytes, which each subclass
 * implements to build the result object. Word 0 is only a seed, so n words give 8 × (n − 1) bytes:
 * three words give 16. The buffer is wiped after decoding even when decoding throws, and checked
 * exceptions come back wrapped in IllegalStateException.
 */
package net.java.belralin.obfuscate;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

abstract class Codec implements Callable {

	final ObfuscatedString source;

	Codec(ObfuscatedString source) {
		this.source = source;
	}

	abstract Object decodeBytes(byte[] buffer, int len) ;

	@Override
	public Object call() {
		final long[] words = source.words;
		final int bytesLen = (words.length - 1) * 8;
		final byte[] bytes = new byte[bytesLen];

		long seed = words[0];
		Random random = new Random(seed);
		// each word after the seed is XORed with the seeded random stream
		// and written out low byte first
		for (int w = 1; w < words.length; w++) {
			long word = words[w];
			word ^= random.nextLong();
			int b = (w - 1) * 8;
			for (int limit = Math.min(bytes.length, b + 8); b < limit; b++) {
				bytes[b] = (byte)word;
				word >>= 8;
			}
		}

		// strip trailing zero bytes
		int limit = bytes.length;
		// Trailing zero bytes count as padding, so the decoded text can never end in a zero byte;
		// with 5 real bytes in one 8-byte word, limit ends at 5.
		while (limit > 0 && 0 == bytes[limit-1])
			limit -= 1;
		try {
			return decodeBytes(bytes, limit);
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		} finally {
			Arrays.fill(bytes, 0, limit, (byte)0);
		}
	}
}
