/*
 * Encrypts a string as UTF-8 bytes with AES in CBC mode under a fixed key and IV from constants,
 * returning Base64 without line breaks; decrypt reverses those steps. Key and IV specs are built
 * per instance, but each call makes its own Cipher, so calls on one instance share no cipher
 * state.
 */
package net.galbemex.syy.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 提交密码用的加密：AES-128/CBC/PKCS5Padding，UTF-8 明文，结果为不换行的 Base64。
 * 密钥和向量与服务器约定。
 */
public class AESCrypt {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "GbbOqgJtqQif3981".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "GbxSyyAesIv20180".getBytes(StandardCharsets.UTF_8);

    private final SecretKeySpec key = new SecretKeySpec(KEY, "AES");
    private final IvParameterSpec iv = new IvParameterSpec(IV);

    /**
     * The output length depends only on the byte length. For example, 5 UTF-8 bytes are padded to
     * one 16-byte block and give 24 Base64 characters, while 20 bytes pad to 32 and give 44
     * characters. Exceptions from the cipher pass to the caller as checked exceptions.
     */
    public String encrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // A null plainText throws here, before any encryption.
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public String decrypt(String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // Malformed Base64 makes the decode throw. Decoded bytes that are not a whole number of
        // 16-byte blocks, or that do not end in valid padding under this key and IV, make doFinal
        // throw.
        byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
