/*
 * Mirrors the JSON tree of the workout-app answer for Gson. Data wraps one WorkoutApp, which holds
 * the app's settings and its lists of programs, trainers, beats categories, cards, audio
 * collections and images; the nested classes give the shapes for onboarding, audio collections and
 * library filters. Every class implements Serializable with serialVersionUID 1L, so the whole tree
 * can be written with Java serialization. Each nested class is static, so it serializes without an
 * outer Data instance. Keys missing from an answer leave object and list fields null and int or
 * boolean fields at 0 or false, so readers must null-check lists before iterating them.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the workout-app answer: GET workout_apps/{id}, android_workout_app/{id} and
 * workout_apps/{id}/last_updated. The whole object is saved and read back by the DataManager.
 */
public class Data implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until Gson fills it; an answer without the workout_app key gives a Data whose getter
     * returns null.
     */
    @SerializedName("workout_app")
    private WorkoutApp workoutApp;

    public Data() {
    }

    public WorkoutApp getWorkoutApp() {
        return workoutApp;
    }

    /**
     * The app block. GET .../training_program_by_workout_app and
     * .../home_screen_image_collection answer a bare WorkoutApp carrying only the lists they are about.
     */
    public static class WorkoutApp implements Serializable {

        /**
         * All model classes keep this at 1L; changing it, or changing the fields incompatibly,
         * makes objects saved earlier fail to read back with InvalidClassException.
         */
        private static final long serialVersionUID = 1L;

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        /**
         * Stored as the server's raw string; nothing here parses it into a date.
         */
        @SerializedName("last_updated")
        private String lastUpdated;
        @SerializedName("female")
        private boolean female;
        /**
         * An int, so a missing key gives 0 rather than null, and this getter cannot tell an absent
         * key from a real id of 0.
         */
        @SerializedName("default_training_program_id")
        private int defaultTrainingProgramId;
        @SerializedName("training_programs")
        private List<TrainingProgram> trainingPrograms;
        @SerializedName("paywall_media_collection")
        private PaywallMediaCollection paywallMediaCollection;
        @SerializedName("onboarding_material")
        private OnboardingMaterial onboardingMaterial;
        /**
         * Plain URL strings, unlike the other lists here, which hold objects.
         */
        @SerializedName("home_screen_images")
        private List<String> homeScreenImages;
        @SerializedName("trainers")
        private List<Trainer> trainers;
        @SerializedName("beats_categories")
        private List<BeatsCategory> beatsCategories;
        @SerializedName("beats_audio_cards")
        private List<BeatsAudioCard> beatsAudioCards;
        /**
         * Each audio collection embeds its own card list, separate from the app-level
         * beatsAudioCards list above.
         */
        @SerializedName("audio_collections")
        private List<AudioCollection> audioCollections;

        public WorkoutApp() {
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLastUpdated() {
            return lastUpdated;
        }

        public boolean isFemale() {
            return female;
        }

        public int getDefaultTrainingProgramId() {
            return defaultTrainingProgramId;
        }

        /**
         * Returns the list Gson built, not a copy, so a caller that changes it changes the held
         * object.
         */
        public List<TrainingProgram> getTrainingPrograms() {
            return trainingPrograms;
        }

        /**
         * A single object rather than a list; it is null when the answer does not include it, as
         * in the bare WorkoutApp answers.
         */
        public PaywallMediaCollection getPaywallMediaCollection() {
            return paywallMediaCollection;
        }

        public OnboardingMaterial getOnboardingMaterial() {
            return onboardingMaterial;
        }

        public List<String> getHomeScreenImages() {
            return homeScreenImages;
        }

        public List<Trainer> getTrainers() {
            return trainers;
        }

        public List<BeatsCategory> getBeatsCategories() {
            return beatsCategories;
        }

        public List<BeatsAudioCard> getBeatsAudioCards() {
            return beatsAudioCards;
        }

        public List<AudioCollection> getAudioCollections() {
            return audioCollections;
        }
    }

    /**
     * Carries only the onboarding background image URL.
     */
    public static class OnboardingMaterial implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("background_image_url")
        private String backgroundImageUrl;

        public OnboardingMaterial() {
        }

        public String getBackgroundImageUrl() {
            return backgroundImageUrl;
        }
    }

    /**
     * A home-screen collection of beats cards, looked up by its int id.
     */
    public static class AudioCollection implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("beats_audio_cards")
        private List<BeatsAudioCard> beatsAudioCards;

        public AudioCollection() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<BeatsAudioCard> getBeatsAudioCards() {
            return beatsAudioCards;
        }
    }

    /**
     * GET training_programs/{id}/library_filters: the library filters of one program.
     */
    public static class FilterCollection implements Serializable {

        /**
         * Holds four lists, one for each FilterType value. A Filter is an id and a name, and the
         * ids chosen from these lists are what FilterList sends.
         */
        private static final long serialVersionUID = 1L;

        @SerializedName("categories")
        private List<Filter> categories;
        @SerializedName("skill_levels")
        private List<Filter> skillLevels;
        @SerializedName("people")
        private List<Filter> people;
        @SerializedName("equipment")
        private List<Filter> equipment;

        public FilterCollection() {
        }

        public List<Filter> getCategories() {
            return categories;
        }

        public List<Filter> getSkillLevels() {
            return skillLevels;
        }

        public List<Filter> getPeople() {
            return people;
        }

        public List<Filter> getEquipment() {
            return equipment;
        }
    }

    /**
     * The id is the value that goes into the matching id list of FilterList; the name is the label
     * for that id.
     */
    public static class Filter implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public Filter() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Names which of FilterCollection's four lists a filter comes from: CATEGORY for categories,
     * SKILL_LEVEL for skillLevels, PEOPLE for people and EQUIPMENT for equipment.
     */
    public static enum FilterType {
        CATEGORY, SKILL_LEVEL, PEOPLE, EQUIPMENT
    }
}
