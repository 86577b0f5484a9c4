// Stand-in for the app's backend, which can't be had: one request as the app sends it (query,
// form or multipart parameters, uploaded file parts, the appuk and devicetoken headers).
package com.lorvalix.standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Req {
    String action;
    /** Parameter names lower-cased; the last value of a name wins. */
    final Map<String, String> params = new LinkedHashMap<>();
    final List<byte[]> files = new ArrayList<>();
    String appuk = "";
    /** The devicetoken header: the device's unique id. */
    String deviceToken = "";

    static Req parse(HttpExchange ex, byte[] body) {
        Req r = new Req();
        String uk = ex.getRequestHeaders().getFirst("appuk");
        r.appuk = uk == null ? "" : uk;
        String token = ex.getRequestHeaders().getFirst("devicetoken");
        r.deviceToken = token == null ? "" : token;
        r.form(ex.getRequestURI().getRawQuery());
        // the action named in the URL; a POST body may carry its own "action" parameter (UpdateCarStatus)
        r.action = r.params.get("action");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                r.multipart(body, type);
            } else {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
        }
        if (r.action == null) {
            r.action = r.params.get("action");
        }
        return r;
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(StandInServer.decode(k).toLowerCase(Locale.ROOT), StandInServer.decode(v));
        }
    }

    private void multipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            part(body, start + 2, next - 2);
            pos = next;
        }
    }

    private void part(byte[] body, int from, int to) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, sep, from);
        if (h < 0 || h > to) {
            return;
        }
        String headers = new String(body, from, h - from, StandardCharsets.UTF_8);
        int dataFrom = h + 4;
        byte[] value = new byte[Math.max(0, to - dataFrom)];
        System.arraycopy(body, dataFrom, value, 0, value.length);
        String name = attr(headers, "name");
        if (headers.contains("filename=")) {
            files.add(value);
        } else if (name != null) {
            params.put(name.toLowerCase(Locale.ROOT), new String(value, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    String s(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    int i(String key, int def) {
        try {
            return (int) Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String key, double def) {
        try {
            return Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
