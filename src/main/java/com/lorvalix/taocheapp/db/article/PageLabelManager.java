/*
 * Lazy singleton over PageLabelDao that stores and reads the page label list. savePageLabels adds
 * rows without clearing first; clearPageLabels is the separate call that empties the table.
 */
package com.lorvalix.taocheapp.db.article;

import com.ralvadex.netlib.model.PageLabelListModel;
import com.lorvalix.taocheapp.db.dao.PageLabelDao;

import java.util.List;

/**
 * 分页列表管理类
 */
public class PageLabelManager {
    private static PageLabelManager instance;

    private PageLabelManager() {
    }

    public static PageLabelManager getInstance() {
        if (instance == null) {
            instance = new PageLabelManager();
        }
        return instance;
    }


    public int clearPageLabels() {
        return PageLabelDao.getInstance().deleteAll();
    }

    public int savePageLabels(List<PageLabelListModel> pageLabels) {
        // Returns how many models were handed to insert, not a count from the database; a null
        // list returns 0.
        int size = 0;
        if (pageLabels != null) {
            for (PageLabelListModel fpm : pageLabels) {
                PageLabelDao.getInstance().insert(fpm);
                size++;
            }
        }
        return size;
    }


    /********************************************获取分页标签信息*****************************************************/

    public List<PageLabelListModel> getPageLabels() {
        return PageLabelDao.getInstance().queryAll();
    }
}
