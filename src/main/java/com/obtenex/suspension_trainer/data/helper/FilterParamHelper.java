/*
 * Stores, per training program, the library's filter collection and the user's chosen filter ids
 * as FileUtils files named by a prefix plus the program id. Nothing is cached, so every read goes
 * to the file and returns a fresh object. getFilterList falls back to the saved collection when no
 * choice is saved, taking every category, skill level, people and equipment id from it. The
 * should-update-library flag is kept only in memory and starts false.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.FilterList;
import com.obtenex.suspension_trainer.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Saves each program's filter collection and chosen filters with FileUtils
 * ("library_filters-12" and "filter_list-12" for program 12).
 */
public class FilterParamHelper implements IFilterParamHelper {

    private static final String LIBRARY_FILTERS_FILE_NAME = "library_filters-";
    private static final String FILTER_LIST_FILE_NAME = "filter_list-";

    private Context mContext;
    /**
     * This flag is never written to a file, so it is false again after a restart.
     */
    private boolean mShouldUpdateLibrary = false;

    @Inject
    public FilterParamHelper(Context context) {
        mContext = context;
    }

    @Override
    public Data.FilterCollection getLibraryFilters(int trainingProgramId) {
        return (Data.FilterCollection) FileUtils.getSavedData(mContext,
                LIBRARY_FILTERS_FILE_NAME + trainingProgramId, Data.FilterCollection.class);
    }

    @Override
    public void saveFilterCollection(int trainingProgramId, Data.FilterCollection filterCollection) {
        FileUtils.saveData(mContext, LIBRARY_FILTERS_FILE_NAME + trainingProgramId, filterCollection);
    }

    @Override
    public FilterList getFilterList(int trainingProgramId) {
        FilterList filterList = (FilterList) FileUtils.getSavedData(mContext,
                FILTER_LIST_FILE_NAME + trainingProgramId, FilterList.class);
        // No saved choice means one is built from every id of the saved collection. When that
        // collection is missing too, the lists stay as a new FilterList has them.
        if (filterList == null) {
            filterList = new FilterList();
            Data.FilterCollection collection = getLibraryFilters(trainingProgramId);
            if (collection != null) {
                filterList.setCategoryIds(getIds(collection.getCategories()));
                filterList.setSkillLevelIds(getIds(collection.getSkillLevels()));
                filterList.setPeopleIds(getIds(collection.getPeople()));
                filterList.setEquipmentIds(getIds(collection.getEquipment()));
            }
        }
        // This is set on both the loaded and the built list, so the result always carries the id
        // that was asked for.
        filterList.setTrainingProgramId(trainingProgramId);
        return filterList;
    }

    @Override
    public void saveFilterList(int trainingProgramId, FilterList filterList) {
        FileUtils.saveData(mContext, FILTER_LIST_FILE_NAME + trainingProgramId, filterList);
    }

    @Override
    public boolean getShouldUpdateLibrary() {
        return mShouldUpdateLibrary;
    }

    @Override
    public void setShouldUpdateLibrary(boolean shouldUpdate) {
        mShouldUpdateLibrary = shouldUpdate;
    }

    private List<Integer> getIds(List<Data.Filter> filters) {
        List<Integer> ids = new ArrayList<>();
        // A null filter group yields an empty id list rather than null.
        if (filters != null) {
            for (Data.Filter filter : filters) {
                ids.add(filter.getId());
            }
        }
        return ids;
    }
}
