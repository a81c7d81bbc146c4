package com.obtenex.suspension_trainer.ui.screens.library.filter;

import com.obtenex.suspension_trainer.data.model.Data;

/**
 * Filter screen of the library: the program's filter groups and the user's working choice.
 */
public interface FilterContract {

    interface View {
        void onFiltersFound(Data.FilterCollection collection);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void getFilters();

        void saveFilter();

        /**
         * Toggles id in the working list for that type; nothing is stored until saveFilter.
         */
        void updateFilter(int id, Data.FilterType type);

        boolean isInFilter(int id, Data.FilterType type);

        /**
         * Lets the view refuse to deselect the only chosen filter in a group.
         */
        boolean isLastFilter(int id, Data.FilterType type);
    }
}
