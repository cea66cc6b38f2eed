/*
 * Each row pairs a moduleType code and a display name with a sort position and an on/off flag.
 * LitePal maps all four fields to columns when rows are saved or read, and the class never sorts
 * or filters itself.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * A card of the home page; LitePal keeps which are added (isAdd) and their order (sort).
 */
public class ModuleItem extends DataSupport {
    private int moduleType;
    private String moduleName;
    /**
     * sort is a plain int that is only stored here, so ordering by it is left to whatever reads
     * the rows.
     */
    private int sort;
    private boolean isAdd;

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
