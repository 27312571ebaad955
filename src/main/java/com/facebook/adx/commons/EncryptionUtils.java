package com.facebook.adx.commons;

/**
 * The library's cipher for its hidden strings and its server's bodies. Its key is not in this
 * tree and no decoder is written, so decrypting fails and each caller takes its failure path.
 */
public class EncryptionUtils {
    public byte[] decrypt(String data) {
        throw new IllegalStateException("no key for the hidden data in this build");
    }
}
