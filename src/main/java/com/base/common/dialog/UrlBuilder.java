package com.base.common.dialog;

/**
 * The daily config address. Its key is a hidden string and this tree holds no decoder for it, so
 * the key is handed on as it is and the request takes its failure path.
 */
final class UrlBuilder {
    static String build(String key) {
        // The argument comes back unchanged, null included.
        return key;
    }
}
