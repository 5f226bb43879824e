/*
 * Keeps a private copy of the given words and rebuilds the string on every toString call through
 * an anonymous Codec that reads the recovered bytes as UTF-8, so no decoded String is held in the
 * object.
 */
package net.java.belralin.obfuscate;

import java.nio.charset.Charset;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class ObfuscatedString {
    
    static final Charset CHARSET = Charset.forName(new String(new char[] {
        'U', 'T', 'F', '8' }));
    
    final long[] words;
    
    public ObfuscatedString(final long[] words) {
        this.words = words.clone();
        this.words[0] = words[0]; // the seed word is written once more after cloning
    }

    @Override
    public final String toString() {
        return (String) new Codec(this) {
            @Override
            final Object decodeBytes(byte[] buffer, int len) {
                return new String(buffer, 0, len, CHARSET);
            }
        }.call();
    }
}
