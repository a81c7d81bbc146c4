package com.obtenex.suspension_trainer.ui.screens.beats.categories;

import com.obtenex.suspension_trainer.data.model.BeatsCategory;

import java.util.List;

/**
 * Contract of the Beats categories list.
 */
public interface BeatsCategoriesContract {

    /**
     * Empty because the fragment pulls the categories through getCategories and nothing is pushed
     * to it.
     */
    interface View {
    }

    interface Presenter {

        void attachView(View view);

        /**
         * The categories of the loaded app data, as a list the caller may reorder.
         */
        List<BeatsCategory> getCategories();
    }
}
