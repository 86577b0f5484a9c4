/*
 * Response wrapper that adds one SenseArticleModel payload, held in data, to the fields it
 * inherits from BaseBean.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

public class ArticleDetailModel extends BaseBean implements Serializable {
    private SenseArticleModel data;

    public SenseArticleModel getData() {
        return this.data;
    }

    public void setData(SenseArticleModel data) {
        this.data = data;
    }
}
