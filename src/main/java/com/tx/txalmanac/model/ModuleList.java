/*
 * Wraps the ModuleItem list given at construction; getModules returns that same list with no copy
 * or null check.
 */
package com.tx.txalmanac.model;

import com.tx.txalmanac.bean.ModuleItem;

import java.util.List;

public class ModuleList {
    private List<ModuleItem> modules;

    public ModuleList(List<ModuleItem> modules) {
        this.modules = modules;
    }

    public List<ModuleItem> getModules() {
        return modules;
    }
}
