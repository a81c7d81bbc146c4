package com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape;

import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.details.BaseDetailsPresenter;

import javax.inject.Inject;

/**
 * Presenter of the landscape info pages; the pages come from BaseDetailsPresenter.getExerciseInfos.
 */
public class InfoLandscapePresenter extends BaseDetailsPresenter<InfoLandscapeContract.View>
        implements InfoLandscapeContract.Presenter {

    /**
     * DataManager is handed to BaseDetailsPresenter, which serves the info pages.
     */
    @Inject
    public InfoLandscapePresenter(DataManager dataManager) {
        super(dataManager);
    }
}
