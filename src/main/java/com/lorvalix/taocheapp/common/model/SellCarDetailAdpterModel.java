/*
 * Adds to the common car detail the sell-car draft it was built from; the no-argument constructor
 * leaves the draft null, and nothing here sets it later.
 */
package com.lorvalix.taocheapp.common.model;

import com.ralvadex.netlib.model.SellCarModel;

import java.io.Serializable;

/**
 * The detail of a car the user sells, with the sell-car draft it was made from (null when it comes
 * from a stored row).
 */
public class SellCarDetailAdpterModel extends BaseCarDetailModel implements Serializable {

    private SellCarModel mSellCarModel;

    public SellCarDetailAdpterModel() {
    }

    public SellCarDetailAdpterModel(SellCarModel sellCarModel) {
        this.mSellCarModel = sellCarModel;
    }

    public SellCarModel getmSellCarModel() {
        return mSellCarModel;
    }
}
