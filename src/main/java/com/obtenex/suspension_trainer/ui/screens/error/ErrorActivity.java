/*
 * Offers a retry after a failed load. The three flags arrive in this screen's intent and are
 * passed unchanged to a new BottleActivity when retry is tapped, after which this screen closes. A
 * missing extra is read as false.
 */
package com.obtenex.suspension_trainer.ui.screens.error;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;

/**
  * Shown when the loading screen could not fetch its data. Retry opens the loading screen again
  * with the same flags.
  */
public class ErrorActivity extends ObtenexActivity {

    /**
     * Extra keys for the three flags; getNewIntent writes them and retry reads them back.
     */
    private static final String FROM_SETTINGS_CHANGE = "fromSettingsChange";
    private static final String LOADING_WORKOUT = "loadingWorkout";
    private static final String IS_TECHNIQUE = "isTechnique";

    View mRetryButton;

    public static Intent getNewIntent(Context context, boolean fromSettingsChange, boolean loadingWorkout, boolean isTechnique) {
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra(FROM_SETTINGS_CHANGE, fromSettingsChange);
        intent.putExtra(LOADING_WORKOUT, loadingWorkout);
        intent.putExtra(IS_TECHNIQUE, isTechnique);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_error);
        mRetryButton = findViewById(R.id.retry_button);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeUi() {
        trackEvent("ErrorActivity");
        mRetryButton.setOnClickListener(v -> retry());
    }

    private void retry() {
        startActivity(BottleActivity.getNewIntent(this,
                getIntent().getBooleanExtra(FROM_SETTINGS_CHANGE, false),
                getIntent().getBooleanExtra(LOADING_WORKOUT, false),
                getIntent().getBooleanExtra(IS_TECHNIQUE, false)));
        // Removing this screen keeps it out of the back stack, so going back from the new screen
        // does not return here.
        finish();
    }
}
