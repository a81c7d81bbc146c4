/*
 * Holds a program's levels answer as Gson reads it: the program id, its title and its weeks in
 * order. The program id has no getter here; Gson fills it, but it is not exposed.
 */
package com.obtenex.suspension_trainer.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * GET training_programs/{id}/levels: the program's title and its weeks.
 */
public class LevelsCollection implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("training_program_id")
    private int trainingProgramId;
    @SerializedName("title")
    private String title;
    @SerializedName("weeks")
    private List<Week> weeks;

    public LevelsCollection() {
    }

    public String getTitle() {
        return title;
    }

    public List<Week> getWeeks() {
        return weeks;
    }
}
