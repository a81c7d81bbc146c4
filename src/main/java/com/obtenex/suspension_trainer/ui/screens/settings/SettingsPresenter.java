package com.obtenex.suspension_trainer.ui.screens.settings;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;

import javax.inject.Inject;

/**
 * Presenter of the settings host; the values themselves are handled by SettingsFragmentPresenter.
 */
public class SettingsPresenter extends BaseDataPresenter<SettingsContract.View>
        implements SettingsContract.Presenter {

    /**
     * Needs only the data manager. attachView and detachView are inherited from BaseDataPresenter.
     */
    @Inject
    public SettingsPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
