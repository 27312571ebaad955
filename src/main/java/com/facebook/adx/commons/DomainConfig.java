package com.facebook.adx.commons;

/**
 * The library's server addresses. They are hidden strings whose encoded values and key are not in
 * this tree, so no address is known here and a request to one fails.
 */
public class DomainConfig {
    private static DomainConfig instance;

    private String domainApflyer;

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized DomainConfig getInstance() {
        if (instance == null) {
            instance = new DomainConfig();
        }
        return instance;
    }

    /** The house ad server's host name; null here. */
    public String getDomainApflyer() {
        // Nothing in this class ever assigns the field, so every caller gets null.
        return domainApflyer;
    }
}
