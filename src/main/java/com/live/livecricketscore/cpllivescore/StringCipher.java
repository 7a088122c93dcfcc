/*
 * Decrypts Base64 text with AES. deriveKey hashes the UTF-8 bytes of a passphrase with SHA-256
 * into a 32-byte key, and decrypt decodes the Base64 input, runs the cipher in decrypt mode and
 * returns the result as a string.
 */
package com.live.livecricketscore.cpllivescore;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class StringCipher {
    public static String decrypt(String ctext, String pass) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = deriveKey(pass);
        // The bare "AES" transformation lets the provider choose mode and padding, so the input
        // must have been encrypted with the same defaults.
        Cipher aescipher = Cipher.getInstance(ALGORITHM);
        aescipher.init(Cipher.DECRYPT_MODE, key);
        byte[] encryptedData_decode = Base64.decode(ctext, Base64.DEFAULT);
        byte[] decodedval = aescipher.doFinal(encryptedData_decode);
        // The plaintext bytes become text using the platform default charset.
        return new String(decodedval);
    }


    public static String ALGORITHM = "AES";

    public static SecretKeySpec deriveKey(String PASSPHRASE) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
        byte[] bytes = PASSPHRASE.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

        return secretKeySpec;
    }
    public static String PASSPHRASE = "nU)sEC7Utqm3eB]B";
}
