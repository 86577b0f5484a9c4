/*
 * Wraps ArticleDao for the article table, whose rows carry collect and read flags for each aid.
 * Write methods loop over a list, call the DAO one row at a time and report only the last result.
 * Lookups build parameterized selects and bind the flag as the string "1". Every method is
 * synchronized on the instance, and each instance owns its own DAO, so the lock only serialises
 * calls made through the same ArticleManager.
 */
package com.lorvalix.taocheapp.db.article;

import com.ralvadex.netlib.model.SenseArticleModel;
import com.lorvalix.taocheapp.db.dao.ArticleDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表管理类
 *
 */
public class ArticleManager {
    /**
     * The DAO is created per manager instance; this class keeps no shared singleton.
     */
    private ArticleDao dao = new ArticleDao();

    /**
     * 保存文章列表
     *
     * @param articleList 要保存的文章列表
     * @return 最后一条的插入结果, -1表示失败
     */
    public synchronized long saveArticles(List<SenseArticleModel> articleList) {
        // Starting at -1 means an empty list returns -1. A null list also returns -1, because
        // iterating it throws inside the try.
        long count = -1;
        try {
            for (SenseArticleModel car : articleList) {
                // Each call overwrites count, so the return value reflects only the last article.
                // An exception stops the loop and leaves the articles already inserted in place.
                count = dao.insertArticle(car);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 更新文章内容（根据aid）
     */
    public synchronized long updateArticles(List<SenseArticleModel> articleList) {
        long count = -1;
        try {
            if (articleList != null) {
                for (SenseArticleModel ArticleModel : articleList) {
                    // As with saves, only the last row's result is returned, and a null list gives
                    // -1.
                    count = dao.updateArticle(ArticleModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 查询文章是否收藏
     */
    public synchronized boolean isCollected(String aid) {
        SenseArticleModel articleModel = findCollectedArticle(aid);
        // True only when a row was found, that row has an aid and its collect flag is set. A null
        // or empty aid finds nothing and yields false.
        return articleModel != null && articleModel.getAid() != null && articleModel.hasCollect();
    }

    /**
     * 查询文章是否阅读过
     */
    public synchronized boolean isRead(String aid) {
        SenseArticleModel articleModel = findReadArticle(aid);
        return articleModel != null && articleModel.getAid() != null && articleModel.hasReaded();
    }

    /**
     * 根据文章id查询是否收藏过
     */
    public synchronized SenseArticleModel findCollectedArticle(String aid) {
        SenseArticleModel CarListModel = null;
        List<SenseArticleModel> carListModels = queryCollectedArticles(aid);
        if (carListModels != null && carListModels.size() > 0) {
            // Several rows may match one aid; the first one the DAO returns is used.
            return carListModels.get(0);
        }
        return CarListModel;
    }

    /**
     * 根据文章id查询是否阅读过
     */
    public synchronized SenseArticleModel findReadArticle(String aid) {
        SenseArticleModel CarListModel = null;
        List<SenseArticleModel> carListModels = queryReadArticles(aid);
        if (carListModels != null && carListModels.size() > 0) {
            return carListModels.get(0);
        }
        return CarListModel;
    }

    /**
     * 根据aid查询已经收藏的文章列表
     */
    public synchronized List<SenseArticleModel> queryCollectedArticles(String aid) {
        List<SenseArticleModel> carListModels = null;
        // A null or empty aid skips the query and returns null rather than an empty list, so
        // callers have to check for null.
        if (aid != null && !"".equals(aid)) {
            carListModels = new ArrayList<>();
            String sql = "select * from db_ucar_article where aid = ? and is_collect = ?";
            String paramaters[] = new String[]{aid, "1"};
            carListModels = dao.queryArticles(sql, paramaters);
        }
        return carListModels;
    }

    /**
     * 根据aid查询已经阅读的文章列表
     */
    public synchronized List<SenseArticleModel> queryReadArticles(String aid) {
        List<SenseArticleModel> carListModels = null;
        if (aid != null && !"".equals(aid)) {
            carListModels = new ArrayList<>();
            String sql = "select * from db_ucar_article where aid = ? and is_readed = ?";
            String paramaters[] = new String[]{aid, "1"};
            carListModels = dao.queryArticles(sql, paramaters);
        }
        return carListModels;
    }

    /**
     * 查询收藏的文章列表
     */
    public synchronized List<SenseArticleModel> getCollectedArticles() {
        List<SenseArticleModel> carListModels = new ArrayList<>();
        // Rows come newest first by last_modify_time. There is no paging, so every collected row
        // is loaded.
        String sql = "select * from db_ucar_article where is_collect = ? order by last_modify_time desc";
        String paramaters[] = new String[]{"1"};
        carListModels = dao.queryArticles(sql, paramaters);
        return carListModels;
    }

    /**
     * 保存单篇文章
     */
    public synchronized long saveArticle(SenseArticleModel businessModel) {
        long result = -1;
        try {
            result = dao.insertArticle(businessModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 批量删除文章
     */
    public synchronized void deleteArticles(List<String> articleIds) {
        if (articleIds != null && articleIds.size() > 0) {
            for (String aid : articleIds) {
                // Each deletion runs on its own. A failure is logged inside deleteArticle and the
                // remaining ids are still processed. Calling the synchronized deleteArticle from
                // here works because Java monitors are reentrant.
                deleteArticle(aid);
            }
        }
    }

    /**
     * 删除文章
     */
    public synchronized long deleteArticle(String aid) {
        // Returns -1 when the DAO throws; otherwise it returns whatever the DAO reports.
        long result = -1;
        try {
            result = dao.deleteArticle(aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
