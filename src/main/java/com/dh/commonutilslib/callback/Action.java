/*
 * A callback taking no arguments and returning nothing, run through execute.
 */
package com.dh.commonutilslib.callback;

public interface Action {

    void execute();
}
