/*
 * Static helpers for the two directions of note encryption: decryptAesGcm opens payloads sealed
 * with a shared symmetric key, and seal encrypts text to a remote P-256 public key. The static
 * initializer builds spkiHeader and contextInfo once, and seal depends on both. seal derives a
 * one-off AES key through ephemeral ECDH and a single HKDF-SHA256 block, and uses toFixedBytes to
 * encode the ephemeral point at a fixed width.
 */
package app.core;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Crypto {
    /**
     * Matches 87-character strings: a leading B followed by exactly 86 characters from the
     * URL-safe Base64 alphabet.
     */
    public static final Regex idPattern = new Regex("^B[A-Za-z0-9_-]{86}$");
    /**
     * Built from the 52-digit hex constant below as 26 bytes; seal puts it in front of the raw
     * lock bytes to form an X.509 key encoding.
     */
    public static final byte[] spkiHeader;
    public static final byte[] contextInfo;

    static {
        // Split the hex string into two-digit chunks and parse each as one byte.
        ArrayList<String> chunks = new ArrayList<>(26);
        int index = 0;
        int next;
        // start steps 0, 2, … 50, and each chunk ends at start + 2, capped at 52. The last chunk
        // is characters 50–51, and the loop stops when start reaches 52.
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
            chunks.add(chunk.toString());
        }
        ArrayList bytes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chunks, 10));
        for (String hex : chunks) {
            // parseInt yields 0..255, and the byte cast wraps values over 127 to negatives. For
            // example, "ff" gives 255, which is stored as -1.
            bytes.add(Byte.valueOf((byte) Integer.parseInt(hex, 16)));
        }
        byte[] header = new byte[bytes.size()];
        Iterator it = bytes.iterator();
        while (it.hasNext()) {
            header[index] = ((Number) it.next()).byteValue();
            index++;
        }
        spkiHeader = header;
        // Fed to the HKDF expand step in seal. Changing these bytes changes every derived key, so
        // the receiver must use the same value.
        contextInfo = "flow-zettel-1".getBytes(Charsets.UTF_8);
    }

    /**
     * Key, IV and ciphertext are all URL-safe Base64. Decrypting with a 128-bit tag means a wrong
     * key or a tampered body throws instead of returning text.
     */
    public static String decryptAesGcm(String key, String iv, String cipherText) throws NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The decoded key must be 16, 24 or 32 bytes or init throws InvalidKeyException.
        // Characters outside the URL-safe alphabet make the decoder throw
        // IllegalArgumentException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getUrlDecoder().decode(key), "AES"), new GCMParameterSpec(128, Base64.getUrlDecoder().decode(iv)));
        byte[] plain = cipher.doFinal(Base64.getUrlDecoder().decode(cipherText));
        return new String(plain, Charsets.UTF_8);
    }

    /**
     * BigInteger.toByteArray is minimal two's complement, so a 256-bit coordinate can come out as
     * 33 bytes with a leading zero sign byte, or as fewer than 32 bytes. A 33-byte array keeps its
     * last 32 bytes, and a 31-byte array gets one zero byte in front.
     */
    public static byte[] toFixedBytes(BigInteger bigInteger) {
        byte[] byteArray = bigInteger.toByteArray();
        if (byteArray.length >= 32) {
            return Arrays.copyOfRange(byteArray, byteArray.length - 32, byteArray.length);
        }
        return ArraysKt.plus(new byte[(32 - byteArray.length)], byteArray);
    }

    /**
     * Seals a note for the lock, the PC's P-256 public point: an ephemeral key, ECDH, HKDF-SHA256
     * (zero salt, contextInfo) to an AES-256 key, then AES-GCM. Gives {"epk","iv","daten"}, each
     * URL-safe Base64 without padding; epk is the ephemeral point 04||X||Y.
     */
    public static String seal(String lock, String plain) throws GeneralSecurityException, JSONException {
        // The decoded lock must be exactly the bytes that complete the header into a valid
        // encoding, or generatePublic throws InvalidKeySpecException.
        PublicKey pcKey = KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(ArraysKt.plus(spkiHeader, Base64.getUrlDecoder().decode(lock))));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // A new key pair is made on every call, so each sealed note has its own shared secret and
        // AES key.
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair ephemeral = generator.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(ephemeral.getPrivate());
        agreement.doPhase(pcKey, true);
        Mac mac = Mac.getInstance("HmacSHA256");
        // HKDF extract: the PRK is the HMAC of the ECDH secret under a 32-byte all-zero salt. The
        // next init replaces the key with that PRK.
        mac.init(new SecretKeySpec(new byte[32], "HmacSHA256"));
        mac.init(new SecretKeySpec(mac.doFinal(agreement.generateSecret()), "HmacSHA256"));
        mac.update(contextInfo);
        // HKDF expand for one block: HMAC(PRK, info || 0x01) yields exactly 32 bytes, the AES-256
        // key. No further blocks are needed.
        byte[] aesKey = mac.doFinal(new byte[]{1});
        byte[] iv = new byte[12];
        // A random 12-byte nonce per call; the receiver reads it from the iv field.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
        // The output is the ciphertext with the 16-byte GCM tag appended.
        byte[] daten = cipher.doFinal(plain.getBytes(Charsets.UTF_8));
        ECPoint w = ((ECPublicKey) ephemeral.getPublic()).getW();
        // The 0x04 prefix plus two 32-byte coordinates makes 65 bytes, which is why each
        // coordinate goes through toFixedBytes.
        byte[] epk = ArraysKt.plus(ArraysKt.plus(new byte[]{4}, toFixedBytes(w.getAffineX())), toFixedBytes(w.getAffineY()));
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return new JSONObject().put("epk", encoder.encodeToString(epk)).put("iv", encoder.encodeToString(iv))
                .put("daten", encoder.encodeToString(daten)).toString();
    }
}
