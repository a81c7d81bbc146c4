package com.obtenex.suspension_trainer.ui.screens.details;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.ExerciseInfo;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.VideoSelectionView;
import com.obtenex.suspension_trainer.utils.DetailsContext;

import java.util.List;

/**
 * Presenter base of the screens that show an exercise's info pages (the exercise drawer, the
 * landscape info screen) and play its video.
 */
public class BaseDetailsPresenter<V> extends BaseDataPresenter<V> {

    /**
     * The DataManager is handed to BaseDataPresenter and read back through getDataManager().
     */
    public BaseDetailsPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * The info pages of the exercise at exercisePosition in the current workout. Every context
     * reads the same workout list; the context only tells the adapter how to show the pages.
     */
    public List<ExerciseInfo> getExerciseInfos(int exercisePosition, DetailsContext detailsContext) {
        // An exercisePosition outside the current group list throws IndexOutOfBoundsException from
        // List.get.
        return getDataManager().getCurrentGroupExercises().get(exercisePosition).getExercise().getExerciseInfos();
    }

    /**
     * True when the video setting, stored as a VideoSelectionView.VideoPlayer ordinal, is YouTube
     * rather than the downloaded video.
     */
    public boolean playYouTube() {
        // Comparing with the enum ordinal ties the stored value to VideoPlayer's declaration
        // order. Reordering the enum changes what saved settings mean.
        return getDataManager().getPrefSettingsVideoPlayer() == VideoSelectionView.VideoPlayer.YOUTUBE.ordinal();
    }
}
