/*
 * Reads the discovery answer with Gson into a list of App entries, each holding a display name, an
 * Android package name and an image URL. Both classes are Serializable with version 1L and expose
 * only getters. A missing apps key leaves getApps returning null.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * GET categories/discovery_apps/android: other apps to show.
 */
public class Discovery implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("apps")
    private List<App> apps;

    public Discovery() {
    }

    public List<App> getApps() {
        return apps;
    }

    public static class App implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("name")
        private String name;
        /**
         * An Android application id string, distinct from the display name above.
         */
        @SerializedName("android_package_name")
        private String androidPackageName;
        @SerializedName("image_url")
        private String imageUrl;

        public App() {
        }

        public String getName() {
            return name;
        }

        public String getAndroidPackageName() {
            return androidPackageName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
