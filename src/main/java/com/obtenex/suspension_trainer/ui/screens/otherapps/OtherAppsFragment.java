/*
 * Shows a two-column grid of other apps built from three parallel arrays, where the same index in
 * each gives one app's image address, package name and display name. During UI setup the arrays
 * are first filtered to drop every entry whose package name equals the running app's own package.
 * Only then are they handed to AppsAdapter, so the grid never lists the app it is shown in. The
 * filter replaces the fields, so it must run before the adapter is built, and the three arrays
 * must keep the same length and order.
 */
package com.obtenex.suspension_trainer.ui.screens.otherapps;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexFragment;

import java.util.ArrayList;
import java.util.List;

public class OtherAppsFragment extends ObtenexFragment {

    /**
     * Image addresses, one per app. Entry i belongs with packageNames[i] and appNames[i], so
     * adding, removing or reordering an app means editing all three arrays at the same index; each
     * array starts with 28 entries.
     */
    private String[] imageIds = {
            "https://play-lh.googleusercontent.com/3alQ_F9TE44L-5kF9c64dcba-v81OLzxQpZoJ1Ku8t8ZFp4w8yhDnxsVpxItBNOL8gc=w480-h960-rw",
            "https://play-lh.googleusercontent.com/er1E0E1g-Rw4Q9YP7Mva28JwjFkWVTTEITxagt7IKZau6Z_5gRRfJmiJtStLC29GEAu6=w480-h960-rw",
            "https://play-lh.googleusercontent.com/hHw7rB9lq53xNWMxxF9ti0rsUJyfTX1ro4LZGLm_SRbhP7pXz5wi0NkdoqeBtsgy4sg=w480-h960-rw",
            "https://play-lh.googleusercontent.com/r0HWLaPiILrv29Ig_syoNBWrYg90DiFZSWCDXb9uenksxrRkiCCIOciQ2Lfthwl3y_Pb=w480-h960-rw",
            "https://play-lh.googleusercontent.com/HBSafQxz6R9MW3wJ9Kb5P54u_t_rJljtK2mPj3jiNvZ5DfEBgRpLFwcoCcuWsYdT5nif=w480-h960-rw",
            "https://play-lh.googleusercontent.com/pv71LUCxS9NN_UzWxcCPaM7ETYcNigmWRxxEVlvpl59k9whPdkGx3qHjjUV2C1xGAV5w=w480-h960-rw",
            "https://play-lh.googleusercontent.com/VIJugaEpa5qnovcziZeF6pVddA4VS1Wr8hUN_prikJg5-ZV77C8U05heBY9ba61XM8o=w480-h960-rw",
            "https://play-lh.googleusercontent.com/4BtWgHqATKrKXXUpzpKzetlBE5cJKHlMi0iDmHDrTyA6r-lItUxzFONKKjOD_uJf79Y=s96-rw",
            "https://play-lh.googleusercontent.com/82js4BCP5E7JS1wDf2ri0k6oDBWZ8MsHMsUbuWWTvWp7q0Sj7Q3IZE4zYR7unzLn58y9=s96-rw",
            "https://play-lh.googleusercontent.com/Apq2z0t1sPVkaZl69tuI7Na7xQZmU9zU3pEDNFJGBZdiIoJwQX8sxdURZdYAs9ZFA9hP=s96-rw",
            "https://play-lh.googleusercontent.com/BDHdMggrnPObmnQH1kPJ3vYSyi8zjkSdo1PDoNJG87c9xn9lMGxjB31YsHa-Z-xrHO0=w480-h960-rw",
            "https://play-lh.googleusercontent.com/vLncGguWM4OxWbsRbp2EY2XIesgIlo0EXJer_QN_dMmx7Qlj3gS_F-xSuce5qrzpBQQ=w480-h960-rw",
            "https://play-lh.googleusercontent.com/sz7wOmo2GEOXh6nlhhF2Q2HYMwhNJkWXqjG9-n9TsR8wHxnXYDGtLHZUOEWkY9gKWZc=w480-h960-rw",
            "https://play-lh.googleusercontent.com/Xan209vgMxQpCKYOyLUko6oOa-sSrwLehIkHKoUHdACl16VDzEKHhBo4twN9RPj2Upc=w480-h960-rw",
            "https://play-lh.googleusercontent.com/XydENpOba9AL5SRb4ETnuSopGTpK-Ycfh42CMKq9GDSeCiq5y4uBfDgDHUcx5BMCPBA=s96-rw",
            "https://play-lh.googleusercontent.com/nGiKYgx5Klzv2LwQQxDsrkloaHeWQpjbreEM70PERUptcTVEdE_9hCJzfd5hu89knA=w480-h960-rw",
            "https://play-lh.googleusercontent.com/WjR1fkuJs3ndI52Hml41J_ZKLAS5W4Ip9i1d-yXiNrDQ_MTxkWBZZw15qgfc1juhbsU=w480-h960-rw",
            "https://play-lh.googleusercontent.com/fxhxsipJzWJxua32GEwer40ophFrGOim-HfFL9WlGGaWNnXo2_M3_RoDEpwGUaGro8X_=w480-h960-rw",
            "https://play-lh.googleusercontent.com/M-02MuktgsV7f-uql9tepcK1KXy8Z1eLsOZJl1Q9-w1FADKyox6YlbeI4T68st-CsuQ=s96-rw",
            "https://play-lh.googleusercontent.com/gpKF8vaJvJxjxn3MeqnNgcZf0JHmnQ4xWIq69oKaoFxSaECfKmpESmQF8mTHlLdk2A=w480-h960-rw",
            "https://play-lh.googleusercontent.com/wNo1YFmaUCSn_oMPxtDePCJ2I7PpWeej3hcZa35SdJnCjXrvuC7JWn5DfCxT8tMINw=w480-h960-rw",
            "https://play-lh.googleusercontent.com/u4NvA2YCD0Q-pWCtfXF3IDg2NcearoHHOyM77mbfy4_ca57_nqT3OMfmdBjhz14lldw=w480-h960-rw",
            "https://play-lh.googleusercontent.com/ppslE2qSURSSvFD2RpYe-EdiP_1ltsmqjQjNtFJh--V5psE2Ohwu5iK2eJMEoMGMIGQ=w480-h960-rw",
            "https://play-lh.googleusercontent.com/LXp6R82t1wSTUgtxD7oTZvhJe5U1TOW4Diz_pOVmx2m0MwaSg65vlfaot0tBstfcS307=w480-h960-rw",
            "https://play-lh.googleusercontent.com/QaKF8-UKbZaLEEi0knbcLHL5oVwr3A8GO2N1akEoEmOm0nH-7useRuslXQ4L2tNgHdk=s96-rw",
            "https://play-lh.googleusercontent.com/Lqh7sB7yNEyEpX4Iv09kt4ZiNwdSGXIByy7VW4fAmIsyYO43AyDsDhcCgDYTdMpZQbgS=w480-h960-rw",
            "https://play-lh.googleusercontent.com/-dCO0JdY3Ew3hbzVdOj2y-ZrgB-Qt0j6FbRJQXJajv8XFLkjQTS4BBIQGHAhuj356w=w480-h960-rw",
            "https://play-lh.googleusercontent.com/LXeT5uwMscXz_7i4URSdWP53L8kSghGpcSmHnrSJouDwkwkjFkRgK3RJq_64SwLObg=w480-h960-rw",
    };


