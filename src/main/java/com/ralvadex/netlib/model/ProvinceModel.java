/*
 * Holds one province's numeric id, name and first letter. Unlike most models here it is not
 * Serializable, and pvcId reads 0 until set.
 */
package com.ralvadex.netlib.model;

public class ProvinceModel {
    private int pvcId;
    private String pvcName;
    /**拼音字母*/
    private String firstLetter;

    public void setPvcId(int pvcId) {
        this.pvcId = pvcId;
    }

    public void setPvcName(String pvcName) {
        this.pvcName = pvcName;
    }

    public int getPvcId() {
        return pvcId;
    }

    public String getPvcName() {
        return pvcName;
    }
    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
