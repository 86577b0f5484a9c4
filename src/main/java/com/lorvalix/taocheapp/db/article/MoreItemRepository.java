/*
 * Forwards the more-items list to the shared ToolItemDao and holds no state beyond its lazily
 * created singleton. saveMoreItems hands the whole list to replaceAll and returns its result, and
 * loading, clearing and counting each make one DAO call.
 */
package com.lorvalix.taocheapp.db.article;

import com.ralvadex.netlib.model.MoreItemListModel;
import com.lorvalix.taocheapp.db.dao.ToolItemDao;

import java.util.List;

public class MoreItemRepository {

    private static MoreItemRepository instance;

    public static MoreItemRepository getInstance() {
        if (instance == null) {
            instance = new MoreItemRepository();
        }
        return instance;
    }

    private MoreItemRepository() {
    }

    public boolean saveMoreItems(List<MoreItemListModel> models) {
        return ToolItemDao.getInstance().replaceAll(models);
    }

    public List<MoreItemListModel> loadMoreItems() {
        return ToolItemDao.getInstance().queryAll();
    }

    public void clearMoreItems() {
        ToolItemDao.getInstance().clear();
    }

    public int countMoreItems() {
        return ToolItemDao.getInstance().count();
    }
}
