/*
 * Gives the categories fragment the Beats categories straight from the DataManager. No request or
 * subscription is involved, so the presenter needs no disposable and makes no view callbacks.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.categories;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.BeatsCategory;

import java.util.List;

import javax.inject.Inject;

/**
 * Reads the Beats categories from the app data the DataManager already holds.
 */
public class BeatsCategoriesPresenter extends BaseDataPresenter<BeatsCategoriesContract.View>
        implements BeatsCategoriesContract.Presenter {

    @Inject
    public BeatsCategoriesPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public List<BeatsCategory> getCategories() {
        // No null or empty-list handling happens here; the fragment receives the DataManager's
        // result as is.
        return getDataManager().getBeatsCategories();
    }
}
