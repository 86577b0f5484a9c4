// Stand-in for the app's backend, which can't be had: articles, the buying guide, slides, new-car
// reviews (koubei), the home page, search texts, the ads, the app version and hot-fix answers, and
// the plain pages the app's web views open.
package com.lorvalix.standin.server;

import com.lorvalix.standin.server.StandInData.Ad;
import com.lorvalix.standin.server.StandInData.Article;
import com.lorvalix.standin.server.StandInData.Car;
import com.lorvalix.standin.server.StandInData.IdName;
import com.lorvalix.standin.server.StandInData.RecommendApp;
import com.lorvalix.standin.server.StandInData.Review;
import com.lorvalix.standin.server.StandInData.Series;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.lorvalix.standin.server.Cars.obj;

class Content {
    private final StandInData d;
    private final Cars cars;

    Content(StandInData d, Cars cars) {
        this.d = d;
        this.cars = cars;
    }

    // ---------------------------------------------------------------- articles

    private Map<String, Object> article(Article a) {
        long time = System.currentTimeMillis() - a.daysAgo * 86400000L;
        String url = d.base + "/article/" + a.aid + ".html";
        return obj("IsAd", "0", "Source", a.source, "Aid", a.aid, "ArticleTypeId", a.type, "ShortTitle", a.shortTitle,
                "FullTitle", a.fullTitle, "Image", d.img("article" + a.aid), "Hits", String.valueOf(a.hits),
                "LastModifyTime", Cars.date(time, "yyyy-MM-dd HH:mm"), "Url", url, "ShareUrl", url);
    }

    private Article find(String aid) {
        for (Article a : d.articles) {
            if (a.aid.equals(aid)) {
                return a;
            }
        }
        return null;
    }

    /** GetArticle (Aid): the article, its hits counted. */
    Map<String, Object> article(Req r) {
        Article a = find(r.s("aid"));
        if (a == null) {
            throw new StandInServer.Fail("文章不存在");
        }
        a.hits++;
        return article(a);
    }

    /** A new article of the type, published today. */
    String addArticle(String type, String title) {
        Article a = new Article();
        a.aid = String.valueOf(6001 + d.articles.size());
        a.type = type;
        a.shortTitle = title;
        a.fullTitle = title;
        a.source = "淘车编辑部";
        a.content = title;
        d.articles.add(a);
        return a.aid;
    }

    /** GetGuideList: the buying-guide steps, each with its articles. */
    List<Object> guideList(Req r) {
        List<Object> out = new ArrayList<>();
        for (IdName step : d.guideSteps) {
            List<Object> items = new ArrayList<>();
            for (Article a : d.articles) {
                if ("2".equals(a.type) && step.id.equals(a.step)) {
                    items.add(article(a));
                }
            }
            out.add(obj("TypeId", step.id, "TypeName", step.name, "ItemList", items));
        }
        return out;
    }

    /** GetNewsList (type, page, pagesize): the type's articles, newest first, paged. */
    Map<String, Object> newsList(Req r) {
        List<Article> list = new ArrayList<>();
        for (Article a : d.articles) {
            if (r.s("type").isEmpty() || "0".equals(r.s("type")) || a.type.equals(r.s("type"))) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingInt(a -> a.daysAgo));
        int size = r.i("pagesize", 10) > 0 ? r.i("pagesize", 10) : 10;
        int page = Math.max(1, r.i("page", 1));
        List<Object> items = new ArrayList<>();
        for (Article a : Cars.page(list, page, size)) {
            items.add(article(a));
        }
        return obj("PageIndex", String.valueOf(page), "PageCount", String.valueOf(Cars.pages(list.size(), size)),
                "RowCount", String.valueOf(list.size()), "ServerTime", Cars.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                "ItemList", items);
    }

    /** GetSlideList (count): the first count articles marked as slides. */
    List<Object> slideList(Req r) {
        return slides(r.i("count", 3));
    }

