/*
 * Holds a member's coin and sign-in summary, plus a mall URL. The int counters and flags have
 * plain accessors and no validation.
 */
package com.ralvadex.netlib.model;

public class MemberInfoModel {
    private int UserCoinNumber;
    private int SignInNumber;
    /**
     * SignInStatus and IsShowCoinSystem are int codes whose meanings are not defined here. Both
     * read 0 when never set.
     */
    private int SignInStatus;
    private String ShoppingMallUrl;
    /**
     * ChargedCoinNumber and UserCoinNumber are separate counters. Nothing here keeps one in step
     * with the other or stops either from going negative.
     */
    private int ChargedCoinNumber;
    private int IsShowCoinSystem;

    public int getIsShowCoinSystem() {
        return IsShowCoinSystem;
    }

    public void setIsShowCoinSystem(int isShowCoinSystem) {
        IsShowCoinSystem = isShowCoinSystem;
    }

    public int getSignInStatus() {
        return SignInStatus;
    }

    public void setSignInStatus(int signInStatus) {
        SignInStatus = signInStatus;
    }

    public int getSignInNumber() {
        return SignInNumber;
    }

    public void setSignInNumber(int signInNumber) {
        SignInNumber = signInNumber;
    }

    public int getUserCoinNumber() {
        return UserCoinNumber;
    }

    public void setUserCoinNumber(int userCoinNumber) {
        UserCoinNumber = userCoinNumber;
    }

    public String getShoppingMallUrl() {
        return ShoppingMallUrl;
    }

    /**
     * The URL is stored as given, with no format check.
     */
    public void setShoppingMallUrl(String shoppingMallUrl) {
        ShoppingMallUrl = shoppingMallUrl;
    }

    public int getChargedCoinNumber() {
        return ChargedCoinNumber;
    }

    public void setChargedCoinNumber(int chargedCoinNumber) {
        ChargedCoinNumber = chargedCoinNumber;
    }
}
