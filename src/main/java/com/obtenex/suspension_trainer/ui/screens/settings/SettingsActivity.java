/*
 * Hosts the settings screen: it builds a SettingsComponent, injects its presenter and places a
 * SettingsFragment in the base content container. onCreate sets the layout, creates and keeps the
 * component, looks up the toolbar, title and resume views and attaches their listeners.
 * initializeUi styles the toolbar and commits the fragment. getSettingsComponent exposes the
 * stored component, so code that needs the settings graph can reuse this instance and its cached
 * presenters.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.AbstractSettingsActivity;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragment;

import javax.inject.Inject;

public class SettingsActivity extends AbstractSettingsActivity implements SettingsContract.View {

    private SettingsComponent mComponent;
    /**
     * Asset path read by initializeUi; createFromAsset throws a RuntimeException if the file is
     * not in the assets folder.
     */
    private static final String FONT_CONDENSED = "fonts/futura-condensed-medium.otf";

    Toolbar mToolbar;
    TextView mTitle, mSettingsResume;
    @Inject
    SettingsContract.Presenter mSettingsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
        super.onCreate(savedInstanceState);
        // Casting the application context assumes the app's Application class is
        // WorkoutApplication; otherwise this throws ClassCastException.
        mComponent = DaggerSettingsComponent.builder()
                .workoutAppComponent(((WorkoutApplication)getApplicationContext()).getWorkoutAppComponent())
                .settingsModule(new SettingsModule(this))
                .build();
        // mSettingsPresenter stays null until this injection runs.
        mComponent.inject(this);

        mToolbar = findViewById(R.id.tool_bar);
        mTitle = findViewById(R.id.toolbar_title);
        mSettingsResume = findViewById(R.id.settings_resume);
        setListeners();
        mSettingsResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onResumeClicked();
            }
        });
    }

    @Override
    protected void initializeUi() {
        setSupportActionBar(mToolbar);
        // Toolbar styling happens only when the support action bar was set; the fragment
        // transaction below runs either way.
        if(getSupportActionBar() !=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.chevron_left);
            getSupportActionBar().setTitle("");
            mTitle.setText(R.string.settings_toolbar_title);
            mTitle.setAllCaps(true);
            trackEvent(SettingsActivity.class.getSimpleName());
            Typeface typeface = Typeface.createFromAsset(getAssets(),FONT_CONDENSED);
            mTitle.setTypeface(typeface);

            mToolbar.setNavigationIcon(R.drawable.toolbar_arrow_white);
            // This listener and the one in setListeners both target mToolbar, so whichever runs
            // last decides whether the arrow calls finish() or onBackPressed().
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // replace removes any fragment already in the container, so running this again swaps in a
        // new SettingsFragment instead of stacking one; the transaction is not added to the back
        // stack.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_base_content, SettingsFragment.newInstance(true, true))
                .commit();
    }


    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Resume acts as Back and returns to the previous screen.
     */
    void onResumeClicked() {
        onBackPressed();
    }

    @Override
    public SettingsComponent getSettingsComponent() {
        return mComponent;
    }


}
