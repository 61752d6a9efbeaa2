/*
 * Decrypts Base64 text with AES in CBC mode and PKCS5 padding using a fixed key and IV. It then
 * cuts the plaintext after its last closing bracket, so only the JSON array or object remains. Any
 * exception is printed and yields null.
 */
package com.syratec.kameralar;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Decrypt {

    private static final String KEY = "REPLACE_WITH_32_BYTE_AES_KEY_XXX";
    private static final String IV = "1234567890123456";

    final public static String decrypt(String strToDecrypt) {
        try {
            IvParameterSpec ivspec = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] original = cipher.doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT));

            // Decodes with the platform default charset, unlike the UTF-8 used for key and IV.
            String validJsonString = new String(original);
            return correctJsonString(validJsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks the container by which opening bracket comes first: "[{...}]xx" has '[' at 0 and '{'
     * at 1, so it keeps up to the last ']', while "{..[..]..}xx" keeps up to the last '}'.
     */
    private static String correctJsonString(String invalidJsonString) {
        int idx = invalidJsonString.indexOf('[');
        int idx2 = invalidJsonString.indexOf('{');
        if (idx2 > idx) {
            idx = invalidJsonString.lastIndexOf(']');
            return invalidJsonString.substring(0, idx + 1);

        }
        idx = invalidJsonString.lastIndexOf('}');
        return invalidJsonString.substring(0, idx + 1);
    }
}
