/*
 * Computes SHA-1 digests and renders them as lowercase hexadecimal text.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

abstract class DigestUtils
{
    private static final char[] SOS = "0123456789abcdef".toCharArray();

    private static String toHex(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        int l = data.length;
        StringBuilder out = new StringBuilder(l << 1);

        for (byte b : data)
        {
            // Masking promotes the signed byte to int; e.g. byte 0xA5 gives a high nibble of 0xA0
            // >> 4 = 10 ('a') and a low nibble of 5, so "a5".
            out.append(SOS[(0xF0 & b) >> 4]);
            out.append(SOS[b & 0x0F]);
        }

        return out.toString();
    }

    static String sha1Hex(final byte[] data)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(data);

            return toHex(digest);
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        // Reached only if no SHA1 provider exists; callers then get null.
        return null;
    }
}
