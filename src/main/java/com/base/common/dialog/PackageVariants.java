package com.base.common.dialog;

/**
 * Exact, case-sensitive package-name checks. A null name throws NullPointerException.
 */
public final class PackageVariants {

    private static String cameraPackageName = "com.camera.x";

    public static boolean isCameraApp(String packageName) {
        if (packageName.equals(cameraPackageName)) {
            return true;
        }
        return false;
    }

    public static boolean isPackageXz(String packageName) {
        if (packageName.equals("xz")){
            return true;
        }
        return false;
    }

    public static boolean isGalaxyS21Pro(String packageName) {
        if (packageName.equals("com.galaxy.s21.pro")){
            return true;
        }
        return false;
    }

    /** The S10 family of the rate dialogs: this app (its other folder is "S10 Camera"). */
    public static boolean isS10Package(String packageName) {
        return isGalaxyS21Pro(packageName);
    }

    // The Mix, OS and second builds of the rate dialogs are not named in this tree.
    public static boolean isSecondS10Package(String packageName) {
        return false;
    }

    public static boolean isMixPackage(String packageName) {
        return false;
    }

    public static boolean isSecondMixPackage(String packageName) {
        return false;
    }

    public static boolean isOsPackage(String packageName) {
        return false;
    }

    public static boolean isSecondOsPackage(String packageName) {
        return false;
    }

    public static boolean isPackageX(String packageName) {
        if (packageName.equals("x")){
            return true;
        }
        return false;
    }

    public static boolean isPackageXx(String packageName) {
        if (packageName.equals("xx")){
            return true;
        }
        return false;
    }

    public static boolean isPackageXxx(String packageName) {
        if (packageName.equals("xxx")){
            return true;
        }
        return false;
    }

    public static boolean isPackageXxxx(String packageName) {
        if (packageName.equals("xxxx")){
            return true;
        }
        return false;
    }

    /** The main build of the editor's exit ad: this app. */
    public static boolean isMainVariant(String packageName) {
        return isGalaxyS21Pro(packageName);
    }

    /** The second build of the editor's exit ad: the other camera build. */
    public static boolean isSecondVariant(String packageName) {
        return isCameraApp(packageName);
    }

}
