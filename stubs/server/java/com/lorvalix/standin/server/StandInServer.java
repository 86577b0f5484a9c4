// Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers
// each action the app sends, computing every answer from its own data file and the request.
package com.lorvalix.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wire form: GET /get?k=v&...&action=X&v=N, POST /get?action=X&v=N with a form or multipart body.
 * Answers are the envelope {"status":"100","msg":..,"data":..}, or raw JSON for the actions the app
 * parses raw. Also serves /img/NAME.png (generated), /upload/NAME.jpg (uploaded bytes),
 * /article/AID.html, /record/UCARID.html and /page/NAME.html (plain pages the app's web views open), /download/NAME
 * (the update package and the hot-fix patch, files beside the data file) and /analytics (the
 * analytics SDK's event upload).
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    final StandInData data;
    private final Cars cars;
    private final People people;
    private final Content content;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = StandInData.load("http://127.0.0.1:" + server.getAddress().getPort());
        cars = new Cars(data);
        people = new People(data, cars);
        content = new Content(data, cars);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** How often the server has counted the key (e.g. "footprint:1002", "call:1002"), for tests. */
    public int count(String key) {
        synchronized (data) {
            return data.count(key);
        }
    }

    /** Publishes an article of the type (1 top line, 3 new-car news), the newest of all; returns its Aid. For tests of lists whose first page changes. */
    public String addArticle(String type, String title) {
        synchronized (data) {
            return content.addArticle(type, title);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8123"));
        StandInServer s = start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + s.getPort());
        new CountDownLatch(1).await();
    }

    /** Thrown by an action to answer a failure envelope with the given message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String status;

        Fail(String msg) {
            this("-1", msg);
        }

        Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** An answer sent as it is, without the envelope. */
    static class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                String name = path.substring(5).replaceAll("\\.png$", "");
                send(ex, 200, "image/png", Png.solid(name));
            } else if (path.startsWith("/upload/")) {
                byte[] bytes;
                synchronized (data) {
                    bytes = data.uploads.get(path.substring(8).replaceAll("\\.jpg$", ""));
                }
                if (bytes == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/jpeg", bytes);
                }
            } else if (path.startsWith("/download/")) {
                byte[] file = StandInData.download(path.substring(10));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/vnd.android.package-archive", file);
                }
            } else if (path.startsWith("/article/") || path.startsWith("/record/") || path.startsWith("/page/")) {
                String html;
                synchronized (data) {
                    html = content.html(path);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/analytics")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                Object answer;
                synchronized (data) {
                    answer = people.analytics(body);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/get") || path.equals("/get/")) {
                Req req = Req.parse(ex, readAll(ex.getRequestBody()));
                String json = answer(req);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope("-2", "server error: " + e, null).getBytes(StandardCharsets.UTF_8));
        }
    }

    String answer(Req req) {
        Object result;
        try {
            synchronized (data) {
                result = dispatch(req);
            }
        } catch (Fail f) {
            return envelope(f.status, f.getMessage(), null);
        }
        if (result instanceof Raw) {
            return GSON.toJson(((Raw) result).body);
        }
        return envelope("100", "成功", result);
    }

    private static String envelope(String status, String msg, Object body) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("status", status);
        env.put("msg", msg);
        env.put("data", body);
        return GSON.toJson(env);
    }

    private Object dispatch(Req r) {
        String action = r.action == null ? "" : r.action.toLowerCase(Locale.ROOT);
        switch (action) {
            // cars, brands, params
            case "getcarlistbyparameters": return cars.carList(r);
            case "getcardetailsbyucarid": return cars.detailById(r);
            case "getcardetailsbyfilter": return cars.detailByFilter(r);
            case "getcarlistbyvendor": return cars.carListByVendor(r);
            case "getvendordetails": return cars.vendorDetails(r);
            case "getmainbrandlist": return cars.mainBrandList(r);
            case "getcarinfobymid": return cars.carInfoByMid(r);
            case "getcarbasicinfobyserial": return cars.carBasicInfoBySerial(r);
            case "getcarparams": return cars.carParams(r);
            case "getcarsbyids": return cars.carsByIds(r);
            case "gethotbrand": return cars.hotBrand(r);
            case "gethotserials": return cars.hotSerials(r);
            case "gethotsaleserial": return cars.hotSaleSerial(r);
            case "getrecommendseriallist": return cars.recommendSerialList(r);
            case "getdailyrecommend": return cars.dailyRecommend(r);
            case "getfavoritecarlist": return cars.favoriteCarList(r);
            case "gethomepage": return content.homePage(r);
            case "getvaluationresult": return cars.valuation(r);
            // people and state
            case "getmobiledeviceid": return people.mobileDeviceId(r);
            case "oauthlogin": return people.oauthLogin(r);
            case "userlogin": return people.userLogin(r);
            case "userlogout": return people.userLogout(r);
            case "getuserinfo": return people.userInfo(r);
            case "getmemberinfo": return people.memberInfo(r);
            case "getmissionlist": return people.missionList(r);
            case "completemission": return people.completeMission(r);
            case "getphonenumber": return people.phoneNumber(r);
            case "checkphonenumber": return people.checkPhoneNumber(r);
            case "makereservation": return people.makeReservation(r);
            case "getlowerprice": return people.lowerPrice(r);
            case "getmycarlist": return people.myCarList(r);
            case "updatecarstatus": return people.updateCarStatus(r);
            case "reportcar": return people.reportCar(r);
            case "getcarreportlist": return people.carReportList(r);
            case "createorupdatecarinfo": return people.createOrUpdateCarInfo(r);
            case "uploadimage": return people.uploadImage(r);
            case "addfootprint": return people.count(r, "footprint", r.s("ucarid"));
            case "reportlog": return people.count(r, "log", r.s("key"));
            case "reportpageclick": return people.count(r, "pageclick", r.s("type") + ":" + r.s("page"));
            case "saveappcc": return people.count(r, "appcc", r.s("cpwt"));
            // articles, reviews, app
            case "getarticle": return content.article(r);
            case "getguidelist": return content.guideList(r);
            case "getnewslist": return content.newsList(r);
            case "getslidelist": return content.slideList(r);
            case "getnewcardiscuss": return content.discuss(r);
            case "getnewcardiscusslist": return content.discussList(r);
            case "getnewcardiscussdetails": return content.discussDetails(r);
            case "getkoubeireport": return content.kouBeiReport(r);
            case "checkappversion": return content.appVersion(r);
            case "gethotfix": return content.hotFix(r);
            case "getappadsecond": return content.appAd(r);
            case "getbootad": return content.bootAd(r);
            case "getrecommendapp": return content.recommendApps(r);
            case "getsearchtext": return content.searchText(r);
            case "gethotsearchkeys": return content.hotSearchKeys(r);
            case "getautotext": return cars.autoText(r);
            default:
                throw new Fail("-1", "unknown action: " + r.action);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
