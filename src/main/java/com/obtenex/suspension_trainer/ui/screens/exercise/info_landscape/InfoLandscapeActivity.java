/*
 * Shows a swipeable set of info pages for one exercise in landscape form. The exercise position
 * arrives as an int extra from getNewIntent and stays 0 when the intent has no extras. That
 * position and DetailsContext.LANDSCAPE go to the injected presenter, whose result feeds an
 * InfoDrawerAdapter on the pager, with a circle indicator bound to it. onCreate looks up the views
 * and injects the presenter before calling super.onCreate, and initializeUi then sets up the
 * toolbar and pager from them.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.ui.screens.details.InfoDrawerAdapter;
import com.obtenex.suspension_trainer.ui.screens.exercise.DaggerExerciseComponent;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseModule;
import com.obtenex.suspension_trainer.utils.DetailsContext;
import com.viewpagerindicator.CirclePageIndicator;

import javax.inject.Inject;

public class InfoLandscapeActivity extends ObtenexActivity {

    TextView mTitle;

    TextView mQuit;

    ImageView mSettings;

    ViewPager mPager;

    CirclePageIndicator mIndicator;

    Toolbar mToolbar;

    @Inject
    InfoLandscapeContract.Presenter mPresenter;

    /**
     * Exercise index passed to the presenter; it stays 0 when the intent carries no extras.
     */
    private int mPosition = 0;

    public static Intent getNewIntent(Context context, int position){
        Intent intent = new Intent(context, InfoLandscapeActivity.class);
        // The key must match the one read back in onCreate.
        intent.putExtra("exercisePosition",position);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_info);

        if (getIntent().getExtras() != null)
            mPosition = getIntent().getExtras().getInt("exercisePosition");

        mPager = findViewById(R.id.info_pager);
        mIndicator = findViewById(R.id.info_pager_indicator);
        mToolbar = findViewById(R.id.info_tool_bar);
        mTitle = findViewById(R.id.toolbar_title);
        mSettings = findViewById(R.id.toolbar_settings);
        mQuit = findViewById(R.id.toolbar_quit);

        // The cast requires the application context to be WorkoutApplication, since the exercise
        // component is built from its app-wide component; injection fills mPresenter, which
        // initializeUi uses.
        DaggerExerciseComponent.builder()
                .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
                .exerciseModule(new ExerciseModule(this))
                .build().inject(this);

        // super.onCreate comes after the views and mPresenter are assigned, and initializeUi reads
        // all of them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeUi() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Quit and settings from the shared toolbar layout are hidden, leaving only the title and
        // the up arrow.
        mQuit.setVisibility(View.GONE);
        mTitle.setText(R.string.info);
        mTitle.setAllCaps(true);
        mSettings.setVisibility(View.GONE);

        // The pager is forced to full height on this screen, whatever height the layout gives it.
        ViewGroup.LayoutParams params = mPager.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mPager.setLayoutParams(params);
        InfoDrawerAdapter infoDrawerAdapter = new InfoDrawerAdapter(
                this,
                mPresenter.getExerciseInfos(mPosition, DetailsContext.LANDSCAPE),
                DetailsContext.LANDSCAPE);
        mPager.setAdapter(infoDrawerAdapter);
        // setViewPager reads the pager's adapter to count the dots, so the adapter is set first.
        mIndicator.setViewPager(mPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled in initializeUi behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