    private List<Object> slides(int count) {
        List<Object> out = new ArrayList<>();
        for (Article a : d.articles) {
            if (a.slide && out.size() < count) {
                out.add(article(a));
            }
        }
        return out;
    }

    Map<String, Object> homePage(Req r) {
        return cars.homePage(r, slides(5));
    }

    // ---------------------------------------------------------------- reviews (koubei)

    /** The series asked for (brandid), else the series of the car type (carid) or of the car (ucarid). */
    private Series series(Req r) {
        Series s = d.seriesById.get(r.i("brandid", 0));
        if (s == null && d.typesById.containsKey(r.i("carid", 0))) {
            s = d.typesById.get(r.i("carid", 0)).series;
        }
        Car c = d.carsById.get(r.i("ucarid", 0));
        if (s == null && c != null && d.type(c) != null) {
            s = d.type(c).series;
        }
        if (s == null) {
            throw new StandInServer.Fail("车系不存在");
        }
        return s;
    }

    private List<Review> reviews(Series s) {
        List<Review> out = new ArrayList<>();
        for (Review rv : d.reviews) {
            if (rv.serialId == s.id) {
                out.add(rv);
            }
        }
        out.sort(Comparator.comparingInt(rv -> rv.daysAgo));
        return out;
    }

    private Map<String, Object> review(Review rv) {
        String trim = d.typesById.containsKey(rv.carId) ? d.typesById.get(rv.carId).name : "";
        return obj("ID", rv.id, "TopicId", rv.id, "Lable", rv.score >= 4 ? "好评" : rv.score >= 3 ? "中评" : "差评",
                "CarTag", trim, "Title", rv.title, "TrimName", trim, "Content", rv.content, "User", rv.user,
                "Score", String.format(Locale.ROOT, "%.1f", rv.score),
                "DateTime", Cars.date(System.currentTimeMillis() - rv.daysAgo * 86400000L, "yyyy-MM-dd"));
    }

