/*
 * Produces random tokens: 16 bytes from one shared SecureRandom, Base64-encoded to a 22-character
 * string.
 */
package credentials.binder;

import android.util.Base64;

import java.security.SecureRandom;

public abstract class TokenGenerator {
    private static final SecureRandom random = new SecureRandom();

    public static String generateToken() {
        byte[] bArr = new byte[16];
        random.nextBytes(bArr);
        // URL-safe, unpadded, single-line encoding.
        return Base64.encodeToString(bArr, 11);
    }
}
