package com.unity3d.services.monetization;

/**
 * Stand-in for Unity's monetization API: no placement is ever ready.
 */
public class UnityMonetization {
    public static boolean isReady(String placementId) {
        return false;
    }
}
