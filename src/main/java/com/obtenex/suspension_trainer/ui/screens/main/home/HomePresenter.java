/*
 * Answers the home screen's queries by reading and writing state held in DataManager, and pushes
 * results to the attached view through getMvpView callbacks. The current week index and workout
 * number are stored in DataManager, so later workout lookups and downloads use whatever was last
 * set. Queries that depend on the current week return null or an empty list when no weeks exist.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.BeatsAudioCard;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.Week;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomePresenter extends BaseDataPresenter<HomeContract.View> implements HomeContract.Presenter {

    @Inject
    public HomePresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public boolean hasTrainer() {
        // A stored trainer value of 0 means no trainer has been chosen.
        return getDataManager().getPrefSettingsTrainer() != 0;
    }

    @Override
    public void setCurrentWeekIndex(int index) {
        getDataManager().setCurrentWeek(index);
    }

    @Override
    public void setCurrentWorkout(int workoutNum){
        Week week = getCurrentWeek();
        // The number is stored even when there is no week. The matching workout is looked up from
        // 1, so workout 1 reads index 0, and a number past the end of the week's list throws
        // IndexOutOfBoundsException.
        getDataManager().setCurrentWorkoutNum(workoutNum);
        if(week != null){
            getDataManager().setCurrentWorkout(week.getWorkouts().get(workoutNum - 1));
        }
    }

    @Override
    public int getCurrentWeekIndex() {
        return getDataManager().getCurrentWeekIndex();
    }

    @Override
    public List<Week> getWeeks() {
        return getDataManager().getWeeks();
    }


    @Override
    public Week getCurrentWeek() {
        List<Week> weeks = getWeeks();
        if(weeks.isEmpty()){
            return null;
        }else{
            // A stored index past the end falls back to the first week: with 4 weeks and index 6
            // stored, week 0 is returned.
            return weeks.get(getCurrentWeekIndex() < weeks.size() ? getCurrentWeekIndex() : 0);
        }
    }




    @Override
    public void checkIsSubscribed() {
        // Reads the flag from DataManager and hands it to the view, so a view must be attached.
        getMvpView().updateForSubscription(getDataManager().getIsUserSubscribed());
    }

    @Override
    public boolean getIsSubscribed(){
        return getDataManager().getIsUserSubscribed();
    }

    @Override
    public List<BeatsAudioCard> getBeatsCards(int categoryId) {
        // Without a current week, or without that week's skill level, an empty list is returned
        // instead of querying DataManager.
        if(getCurrentWeek() != null && getCurrentWeek().getSkillLevel() != null) {
            return getDataManager().getBeatsAudioCards(getCurrentWeek().getSkillLevel(), categoryId);
        }else{
            return new ArrayList<>();
        }
    }

    @Override
    public Data.AudioCollection getCollection(int collectionId) {
        return getDataManager().getAudioCollection(collectionId);
    }

    @Override
    public String getRandomImage(){
        List<String> images = getDataManager().getHomeScreenImages();
        // Math.random returns a value in [0, 1), so the scaled and truncated index lies in 0 to
        // size-1: with 5 images and 0.93 the index is 4. An empty list throws on get(0).
        return images.get((int)(Math.random() * images.size()));
    }

    @Override
    public void getCurrentWorkouts() {
        getCurrentWeek();
        List<String> images = new ArrayList<>();
        // Picks one random image per workout in DataManager's list, so pages may share an image.
        // The list then goes to the view's updateWorkouts.
        for(int i = 0; i < getDataManager().getWorkouts().size(); i++){
            images.add(getRandomImage());
        }

        getMvpView().updateWorkouts(images);

    }

    @Override
    public void getProgramTitle() {
        getMvpView().updateTitle(getDataManager().getTitle());
    }

    @Override
    public boolean isWorkoutDownloaded(int workoutNum) {
        return getDataManager().isWorkoutDownloaded(workoutNum);
    }

    @Override
    public boolean isTrainerAudioPersisted() {
        // Short-circuits when no trainer is set (0), so the audio check runs only for a chosen
        // trainer.
        return getDataManager().getPrefSettingsTrainer() != 0
                && getDataManager().isTrainerAudioPersisted(getDataManager().getPrefSettingsTrainer());
    }

    @Override
    public boolean areExercisesPersisted() {
        // Both the workouts and the exercises must be stored.
        return getDataManager().areWorkoutsPersisted() && getDataManager().areExercisesPersisted();
    }

    @Override
    public boolean isDownloadingCurrent(int workoutNum) {
        return getDataManager().isDownloadingCurrentWorkout(workoutNum);
    }

    @Override
    public int getCurrentTrainingProgramId() {
        return getDataManager().getCurrentTrainingProgramId();
    }
}
