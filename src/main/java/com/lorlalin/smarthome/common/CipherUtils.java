/*
 * Converts strings to and from ciphertext in two ways: encrypt and decrypt use DES in CBC mode
 * with the shared iv and a key derived from the caller's code, and carry the result as Base64.
 * encryptHex and decryptHex use the fixed key from getKey and carry the result as lowercase hex
 * text. Each pair only reverses its own partner's output.
 */
package com.lorlalin.smarthome.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CipherUtils {
    /**
     * Set once by the static block; if UTF-8 encoding fails it stays an empty array.
     */
    public static byte[] iv = new byte[0];

    static {
        try {
            iv = "12345678".getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    public static SecretKeySpec getKey() {
        byte[] mKeyBytes = new byte[0];

        try {
            String mVectorKey = "";
            mKeyBytes = mVectorKey.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Copies at most 8 bytes of the key text into a zero-filled 8-byte array, so longer text
        // is truncated and shorter text leaves trailing zero bytes.
        byte[] keyBytes = new byte[8];

        int i;
        for(i = 0; i < mKeyBytes.length && i < keyBytes.length; ++i) {
            keyBytes[i] = mKeyBytes[i];
        }

        return new SecretKeySpec(keyBytes, "DES");
    }

    public static String decrypt(String encryptedData, String secureCode) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (encryptedData == null) {
            return null;
        } else {
            // Flag 2 is Base64.NO_WRAP, matching the encoding used by encrypt.
            byte[] plainData = Base64.decode(encryptedData, 2);
            byte[] randomKey = secureCode.getBytes("UTF-8");
            // DESKeySpec uses the first 8 bytes of the code and throws InvalidKeyException when
            // the code encodes to fewer than 8 bytes.
            DESKeySpec keySpec = new DESKeySpec(randomKey);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; the same iv as encrypt is required for the first
            // block to decode correctly.
            cipher.init(2, secretKey, new IvParameterSpec(iv));
            byte[] decryptedData = cipher.doFinal(plainData);
            return new String(decryptedData, "UTF-8");
        }
    }

    public static String encrypt(String strData, String secureCode) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null strData throws NullPointerException here, unlike decrypt, which returns null.
        byte[] srcData = strData.getBytes("UTF-8");
        byte[] randomKey = secureCode.getBytes("UTF-8");
        DESKeySpec desKey = new DESKeySpec(randomKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, securekey, new IvParameterSpec(iv));
        byte[] retByte = cipher.doFinal(srcData);
        return new String(Base64.encode(retByte, 2));
    }

    public static String encryptHex(String content) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (content != null) {
            SecretKeySpec key = getKey();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypt = cipher.doFinal(content.getBytes("UTF-8"));
            StringBuffer hs = new StringBuffer(encrypt.length * 2);

            for(int i = 0; i < encrypt.length; ++i) {
                // Pads single-digit bytes so every byte takes exactly two characters: 0x0A becomes
                // "0a" instead of "a", which decryptHex depends on when it reads fixed pairs.
                if ((encrypt[i] & 255) < 16) {
                    hs.append("0");
                }

                hs.append(Integer.toHexString(encrypt[i] & 255));
            }

            return hs.toString();
        } else {
            return null;
        }
    }

    public static String decryptHex(String content) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (content != null) {
            SecretKeySpec key = getKey();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            // parse the hex text in place, two characters per byte
            byte[] decryptFrom = content.getBytes("UTF-8");
            // Input must have an even length; an odd length makes the last two-byte read run past
            // the end and throw StringIndexOutOfBoundsException.
            for (int i = 0; i < decryptFrom.length; i += 2) {

                String hexPair = new String(decryptFrom, i, 2, "UTF-8");
                // Writing to index i/2 never overwrites a pair not yet read, since i/2 is at most
                // i; for "0a1f" the first two slots become 0x0A and 0x1F.
                decryptFrom[i / 2] = (byte) Integer.parseInt(hexPair, 16);

            }
            // Only the first half holds parsed bytes, so it is copied out before decryption.
            byte[] decryptFrom1 = new byte[decryptFrom.length/2];
            for (int i = 0; i < decryptFrom.length/2; i++) {
                decryptFrom1 [i]=decryptFrom[i];

            }

            byte[] decryptTo = cipher.doFinal(decryptFrom1);
            return new String(decryptTo,"UTF-8");
        } else {
            return null;
        }
    }
}
