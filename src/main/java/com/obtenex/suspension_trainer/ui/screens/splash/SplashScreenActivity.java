/*
 * Shows a launch icon for one second and then replaces itself with the onboarding screen.
 */
package com.obtenex.suspension_trainer.ui.screens.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.ui.screens.onboarding.OnboardingActivity;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Kept as a field so that onDestroy can cancel the pending navigation.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        ImageView centerIcon = findViewById(R.id.centerIcon);
        // For example, package com.obtenex.suspension_trainer looks for the drawable
        // splash_app_icon_com_obtenex_suspension_trainer.
        String iconName = "splash_app_icon_" + getPackageName().replace('.', '_');
        int drawableId = getResources().getIdentifier(iconName, "drawable", getPackageName());
        // getIdentifier returns 0 when no such drawable exists, so the default logo is used.
        int splashId = drawableId == 0 ? R.drawable.splash_logo_app : drawableId;
        centerIcon.setImageResource(splashId);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashScreenActivity.this, OnboardingActivity.class);
                SplashScreenActivity.this.startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so pressing Back from
                // onboarding does not return here.
                SplashScreenActivity.this.finish();
            }
        }, 1000);

    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay must not open onboarding afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
