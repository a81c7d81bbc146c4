/*
 * The two outcomes a response's status field can take, matched by name.
 */
package com.obtenex.suspension_trainer.data.model;

public enum Status {
    SUCCESS, ERROR
}
