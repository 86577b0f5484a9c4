/*
 * Overrides only the two hooks that showPrice calls, swapping the label and taking the headline
 * from the business price. Layout, range, rows and charts come unchanged from the buyer page.
 */
package com.lorvalix.taocheapp.valuation.ui;

/**
 * A valuation result seen by a seller: the same page as the buyer's, headed by what a dealer would
 * pay for the car.
 */
public class ValuationSellerDetailActivity extends ValuationBuyerDetailActivity {

    @Override
    protected String getPriceLabel() {
        return "卖车参考价";
    }

    @Override
    protected String getHeadlinePrice() {
        return mData.getBusinessPrice();
    }
}
