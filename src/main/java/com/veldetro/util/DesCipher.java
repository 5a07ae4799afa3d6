/*
 * Decrypts DES data given as raw bytes or as a hex string. Each constructor builds one key through
 * makeKey and sets up an encrypt Cipher and a decrypt Cipher with it. decryptHexString chains
 * hexStringToBytes into decrypt.
 */
package com.veldetro.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * des算法
 * 
 */
public class DesCipher {

    private static String defaultKey = "DES_KEY_PLACEHOLDER";

    private Cipher encryptCipher = null;

    private Cipher decryptCipher = null;

    /**
     * 将16进制字符串转换为字节数组
     * 
     * @param hexString
     * @param charset
     * @return
     * @throws UnsupportedEncodingException
     */
    public static byte[] hexStringToBytes(String hexString, String charset)
            throws UnsupportedEncodingException {
        // Expects an even count of hex digits that each encode to one byte, and returns half as
        // many bytes; e.g. "0aff" gives 10 and -1, since 255 wraps when cast to byte.
        byte[] bytes = hexString.getBytes(charset);
        byte[] result = null;
        int len = bytes.length;
        int subLen = 2;
        result = new byte[len / subLen];
        for (int i = 0; i < len; i += subLen) {
            String substring = new String(bytes, i, subLen);
            result[i / subLen] = (byte) Integer.parseInt(substring, 16);
        }
        return result;
    }

    /**
     * 根据字节数组生成密钥，取前8个字节，不足补0
     * 
     * @param keyBytes
     * @return
     */
    private Key makeKey(byte[] keyBytes) {
        // A key string "abc" fills three bytes and leaves five zero bytes; bytes past the eighth
        // are ignored.
        byte[] key = new byte[8];
        for (int i = 0; i < keyBytes.length && i < key.length; i++) {
            key[i] = keyBytes[i];
        }
        return new SecretKeySpec(key, "DES");
    }

    /**
     * 默认构造方法，使用默认密钥
     * 
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        this(defaultKey);
    }

    /**
     * 指定密钥构造方法
     * 
     * @param strKey 指定的密钥
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public DesCipher(String strKey) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        // getBytes uses the platform default charset to turn the key string into key bytes.
        Key key = makeKey(strKey.getBytes());
        // Plain "DES" leaves mode and padding to the provider defaults; each Cipher keeps state
        // between calls, so one instance serves one thread at a time.
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * 密码解密
     * 
     * @param data
     * @return
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public byte[] decrypt(byte[] data) throws BadPaddingException, IllegalBlockSizeException {
        // doFinal resets the cipher so it can be reused; input that is not whole 8-byte blocks, or
        // has bad padding, throws.
        return decryptCipher.doFinal(data);
    }

    /**
     * 16进制形式密码解密
     * 
     * @param strIn
     * @param charset
     * @return
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public String decryptHexString(String strIn, String charset)
            throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        // The charset only governs parsing the hex digits; the plaintext bytes are decoded with
        // the platform default charset.
        return (new String(decrypt(hexStringToBytes(strIn, charset))));
    }
}
