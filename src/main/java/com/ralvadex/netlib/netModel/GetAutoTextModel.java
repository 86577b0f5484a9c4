/*
 * Response bean extending BaseBean that holds search-box suggestions as a list of
 * AutoTextResultModel in suggestapp, with a plain getter and setter.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.AutoTextResultModel;

import java.util.List;

/**
 * 搜索框联想 Model
 */

public class GetAutoTextModel extends BaseBean{
    private List<AutoTextResultModel> suggestapp;

    public List<AutoTextResultModel> getSuggestapp() {
        return suggestapp;
    }

    public void setSuggestapp(List<AutoTextResultModel> suggestapp) {
        this.suggestapp = suggestapp;
    }
}