    /**
     * Package names, compared against the running app's package to decide which entry to hide. The
     * filter loop walks this array's length, so appNames and imageIds must be at least as long or
     * the copy throws ArrayIndexOutOfBoundsException.
     */
    private String[] packageNames = {
            "com.obtenex.abs_and_core",
            "com.obtenex.volleyball_conditioning",
            "com.obtenex.lacrosse_skills",
            "com.obtenex.ladder_drills",
            "com.obtenex.basketball_drills",
            "com.obtenex.badminton_strength",
            "com.obtenex.baseball_pitching_drills",
            "com.obtenex.basketball_dribbling",
            "com.obtenex.basketball_moves",
            "com.obtenex.basketball_shooting",
            "com.obtenex.suspension_bodyweight",
            "com.obtenex.boxing_training",
            "com.obtenex.brazilian_jitstu_training",
            "com.obtenex.flexibility",
            "com.obtenex.football_conditioning",
            "com.obtenex.sprinting_speed",
            "com.obtenex.judo",
            "com.obtenex.jump_single_leg",
            "com.obtenex.karate_mma",
            "com.obtenex.krav_maga_moves",
            "com.obtenex.boxing_footwork",
            "com.obtenex.military_special_forces",
            "com.obtenex.parkour_strength",
            "com.obtenex.rugby",
            "com.obtenex.soccer_skills",
            "com.obtenex.suspension_trainer",
            "com.obtenex.tennis_skills",
            "com.obtenex.jump_training"
    };

