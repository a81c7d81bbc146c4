package com.obtenex.suspension_trainer.ui.screens.auth.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragment;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginResetFragment;

/**
 * Log-in screen: the login page, and on top of it the reset-password page. A login sets
 * RESULT_OK (done by LoginFragment), so callers waiting on their request code go on.
 */
public class LoginActivity extends ObtenexActivity {

    /**
     * Null until onCreate builds it. Pages read it through getLoginComponent.
     */
    private LoginComponent mComponent;

    private View mBack;
    private View mProgress;

    /**
     * Carries no extras. A login result reaches the caller only when started for result.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class can already bind its views.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);

        // Built before the pages are added: they inject themselves from it in onCreateView.
        mComponent = DaggerLoginComponent.builder()
                .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
                .loginModule(new LoginModule())
                .build();

        mBack = findViewById(R.id.login_activity_back);
        mProgress = findViewById(R.id.login_progress);

        // After a re-creation the fragment manager restores the pages itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_base_content, LoginFragment.newInstance())
                    .commit();
        }
    }

    //Allows access to Component for manually injecting the pages.
    public LoginComponent getLoginComponent() {
        return mComponent;
    }

    @Override
    protected void initializeUi() {
        // Closing without a login leaves the default result, RESULT_CANCELED.
        mBack.setOnClickListener(view -> finish());
    }

    public void showProgress() {
        // Shown by the pages while they work. onLoginFailed hides it again.
        mProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * "Forgot password": the reset page goes on top of the login page, which stays, since its
     * Google client may exist only once in this activity.
     */
    public void onPageOneFinished() {
        // add, not replace, keeps the login page's view underneath. addToBackStack lets back or
        // popBackStack remove only the reset page.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_base_content, LoginResetFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    /**
     * The reset was sent: back to the login page.
     */
    public void onPageTwoFinished() {
        // Pops only the reset transaction, and does so asynchronously. With an empty back stack it
        // does nothing.
        getSupportFragmentManager().popBackStack();
    }
}
