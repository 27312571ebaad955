package com.facebook.adx.commons;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The library's cipher for its hidden strings and its server's bodies. Its key is not in this
 * tree and no decoder is written, so decrypting fails and each caller takes its failure path;
 * a request body goes out form-encoded, without the cipher.
 */
public class EncryptionUtils {
    /** The request fields as a form body ("key=value&..."); a null value is sent empty. */
    public static String getPostDataStringEncrypt(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // An ampersand goes before every pair but the first, so {a=1, b=2} gives "a=1&b=2"
                // in the map's iteration order.
                if (body.length() > 0) {
                    body.append('&');
                }
                // URLEncoder turns a space into '+', as form bodies expect.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch never runs.
            LogUtils.logError(e);
        }
        return body.toString();
    }

    public byte[] decrypt(String data) {
        // Every call throws. ToolUtils.decode catches the exception and returns null.
        throw new IllegalStateException("no key for the hidden data in this build");
    }
}
