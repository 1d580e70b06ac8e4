/*
 * Encrypts a UTF-8 string with an RSA public key passed as Base64 text and returns the ciphertext
 * as Base64.
 */
package com.zenvitra.Utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {
    public static String encrypt(String toEncrypt, String RSAKeyUrl) {
        try {

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Despite its name, the second argument must be the Base64 text of an X.509-encoded
            // key itself.
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(Base64.decode(RSAKeyUrl,Base64.DEFAULT));
            PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
            // PKCS#1 padding caps the input at the key size minus 11 bytes; for example, 245 bytes
            // for a 2048-bit key. Longer input makes doFinal throw.
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] plainBytes = toEncrypt.getBytes("UTF-8");
            byte[] cipherBytes;
            cipherBytes = c.doFinal(plainBytes);
            // Base64.DEFAULT adds line breaks, including one at the end of the output.
            String encrypted = Base64.encodeToString(cipherBytes,Base64.DEFAULT);
            return encrypted;
        }catch(Exception e){
            e.printStackTrace();
            return  null;
        }
    }

}
