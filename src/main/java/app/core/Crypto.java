package app.core;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key and message helpers; the header and context bytes are built once, when the class loads.
 */
public abstract class Crypto {
    /**
     * Accepts "B" followed by exactly 86 URL-safe Base64 characters and nothing more.
     */
    public static final N0.e_2 idPattern = new N0.e_2("^B[A-Za-z0-9_-]{86}$");
    public static final byte[] spkiHeader;
    public static final byte[] contextInfo;

    static {
        // Split the hex string into two-digit chunks and parse each as one byte.
        ArrayList chunks = new ArrayList<>(26);
        int index = 0;
        int next;
        // The hex string is 52 characters long, so this loop yields 26 two-character chunks and
        // each chunk becomes one byte.
        for (int start = 0; start >= 0; start = next) {
            int end = 52;
            if (start >= 52) {
                break;
            }
            next = start + 2;
            if (next >= 0 && next <= 52) {
                end = next;
            }
            CharSequence chunk = "3059301306072a8648ce3d020106082a8648ce3d030107034200".subSequence(start, end);
            G0.j_2.e(chunk, "it");
            chunks.add(chunk.toString());
        }
        ArrayList arrayList = new ArrayList<>(u0.m_2.Z(chunks));
        for (String hex : (ArrayList<String>) chunks) {
            f0.w_2.p(16);
            // Parsing base 16 gives values up to 255; the byte cast wraps anything above 127 to a
            // negative value.
            arrayList.add(Byte.valueOf((byte) Integer.parseInt(hex, 16)));
        }
        byte[] header = new byte[arrayList.size()];
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            header[index] = ((Number) it.next()).byteValue();
            index++;
        }
        spkiHeader = header;
        // The context info is the UTF-8 bytes of a fixed string, so every caller gets the same
        // value.
        byte[] info = "flow-zettel-1".getBytes(N0.a_2.a);
        G0.j_2.d(info, "getBytes(...)");
        contextInfo = info;
    }

    /**
     * Key, IV and ciphertext are all URL-safe Base64. Mode 2 is decrypt, with a 128-bit tag, so a
     * wrong key or a tampered body throws instead of returning text.
     */
    public static String decryptAesGcm(String key, String iv, String cipherText) throws NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        instance.init(2, new SecretKeySpec(Base64.getUrlDecoder().decode(key), "AES"), new GCMParameterSpec(128, Base64.getUrlDecoder().decode(iv)));
        byte[] doFinal = instance.doFinal(Base64.getUrlDecoder().decode(cipherText));
        G0.j_2.d(doFinal, "doFinal(...)");
        return new String(doFinal, N0.a_2.a);
    }

    /**
     * Gives exactly 32 bytes in big-endian order. Longer arrays keep their last 32, which drops
     * the sign byte; for example 33 bytes become bytes 1 to 32. Shorter arrays are padded at the
     * front with zeros, so 31 bytes get one leading zero.
     */
    public static byte[] toFixedBytes(BigInteger bigInteger) {
        byte[] byteArray = bigInteger.toByteArray();
        if (byteArray.length >= 32) {
            int length = byteArray.length;
            n0.f_2.w(length, byteArray.length);
            byte[] copyOfRange = Arrays.copyOfRange(byteArray, byteArray.length - 32, length);
            G0.j_2.d(copyOfRange, "copyOfRange(...)");
            return copyOfRange;
        }
        return u0.j_2.g0(new byte[(32 - byteArray.length)], byteArray);
    }
}
