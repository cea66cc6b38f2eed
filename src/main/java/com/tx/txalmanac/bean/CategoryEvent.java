/*
 * Carries one category change: the new name, the old name, the kind of handling and an id.
 */
package com.tx.txalmanac.bean;

/**
 * EventBus event sent when a reminder category is renamed ("edit") or removed ("delete").
 */
public class CategoryEvent {
    /**
     * Has a setter but no getter, so receivers of the event cannot read the id.
     */
    private int id;
    private String categoryName;
    /**
     * Sent with the new name, so a receiver can find entries under the old name and move them to
     * the new one.
     */
    private String oldCategoryName;
    private String handleType;

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getOldCategoryName() {
        return oldCategoryName;
    }

    public void setOldCategoryName(String oldCategoryName) {
        this.oldCategoryName = oldCategoryName;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }
}
