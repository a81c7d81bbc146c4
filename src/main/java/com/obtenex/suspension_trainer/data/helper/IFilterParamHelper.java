package com.obtenex.suspension_trainer.data.helper;

import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.FilterList;

/**
 * The library filters of each program and the user's chosen filters, saved per program, and the
 * flag that tells the library to reload.
 */
public interface IFilterParamHelper {

    /**
     * The saved filters of the program, or null when none are saved.
     */
    Data.FilterCollection getLibraryFilters(int trainingProgramId);

    /**
     * Replaces the saved collection; a chosen list already saved is kept, so getFilterList does
     * not pick up new filters.
     */
    void saveFilterCollection(int trainingProgramId, Data.FilterCollection filterCollection);

    /**
     * The chosen filters of the program: the saved choice, or else every filter of its saved
     * collection. A new object on each call, so the caller may edit it before saving.
     */
    FilterList getFilterList(int trainingProgramId);

    void saveFilterList(int trainingProgramId, FilterList filterList);

    /**
     * The flag lives in memory only, so it reads false after a restart.
     */
    boolean getShouldUpdateLibrary();

    void setShouldUpdateLibrary(boolean shouldUpdate);
}
