/*
 * getFilters uses the saved filter collection when there is one. Otherwise it fetches the current
 * program's collection on an IO thread, saves it under that program id and continues on the main
 * thread. Either path ends in onFilters, which loads the stored FilterList into mFilterList before
 * telling an attached view. updateFilter, isInFilter and isLastFilter then work on that list, and
 * saveFilter hands it back. All of them rely on getFilters having reached onFilters first.
 */
package com.obtenex.suspension_trainer.ui.screens.library.filter;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.FilterList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Holds a working copy of the chosen filters of the current program (every filter chosen until the
 * user saves a choice) and saves it on apply. The filter collection is the saved one; a program
 * whose filters were never fetched (the default program) gets them from the API first.
 */
public class FilterPresenter extends BaseDataPresenter<FilterContract.View>
        implements FilterContract.Presenter {

    /**
     * Filter list from DataManager; updateFilter changes the id lists it returns, and saveFilter
     * passes it back to be stored.
     */
    private FilterList mFilterList;
    /**
     * Kept so detachView can dispose a pending fetch; a second fetch replaces the reference to the
     * first.
     */
    private Disposable mDisposable;

    @Inject
    public FilterPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getFilters() {
        Data.FilterCollection collection = getDataManager().getLibraryFilters();
        if (collection != null) {
            onFilters(collection);
            return;
        }
        final int programId = getDataManager().getCurrentTrainingProgramId();
        mDisposable = getDataManager().getFilterCollection(programId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Data.FilterCollection>() {
                    @Override
                    public void onNext(Data.FilterCollection filterCollection) {
                        // The program id was captured before the request, so the result is saved
                        // under the program that was current when it started.
                        getDataManager().saveFilterCollection(programId, filterCollection);
                        onFilters(filterCollection);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onFilters(Data.FilterCollection collection) {
        mFilterList = getDataManager().getFilterList();
        // The view may have detached while the request ran, so it is checked before use.
        if (getMvpView() != null) {
            getMvpView().onFiltersFound(collection);
        }
    }

    @Override
    public void saveFilter() {
        // Null until onFilters has run; in that case nothing is stored.
        if (mFilterList != null) {
            getDataManager().saveFilterList(mFilterList);
        }
    }

    @Override
    public void updateFilter(int id, Data.FilterType type) {
        // Toggles membership: with ids [2, 5], id 5 is removed, leaving [2], and id 7 is added,
        // giving [2, 5, 7].
        List<Integer> ids = getIds(type);
        if (ids.contains(id)) {
            // Integer.valueOf selects remove(Object); remove(int) would treat the id as an index.
            ids.remove(Integer.valueOf(id));
        } else {
            ids.add(id);
        }
    }

    @Override
    public boolean isInFilter(int id, Data.FilterType type) {
        return getIds(type).contains(id);
    }

    /**
     * True when id is the only chosen filter of its group, which may not be left empty.
     */
    @Override
    public boolean isLastFilter(int id, Data.FilterType type) {
        List<Integer> ids = getIds(type);
        // With ids [4], id 4 gives true; with [4, 6], either id gives false, and with [4], id 6
        // also gives false.
        return ids.size() == 1 && ids.contains(id);
    }

    @Override
    public void detachView() {
        // Disposing cancels a pending fetch so its onNext does not save or notify after detach.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.detachView();
    }

    private List<Integer> getIds(Data.FilterType type) {
        // Every type other than the three named cases maps to the equipment ids; mFilterList must
        // already be loaded.
        switch (type) {
            case CATEGORY:
                return mFilterList.getCategoryIds();
            case SKILL_LEVEL:
                return mFilterList.getSkillLevelIds();
            case PEOPLE:
                return mFilterList.getPeopleIds();
            default:
                return mFilterList.getEquipmentIds();
        }
    }
}
