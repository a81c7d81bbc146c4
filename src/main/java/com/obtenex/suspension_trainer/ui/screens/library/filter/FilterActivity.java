/*
 * Lets the user pick library filters and returns RESULT_OK or RESULT_CANCELED to the caller.
 * onCreate builds the main screen component, injects the presenter and layout manager, and
 * attaches the view. initializeUi wires close and apply and asks the presenter for filters, which
 * arrive in onFiltersFound and fill the list through a FilterAdapter. The adapter's FilterCallback
 * calls land here and go straight to the presenter, which holds the selection; apply calls
 * saveFilter before finishing.
 */
package com.obtenex.suspension_trainer.ui.screens.library.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.ui.screens.main.DaggerMainScreenComponent;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenComponent;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenModule;

import javax.inject.Inject;

public class FilterActivity extends ObtenexActivity implements FilterContract.View, FilterAdapter.FilterCallback {
    /**
     * Kept so that getMainScreenComponent returns the same component after onCreate.
     */
    private MainScreenComponent mDaggerComponent;

    @Inject
    LinearLayoutManager mLayoutManager;

    @Inject
    FilterContract.Presenter mPresenter;

    RecyclerView mFilterList;

    TextView mApply;

    ImageView mClose;

    private FilterAdapter mAdapter = null;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, FilterActivity.class);
        // The bundle is empty; no options are passed to this screen.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filter);
        mDaggerComponent = DaggerMainScreenComponent.builder()
                .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
                .mainScreenModule(new MainScreenModule(this))
                .build();
        getMainScreenComponent().inject(this);
        mPresenter.attachView(this);

        mFilterList = findViewById(R.id.filter_list);
        mClose = findViewById(R.id.filter_close);
        mApply = findViewById(R.id.filter_apply);
        super.onCreate(savedInstanceState);
    }

    public MainScreenComponent getMainScreenComponent() {
        return mDaggerComponent;
    }

    @Override
    protected void initializeUi() {
        // Close and back both report RESULT_CANCELED and never call saveFilter.
        mClose.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        mApply.setOnClickListener(view -> {
            // saveFilter is called only on this path; the result is set before finish so the
            // caller receives RESULT_OK.
            setResult(RESULT_OK);
            mPresenter.saveFilter();
            finish();
        });
        mPresenter.getFilters();
    }

    @Override
    public void onFiltersFound(Data.FilterCollection collection) {
        // A new adapter is built each time filters arrive, while the injected layout manager is
        // reused.
        mAdapter = new FilterAdapter(collection, FilterActivity.this);
        mFilterList.setLayoutManager(mLayoutManager);
        mFilterList.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void updateFilter(int id, Data.FilterType type) {
        // Selection state lives in the presenter; these callbacks only forward the adapter's
        // requests.
        mPresenter.updateFilter(id, type);
    }

    @Override
    public boolean isInFilter(int id, Data.FilterType type) {
        return mPresenter.isInFilter(id, type);
    }

    @Override
    public boolean isLastFilter(int id, Data.FilterType type){
        return mPresenter.isLastFilter(id, type);
    }
}
