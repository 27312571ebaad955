package com.base.common.util;

import com.base.common.dialog.PackageVariants;

/**
 * Which rebranded builds get the gallery's Prime entry, its interstitials and its screen
 * transitions; exact package names, as in PackageVariants.
 */
public final class AppPackageUtils {

    public static boolean isPrimePackage(String packageName) {
        // Prime and the first ad tier use the same check, so they always agree.
        return PackageVariants.isGalaxyS21Pro(packageName);
    }

    public static boolean isFirstAdPackage(String packageName) {
        return PackageVariants.isGalaxyS21Pro(packageName);
    }

    public static boolean isSecondAdPackage(String packageName) {
        // Each ad tier uses its own PackageVariants check.
        return PackageVariants.isPackageXz(packageName);
    }

    public static boolean isThirdAdPackage(String packageName) {
        return PackageVariants.isPackageXx(packageName);
    }

    /** This build leaves the preview with no transition; it shows the interstitials too. */
    public static boolean isNoTransitionPackage(String packageName) {
        return PackageVariants.isPackageXxx(packageName);
    }
}
