// Stand-in for the app's backend, which can't be had: the data file (/standin/data.json) as
// objects, the look-ups over it, and the state the actions change while the server runs.
package com.lorvalix.standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class StandInData {

    static class Province {
        int id;
        String name;
    }

    static class City {
        int id;
        int pid;
        String name;
        double priceFactor;
    }

    static class MasterBrand {
        int id;
        String name;
        String spell;
        String firstChar;
        int country;
        List<Maker> makers;
    }

    static class Maker {
        int id;
        String name;
        List<Series> series;
        transient MasterBrand master;
    }

    static class Series {
        int id;
        String name;
        int level;
        int body;
        List<Type> types;
        transient Maker maker;
    }

    static class Type {
        int id;
        String name;
        int year;
        double price;
        double exhaust;
        int gbx;
        int envir;
        int drive;
        double fuel;
        int seats;
        String sale;
        List<Integer> conf;
        boolean noValuationData;
        transient Series series;
    }

    static class Dealer {
        int id;
        String code;
        int tvaId;
        String shortName;
        String fullName;
        String type;
        String mainBrand;
        int cityId;
        String linkMan;
        String tel;
        String email;
        String address;
        String lat;
        String lng;
        int warranty;
        int sold;
    }

    static class Car {
        int ucarId;
        int carId;
        int cityId;
        double price;
        int mileage;
        int ageMonths;
        int publishedHours;
        int color;
        int dealerId;
        String linkMan;
        String tel;
        int service;
        List<String> labels = new ArrayList<>();
        boolean activity;
        int pictures;
        int video;
        int transfers;
        boolean record;
        String description;
        // state while the server runs
        String status = "onsale";
        long publishTime;
        List<String> photos = new ArrayList<>();
        String deviceToken = "";
        String colorName;
        // a published car's sex, loan, IsIncTransfer and CarType as its request sent them
        int sex;
        int loan;
        int incTransfer;
        int carType;
    }

    static class Label {
        String id;
        String text;
        String color;
    }

    static class Activity {
        boolean enabled;
        String text;
        String description;
        String slogan;
        String image;
    }

    static class Service {
        String title;
        String content;
        List<String> terms;
        String flags;
    }

    static class Mission {
        String id;
        int typeId;
        String typeName;
        String name;
        String description;
        int coins;
    }

    static class MissionGroup {
        String name;
        List<Mission> items;
    }

    static class Missions {
        String signInId;
        List<Integer> signCoins;
        String shoppingMallUrl;
        String coinHelpUrl;
        List<MissionGroup> groups;
    }

    static class PageLabel {
        int id;
        String text;
        String source;
        String image;
        String url;
    }

    static class PriceBand {
        int id;
        String text;
        int low;
        int high;
    }

    static class FloatingAd {
        String show;
        String id;
        String image;
        String url;
        String description;
    }

    /** A group of the check report of certified cars: its name, anchor on the report page and checked items. */
    static class CheckGroup {
        String id;
        String text;
        String anchor;
        int items;
        String description;
    }

    static class Home {
        List<PageLabel> pageLabels;
        List<PriceBand> prices;
        String loanUrl;
        String helpBuyUrl;
        String showHelpBuy;
        FloatingAd floatingAd;
    }

    static class SearchText {
        String text;
        String image;
        String url;
    }

    static class RecommendSerials {
        String title;
        String tips;
        int pageSize;
    }

    static class Ad {
        String img;
        String url;
        String clk;
        String app;
        String apptxt;
    }

    /** The splash's boot ad: its images for screens 320, 480 and 720 px wide, and its page. */
    static class BootAd {
        List<String> images;
        String url;
    }

    static class App {
        String versionCode;
        String versionName;
        String content;
        String apk;
        boolean offerUpdate;
    }

    static class RecommendApp {
        String id;
        String title;
        String summary;
        String apk;
    }

    static class HotFix {
        boolean offer;
        String versions;
        String salt;
        String patch;
    }

    static class Field {
        String Key;
        String Title;
        String Units;
    }

    static class ParamGroup {
        int GroupID;
        String Name;
        List<Field> Fields;
    }

    static class IdName {
        String id;
        String name;
    }

    static class Article {
        String aid;
        String type;
        String step;
        String shortTitle;
        String fullTitle;
        String source;
        int hits;
        int daysAgo;
        boolean slide;
        String content;
        String shareTitle;
        String shareContent;
    }

    static class Review {
        String id;
        int serialId;
        int carId;
        double score;
        String title;
        String content;
        String user;
        int daysAgo;
        List<String> good;
        List<String> bad;
    }

    static class Member {
        int id;
        String key;
        String nickname;
        String appuk;
        String ticket;
        String password;
        int coins;
        int signNumber;
        long lastSignDay = -10;
        int charged;
        final Set<String> done = new HashSet<>();
    }

    static class Device {
        String yiDaId;
        String deviceId;
        String appuk;
    }

    // ---- the data file
    List<Province> provinces;
    List<City> cities;
    Map<String, String> levels;
    Map<String, String> gearboxes;
    Map<String, String> envirs;
    Map<String, String> bodies;
    Map<String, String> drives;
    Map<String, String> countries;
    List<String> colors;
    List<String> configs;
    List<Label> labels;
    List<MasterBrand> masterBrands;
    List<Dealer> dealers;
    List<Car> cars;
    Activity activity;
    Map<String, Service> services;
    Map<String, String> carStatusActions;
    Map<String, String> reportReasons;
    Missions missions;
    Home home;
    SearchText searchText;
    List<String> hotSearchKeys;
    RecommendSerials recommendSerials;
    List<Ad> ads;
    BootAd bootAd;
    Map<String, String> pages;
    List<CheckGroup> checkGroups;
    App app;
    List<RecommendApp> recommendApps;
    HotFix hotfix;
    List<ParamGroup> carParams;
    List<IdName> articleTypes;
    List<IdName> guideSteps;
    List<Article> articles;
    int reviewPageSize;
    List<Review> reviews;

    // ---- look-ups and state (not in the file)
    transient String base;
    transient long startTime;
    transient Map<Integer, Car> carsById;
    transient Map<Integer, Type> typesById;
    transient Map<Integer, Series> seriesById;
    transient Map<Integer, MasterBrand> mastersById;
    transient Map<Integer, City> citiesById;
    transient Map<Integer, Province> provincesById;
    transient Map<Integer, Dealer> dealersById;
    transient Map<String, Label> labelsById;
    transient Map<String, Member> membersByKey;
    transient Map<String, Member> sessions;
    transient Map<String, Device> devices;
    transient Map<String, byte[]> uploads;
    transient Map<String, Integer> counters;
    transient List<Map<String, Object>> reservations;
    transient List<Map<String, Object>> priceRequests;
    transient List<Map<String, Object>> reports;
    transient int nextUcarId;
    transient int nextId;

    static StandInData load(String base) {
        try (Reader in = new InputStreamReader(StandInData.class.getResourceAsStream("/standin/data.json"), StandardCharsets.UTF_8)) {
            StandInData d = StandInServer.GSON.fromJson(in, StandInData.class);
            d.index(base);
            return d;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data /standin/data.json could not be read", e);
        }
    }

    private void index(String base) {
        this.base = base;
        startTime = System.currentTimeMillis();
        carsById = new LinkedHashMap<>();
        typesById = new HashMap<>();
        seriesById = new LinkedHashMap<>();
        mastersById = new LinkedHashMap<>();
        citiesById = new LinkedHashMap<>();
        provincesById = new LinkedHashMap<>();
        dealersById = new LinkedHashMap<>();
        labelsById = new HashMap<>();
        membersByKey = new HashMap<>();
        sessions = new HashMap<>();
        devices = new HashMap<>();
        uploads = new HashMap<>();
        counters = new HashMap<>();
        reservations = new ArrayList<>();
        priceRequests = new ArrayList<>();
        reports = new ArrayList<>();
        nextId = 1;
        for (MasterBrand mb : masterBrands) {
            mastersById.put(mb.id, mb);
            for (Maker mk : mb.makers) {
                mk.master = mb;
                for (Series s : mk.series) {
                    s.maker = mk;
                    seriesById.put(s.id, s);
                    for (Type t : s.types) {
                        t.series = s;
                        typesById.put(t.id, t);
                    }
                }
            }
        }
        for (City c : cities) {
            citiesById.put(c.id, c);
        }
        for (Province p : provinces) {
            provincesById.put(p.id, p);
        }
        for (Dealer dl : dealers) {
            dealersById.put(dl.id, dl);
        }
        for (Label l : labels) {
            labelsById.put(l.id, l);
        }
        for (Car c : cars) {
            c.publishTime = startTime - c.publishedHours * 3600000L;
            c.colorName = color(c.color);
            carsById.put(c.ucarId, c);
            nextUcarId = Math.max(nextUcarId, c.ucarId + 1);
        }
    }

    // ---- look-ups

    Type type(Car c) {
        return typesById.get(c.carId);
    }

    City city(int id) {
        return citiesById.get(id);
    }

    Province province(City c) {
        return c == null ? null : provincesById.get(c.pid);
    }

    Dealer dealer(Car c) {
        return dealersById.get(c.dealerId);
    }

    String color(int id) {
        return id >= 1 && id <= colors.size() ? colors.get(id - 1) : "其他";
    }

    boolean onSale(Car c) {
        return "onsale".equals(c.status);
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    String page(String name) {
        return base + "/page/" + name + ".html";
    }

    /** A file of /download/ (the update package, the hot-fix patch), kept beside the data file; null when there is none. */
    static byte[] download(String name) {
        try (InputStream in = StandInData.class.getResourceAsStream("/standin/download/" + name)) {
            return in == null ? null : StandInServer.readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The car's picture URLs: uploaded photos of a published car, else generated pictures. */
    List<String> pictures(Car c) {
        List<String> out = new ArrayList<>();
        for (String p : c.photos) {
            out.add(base + "/upload/" + p + ".jpg");
        }
        if (out.isEmpty()) {
            for (int i = 1; i <= Math.max(1, c.pictures); i++) {
                out.add(img("car" + c.ucarId + "_" + i));
            }
        }
        return out;
    }

    int count(String key) {
        Integer v = counters.get(key);
        return v == null ? 0 : v;
    }

    void add(String key) {
        counters.put(key, count(key) + 1);
    }

    Member member(Req r) {
        return sessions.get(r.appuk);
    }

    String newToken(String prefix) {
        return prefix + Long.toHexString((System.nanoTime() ^ (nextId * 0x9E3779B97F4A7C15L)) & 0xFFFFFFFFFFFFL) + (nextId++);
    }

    static String b64(String plain) {
        return plain == null ? "" : Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }
}
