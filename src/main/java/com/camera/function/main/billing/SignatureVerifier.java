/*
 * Decodes a base64 X.509 RSA public key and checks a base64 SHA1withRSA signature over a string.
 * It returns false rather than throwing for a malformed signature or a failed check.
 */
package com.camera.function.main.billing;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {

    public static PublicKey decodePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] keyBytes = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (NoSuchAlgorithmException e) {
            // A missing RSA provider is thrown as unchecked. A malformed key instead becomes
            // IOException, which callers can treat as a failed check.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String errorMessage = "Invalid key specification: " + e;
            throw new IOException(errorMessage);
        }
    }

    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // Malformed base64 in the signature makes Base64.decode throw
            // IllegalArgumentException, which is reported here as an ordinary mismatch.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        boolean result;
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes() uses the platform default charset, so these bytes must match the ones the
            // signer used.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // A key that cannot be used for verifying yields false through result, the same as a
            // mismatch.
            result = false;
        } catch (SignatureException e) {
            return false;
        }
        return result;
    }
}
