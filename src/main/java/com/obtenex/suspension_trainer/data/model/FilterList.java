/*
 * Built by the app and serialized by Gson as a request body: a training program id plus four lists
 * of chosen filter ids. The lists start empty and the getters return them live, so a caller can
 * add ids to them directly or replace them through the setters.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body of POST exercises/filter: the chosen filter ids per Data.FilterType for one program.
 */
public class FilterList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("training_program_id")
    private int trainingProgramId;
    /**
     * Starts as an empty list so an unused filter type is sent as [] rather than left out; by
     * default Gson omits fields that are null.
     */
    @SerializedName("category_ids")
    private List<Integer> categoryIds = new ArrayList<>();
    @SerializedName("skill_level_ids")
    private List<Integer> skillLevelIds = new ArrayList<>();
    @SerializedName("people_ids")
    private List<Integer> peopleIds = new ArrayList<>();
    @SerializedName("equipment_ids")
    private List<Integer> equipmentIds = new ArrayList<>();

    public FilterList() {
    }

    public List<Integer> getCategoryIds() {
        return categoryIds;
    }

    public List<Integer> getSkillLevelIds() {
        return skillLevelIds;
    }

    public List<Integer> getPeopleIds() {
        return peopleIds;
    }

    public List<Integer> getEquipmentIds() {
        return equipmentIds;
    }

    /**
     * The program id has only a setter; it stays 0 if this is never called.
     */
    public void setTrainingProgramId(int trainingProgramId) {
        this.trainingProgramId = trainingProgramId;
    }

    /**
     * Keeps the given list itself, not a copy. Passing null makes Gson leave the key out under its
     * default settings.
     */
    public void setCategoryIds(List<Integer> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setSkillLevelIds(List<Integer> skillLevelIds) {
        this.skillLevelIds = skillLevelIds;
    }

    public void setPeopleIds(List<Integer> peopleIds) {
        this.peopleIds = peopleIds;
    }

    public void setEquipmentIds(List<Integer> equipmentIds) {
        this.equipmentIds = equipmentIds;
    }
}