    private static List<String> topWords(List<Review> list, boolean good) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Review rv : list) {
            for (String w : good ? rv.good : rv.bad) {
                count.merge(w, 1, Integer::sum);
            }
        }
        List<String> words = new ArrayList<>(count.keySet());
        words.sort((a, b) -> count.get(b) - count.get(a));
        return words.size() > 4 ? words.subList(0, 4) : words;
    }

    /** GetNewCarDiscuss: the series' score, counts, good and bad words, and the first page of reviews. */
    Map<String, Object> discuss(Req r) {
        List<Review> list = reviews(series(r));
        double sum = 0;
        int good = 0;
        for (Review rv : list) {
            sum += rv.score;
            good += rv.score >= 4 ? 1 : 0;
        }
        List<Object> items = new ArrayList<>();
        for (Review rv : Cars.page(list, 1, d.reviewPageSize)) {
            items.add(review(rv));
        }
        return obj("Score", list.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / list.size()),
                "Description", list.size() + "人参与评价", "DiscussCount", String.valueOf(list.size()),
                "DiscussStatus", list.isEmpty() ? "0" : "1", "Percent", list.isEmpty() ? "0%" : (good * 100 / list.size()) + "%",
                "GoodWords", topWords(list, true), "BadWords", topWords(list, false), "ItemList", items,
                "RowCount", String.valueOf(list.size()));
    }

    /**
     * GetNewCarDiscussList (pindex): a page of the series' reviews. The first page comes with
     * GetNewCarDiscuss, so pindex counts the pages after it: 1 is the second page.
     */
    Map<String, Object> discussList(Req r) {
        List<Review> list = reviews(series(r));
        int page = Math.max(1, r.i("pindex", 1) + 1);
        List<Object> items = new ArrayList<>();
        for (Review rv : Cars.page(list, page, d.reviewPageSize)) {
            items.add(review(rv));
        }
        return obj("ItemList", items, "PageIndex", String.valueOf(page),
                "PageCount", String.valueOf(Cars.pages(list.size(), d.reviewPageSize)), "RowCount", String.valueOf(list.size()));
    }

    /** GetNewCarDiscussDetails (guid, carid): one review with its good and bad points as parts. */
    Map<String, Object> discussDetails(Req r) {
        for (Review rv : d.reviews) {
            if (rv.id.equals(r.s("guid"))) {
                Map<String, Object> m = review(rv);
                Series s = d.seriesById.get(rv.serialId);
                m.put("SerialId", String.valueOf(rv.serialId));
                m.put("SerialName", s == null ? "" : s.name);
                m.put("CarId", String.valueOf(rv.carId));
                m.put("CarName", m.get("TrimName"));
                m.put("ContentItemList", java.util.Arrays.asList(obj("Name", "优点", "Content", String.join("，", rv.good)),
                        obj("Name", "缺点", "Content", String.join("，", rv.bad))));
                return m;
            }
        }
        throw new StandInServer.Fail("口碑不存在");
    }

    /** GetKouBeiReport (brandid, carid, ucarid): the series' most named good and bad points and its review figures. */
    Map<String, Object> kouBeiReport(Req r) {
        List<Review> list = reviews(series(r));
        Map<String, Object> summary = discuss(r);
        List<Object> items = new ArrayList<>();
        items.add(obj("Name", "综合评分", "Content", summary.get("Score") + "分"));
        items.add(obj("Name", "好评率", "Content", summary.get("Percent")));
        items.add(obj("Name", "评价人数", "Content", String.valueOf(list.size())));
        return obj("Good", String.join("，", topWords(list, true)), "Bad", String.join("，", topWords(list, false)),
                "ItemList", items);
    }

    // ---------------------------------------------------------------- app, ad, search

    /** An update only when the data file offers one and the app's version code is lower; Key is the MD5 of the package served. */
    Map<String, Object> appVersion(Req r) {
        boolean update = d.app.offerUpdate && r.i("versioncode", 0) < Integer.parseInt(d.app.versionCode);
        byte[] apk = StandInData.download(d.app.apk);
        return obj("VersionCode", d.app.versionCode, "Content", d.app.content, "DownloadUrl", d.base + "/download/" + d.app.apk,
                "IsUpdate", update, "Key", apk == null ? "" : People.md5(apk));
    }

    /** The data file's patch, offered to the device that asks: Code is md5Hex(md5Hex(devicetoken + salt + versions)). */
    Map<String, Object> hotFix(Req r) {
        String code = md5Hex(md5Hex(r.deviceToken + d.hotfix.salt + d.hotfix.versions));
        return obj("Isupdate", d.hotfix.offer, "Versions", d.hotfix.versions, "Code", code,
                "Url", d.base + "/download/" + d.hotfix.patch);
    }

    /** The MD5 of the text's UTF-8 bytes in upper-case hex, as the app's RequestSigner.md5Hex writes it. */
    private static String md5Hex(String text) {
        return People.md5(text.getBytes(StandardCharsets.UTF_8)).toUpperCase(Locale.ROOT);
    }

    /** Raw {"Status":"100","Message":..,"Data":[{_id, Title, Summary, AppUrl, ImgUrlList[{Url,Size}]}]}: the data file's apps. */
    StandInServer.Raw recommendApps(Req r) {
        List<Object> apps = new ArrayList<>();
        for (RecommendApp a : d.recommendApps) {
            apps.add(obj("_id", a.id, "Title", a.title, "Summary", a.summary, "AppUrl", d.base + "/download/" + a.apk,
                    "ImgUrlList", Collections.singletonList(obj("Url", d.img("app" + a.id), "Size", "222"))));
        }
        return new StandInServer.Raw(obj("Status", "100", "Message", "成功", "Data", apps));
    }

    /** Raw {"success":true,"err":"","data":{img_android, url_android, clk_android, app_android, apptxt_android, ..._1.._4}}. */
    StandInServer.Raw appAd(Req r) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i < d.ads.size() && i < 5; i++) {
            Ad ad = d.ads.get(i);
            String suffix = i == 0 ? "" : "_" + i;
            data.put("img_android" + suffix, d.img(ad.img));
            data.put("url_android" + suffix, d.page(ad.url));
            data.put("clk_android" + suffix, ad.clk);
            data.put("app_android" + suffix, ad.app);
            data.put("apptxt_android" + suffix, ad.apptxt);
        }
        return new StandInServer.Raw(obj("success", true, "err", "", "data", data));
    }

    /** GetBootAd, raw: {success, err, data{img_android_1..3 (screens 320, 480, 720 px wide), url}}; without an ad, the no-content err. */
    StandInServer.Raw bootAd(Req r) {
        if (d.bootAd == null) {
            return new StandInServer.Raw(obj("success", false, "err", "没有找到json内容"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i < d.bootAd.images.size(); i++) {
            data.put("img_android_" + (i + 1), d.img(d.bootAd.images.get(i)));
        }
        data.put("url", d.page(d.bootAd.url));
        return new StandInServer.Raw(obj("success", true, "err", "", "data", data));
    }

    Map<String, Object> searchText(Req r) {
        return obj("Text", d.searchText.text, "Image", d.img(d.searchText.image), "Url", d.searchText.url);
    }

    /** Raw {"Result":"1","SuggestItems":[..]}: the hottest series of the place, then the data file's keys. */
    StandInServer.Raw hotSearchKeys(Req r) {
        List<String> keys = new ArrayList<>();
        for (Series s : cars.hotSeries(r.i("cid", 0), r.i("pid", 0))) {
            if (keys.size() < 6) {
                keys.add(s.name);
            }
        }
        keys.addAll(d.hotSearchKeys);
        return new StandInServer.Raw(obj("Result", "1", "SuggestItems", keys));
    }

    // ---------------------------------------------------------------- pages for the web views

    /**
     * /article/AID.html, /record/UCARID.html (the car's maintenance records) and /page/NAME.html (NAME
     * a key of data.json pages). An article with its own share data gives it from the page's
     * customizewebcofig(), as a JSON string.
     */
    String html(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.html$", "");
        String title;
        String body;
        if (path.startsWith("/article/")) {
            Article a = find(name);
            if (a == null) {
                return null;
            }
            title = a.fullTitle;
            body = a.source + "<br>" + a.content;
            if (a.shareTitle != null) {
                String url = d.base + "/article/" + a.aid + ".html";
                body += "<script>function customizewebcofig() { return JSON.stringify(" + StandInServer.GSON.toJson(obj(
                        "shareTitle", a.shareTitle, "shareContent", a.shareContent, "shareurl", url,
                        "shareImg", d.img("article" + a.aid))) + "); }</script>";
            }
        } else if (path.startsWith("/record/")) {
            Car c = name.matches("\\d+") ? d.carsById.get(Integer.parseInt(name)) : null;
            if (c == null || !c.record) {
                return null;
            }
            StandInData.Type t = d.type(c);
            title = t.series.name + " " + t.name + " 维保记录";
            StringBuilder rows = new StringBuilder("表显里程" + c.mileage + "公里");
            for (Map<String, String> m : cars.records(c)) {
                rows.append("<br>").append(m.get("Date")).append(" ").append(m.get("Type")).append(" ")
                        .append(m.get("Mileage")).append("公里 ").append(m.get("Items"));
            }
            body = rows.toString();
        } else {
            String text = d.pages.get(name);
            if (text == null) {
                return null;
            }
            int colon = text.indexOf('：');
            title = colon > 0 ? text.substring(0, colon) : text;
            body = colon > 0 ? text.substring(colon + 1) : "";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>";
    }
}
