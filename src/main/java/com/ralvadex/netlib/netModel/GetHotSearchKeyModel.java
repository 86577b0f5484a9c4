/*
 * Carries a hot-search response as a result string plus a list of suggestion strings on top of the
 * BaseBean fields, with plain accessors and no processing.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.util.List;

public class GetHotSearchKeyModel extends BaseBean {
    private String Result;
    /**
     * Null unless set; getSuggestItems hands back this same list.
     */
    private List<String> SuggestItems;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public List<String> getSuggestItems() {
        return SuggestItems;
    }

    public void setSuggestItems(List<String> suggestItems) {
        SuggestItems = suggestItems;
    }
}
