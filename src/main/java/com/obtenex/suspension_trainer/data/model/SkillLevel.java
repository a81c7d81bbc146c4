/*
 * The three skill levels a Week carries, matched by Gson by name.
 */
package com.obtenex.suspension_trainer.data.model;

public enum SkillLevel {
    BEG, INT, ADV
}