    /**
     * Display names shown in the grid, aligned by index with the other two arrays.
     */
    private String[] appNames = {
            "ABS core",
            "Volley Ball",
            "Lacrosse Training",
            "Aglity Ladder",
            "Basketball Drills",
            "Badminton Strength Training",
            "Baseball Pitching Training",
            "Basketball Dribbling",
            "Basketball Moves",
            "Basketball Shooting",
            "Bodyweight Exercise & Suspension Training",
            "Boxing Training",
            "Brazilian Jiu Jitsu Training",
            "Flexibility Workout Exercises",
            "Football - Speed & Agility",
            "Increase Sprinting Speed",
            "Judo Training",
            "Jump Higher - Single Leg Jump Training & Bounding",
            "Karate Training",
            "Krav Maga Moves & Techniques",
            "Learn to Box: Boxing Lessons",
            "Military Special Force Fitness",
            "Parkour Strength & Athleticism",
            "Rugby Strength & Conditioning",
            "Soccer Training",
            "Suspension Workouts - Full Body Strength Training",
            "Tennis Training",
            "Vertical Jump - Learn to Dunk"
    };

    @Override
    protected void initializeUi(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Two cells per row, so 27 remaining apps fill 14 rows, with the last row holding one
        // cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Must come before the adapter is constructed, because the adapter is given whatever the
        // three fields hold at that moment.
        filterAppsList();
        AppsAdapter appsAdapter = new AppsAdapter(getContext(), imageIds, packageNames, appNames);
        recyclerView.setAdapter(appsAdapter);
    }

    /**
     * Rebuilds the three arrays without the running app's entries and keeps the rest in their
     * original order. For example, "com.obtenex.suspension_trainer" sits at index 25. If that is
     * the running package, the arrays shrink from 28 to 27, and entries 26 and 27 move to 25 and
     * 26. If nothing matches, all 28 entries come back unchanged. Every matching entry is dropped,
     * so a second call finds nothing more to remove. The fragment must be attached, since
     * getContext() supplies the package name.
     */
    private void filterAppsList() {
        String currentAppPackageName = getContext().getPackageName();
        Log.d("currentAppPackageName ", currentAppPackageName);

        List<String> packageNames = new ArrayList<>();
        List<String> appNames = new ArrayList<>();
        List<String> imageIds = new ArrayList<>();
        for (int index = 0; index < this.packageNames.length; index++) {
            if (!this.packageNames[index].equals(currentAppPackageName)) {
                packageNames.add(this.packageNames[index]);
                appNames.add(this.appNames[index]);
                imageIds.add(this.imageIds[index]);
            }
        }
        // Writing the filtered lists back replaces the fields, so every later read, including the
        // adapter's, sees only the remaining apps.
        this.packageNames = packageNames.toArray(new String[0]);
        this.appNames = appNames.toArray(new String[0]);
        this.imageIds = imageIds.toArray(new String[0]);
    }

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static OtherAppsFragment newInstance() {
        OtherAppsFragment fragment = new OtherAppsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container (false), because the fragment manager adds
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_otherapps, container, false);
    }
}
