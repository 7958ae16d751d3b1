package com.pelranor.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.List;

class GooglePlayStoreHelper {
    public static void openGooglePlayStore() {
        if ( !isPackageInstalled("com.android.vending")) {
            AndroidApi.ShowToast("Google store is not installed", "0");
        } else {
            openStorePage();
        }
    }

    /**
     * Scans every installed package for an exact name match. A null list counts as not installed.
     */
    private static boolean isPackageInstalled(String pkgName) {
        List<PackageInfo> pkgs;
        pkgs = AndroidApi.mainActivity.getPackageManager().getInstalledPackages(0);
        boolean ret;
        if (null == pkgs) {
            return false;
        } else {
            ret=false;
            for (int i = 0; i < pkgs.size(); i++) {
                if (pkgName.equals(pkgs.get(i).packageName)) {
                    ret=true;
                    break;
                }
            }
        }
        return ret;
    }

    private static void openStorePage() {
        try {
            String url = "market://details?id=" + AndroidApi.mainActivity.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AndroidApi.mainActivity.startActivity(intent);
        } catch (Exception e) {
            // A failed start, such as no matching activity, is only printed, so the caller never
            // sees an error.
            e.printStackTrace();
        }
    }
}
