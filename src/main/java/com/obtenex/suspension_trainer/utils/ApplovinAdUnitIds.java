/*
 * Picks ad unit identifiers for interstitial and app-open ads by comparing the running app's
 * package name with a fixed set of package names, so one class serves several app builds. Each
 * method starts from a default, replaces it with the value for the first matching package, and
 * logs both the package name and the chosen identifier.
 */
package com.obtenex.suspension_trainer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class ApplovinAdUnitIds {
    private final Context context;
    PackageInfo pInfo;


    public ApplovinAdUnitIds(Context context) {
        this.context = context;
    }

    public String interstitialAdUnitId() {

        // Unmatched packages keep this default, and the volleyball package is also mapped to it,
        // so that package gets the same interstitial identifier as an unknown one.
        String adUnitId = "INTERSTITIAL_AD_UNIT_ID_DEFAULT";
        String pkg_name = context.getPackageName();
        Log.d("Package Name Interstitial",pkg_name);
        if (pkg_name.equals("com.obtenex.abs_and_core")) {
            adUnitId = "INTERSTITIAL_AD_UNIT_ID_ABS_AND_CORE";
        } else if (pkg_name.equals("com.obtenex.ladder_drills")) {
            adUnitId = "INTERSTITIAL_AD_UNIT_ID_LADDER_DRILLS";
        } else if (pkg_name.equals("com.obtenex.basketball_drills")) {
            adUnitId = "INTERSTITIAL_AD_UNIT_ID_BASKETBALL_DRILLS";
        }else if(pkg_name.equals("com.obtenex.lacrosse_skills")){
            adUnitId = "INTERSTITIAL_AD_UNIT_ID_LACROSSE_SKILLS";
        } else if (pkg_name.equals("com.obtenex.volleyball_conditioning")) {
            adUnitId = "INTERSTITIAL_AD_UNIT_ID_DEFAULT";
        } else if (pkg_name.equals("com.obtenex.soccer_skills")) {
            adUnitId = "INTERSTITIAL_AD_UNIT_ID_SOCCER_SKILLS";
        }

        Log.e("Interstitial adunitID",adUnitId);
        return adUnitId;
    }

    public String appOpenAdUnitIds() {

        // Unmatched packages fall back to the abs and core app-open identifier, while
        // interstitialAdUnitId has a separate default.
        String adUnitId = "APP_OPEN_AD_UNIT_ID_ABS_AND_CORE";
        String pkg_name = context.getPackageName();
        Log.d("Package Name",pkg_name);
        if (pkg_name.equals("com.obtenex.abs_and_core")) {
            adUnitId = "APP_OPEN_AD_UNIT_ID_ABS_AND_CORE";
        } else if (pkg_name.equals("com.obtenex.ladder_drills")) {
            adUnitId = "APP_OPEN_AD_UNIT_ID_LADDER_DRILLS";
        } else if (pkg_name.equals("com.obtenex.basketball_drills")) {
            adUnitId = "APP_OPEN_AD_UNIT_ID_BASKETBALL_DRILLS";
        }else if(pkg_name.equals("com.obtenex.lacrosse_skills")){
            adUnitId = "APP_OPEN_AD_UNIT_ID_LACROSSE_SKILLS";
        } else if (pkg_name.equals("com.obtenex.volleyball_conditioning")) {
            adUnitId = "APP_OPEN_AD_UNIT_ID_VOLLEYBALL_CONDITIONING";
        } else if (pkg_name.equals("com.obtenex.soccer_skills")) {
            adUnitId = "APP_OPEN_AD_UNIT_ID_SOCCER_SKILLS";
        }

        Log.e("AppOpen adunitID",adUnitId);
        return adUnitId;
    }


    }
