/*
 * Read-only model of one group of inspection check results, with a nested list of items whose
 * HasIssues flag marks each one normal or abnormal. The class exposes only getters, so the shown
 * code never assigns these fields.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming fields changes it and prevents reading previously serialized instances.
 */
public class CheckGroupListModel implements Serializable {
    private String Id;

    public String getId() {
        return Id;
    }

    public String getText() {
        return Text;
    }

    public String getAnchor() {
        return Anchor;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    public String getCheckDescription() {
        return CheckDescription;
    }

    /**
     * Returns the stored list itself, not a copy. Callers that modify it change this model, and
     * the result is null when no list was set.
     */
    public List<ItemListModel> getItemList() {
        return ItemList;
    }

    public String getContent() {
        return Content;
    }

    private String Text;
    private String Anchor;//小标题
    private String Content;//注意内容
    private String CheckNumber;
    private String CheckDescription;
    private List<ItemListModel> ItemList;

    /**
     * ItemListModel is a non-static inner class, so each item carries a reference to its enclosing
     * CheckGroupListModel. Serializing an item therefore serializes that group as well.
     */
    public class ItemListModel implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public String getText() {
            return Text;
        }

        public String getIssueNumber() {
            return IssueNumber;
        }

        public String getHasIssues() {
            return HasIssues;
        }

        private String Text;
        private String IssueNumber;
        /**
         * The flag is a String. Compare it with "1" or "0" using equals, not as a number, and
         * treat null as unknown.
         */
        private String HasIssues;//0为正常，1为异常
    }
}
