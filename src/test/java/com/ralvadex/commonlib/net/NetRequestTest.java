/*
 * Robolectric tests of how NetRequest signs a request and lays out its URL and body. Each test
 * fills a request, then reads getHeaders and getFullUrl, plus getPostBody for POST. It rebuilds
 * the expected signature with md5up, hashing twice: timestamp, non-empty params in ascending key
 * order with v added, device token for a signed-in member, then the JNI sign key. setUp sets
 * AppContext2.application and the user_info preferences, whose appuk value reaches the appuk
 * header. Any userInfo change must therefore come before getHeaders.
 */
package com.ralvadex.commonlib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.ralvadex.commonlib.AppContext2;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ucarjni.UCARJNI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    @Before
    public void setUp() {
        // "0" with an empty appuk is the signed-out state: the GET test expects an empty appuk
        // header and no device token in the signed string.
        AppContext2.application = RuntimeEnvironment.getApplication();
        userInfo("0", "");
    }

    /** GET: the action and v ride in the query; the signature covers ts + sorted non-empty params (with v) + key. */
    @Test
    public void getRequestIsSignedAndCarriesItsParamsInTheUrl() throws Exception {
        NetRequest request = new NetRequest();
        request.setMethod(NetRequest.METHOD_GET);
        request.setUrl("GetHomePage");
        request.setClazz(BaseBean.class);
        ContentValues values = new ContentValues();
        values.put("cid", "201");
        values.put("kw", "a b");
        // An empty value still appears in the URL query but is left out of the signed string.
        values.put("pid", "");
        request.setParams(values);

        Map<String, String> headers = request.getHeaders();
        String ts = headers.get("timestamp");
        // Worked case: with cid=201, kw="a b" and pid="", the hashed text is ts+"cid201kwa
        // bv"+API_VERSION+key. Keys are in ascending order, each followed directly by its value,
        // the space stays unencoded and pid is dropped.
        assertEquals(md5up(md5up(ts + "cid201kwa bv" + NetConstant.API_VERSION + UCARJNI.getInstance().signKey())),
                headers.get("signature"));
        assertEquals(UCARJNI.getInstance().appId(), headers.get("appid"));
        assertEquals(CommonUtil.getUniqueId(RuntimeEnvironment.getApplication()), headers.get("devicetoken"));
        assertEquals("", headers.get("appuk"));

        String url = request.getFullUrl();
        assertTrue(url, url.startsWith("get?"));
        // After the "get?" prefix the query holds exactly five pairs: cid, kw, the empty pid,
        // action and v.
        Map<String, String> query = parse(url.substring(4));
        assertEquals("201", query.get("cid"));
        assertEquals("a b", query.get("kw"));
        assertEquals("", query.get("pid"));
        assertEquals("GetHomePage", query.get("action"));
        assertEquals(NetConstant.API_VERSION, query.get("v"));
        assertEquals(5, query.size());
    }

    /** POST with a member signed in: the url holds only action and v, the body the params, and the device token is signed too. */
    @Test
    public void postRequestSignsTheDeviceTokenOfASignedInMember() throws Exception {
        // A non-zero deviceId with a non-empty appuk is the signed-in case. It adds the device
        // token to the signed text and fills the appuk header.
        userInfo("42", "uk-9");
        NetRequest request = new NetRequest();
        request.setMethod(NetRequest.METHOD_POST);
        request.setUrl("MakeReservation");
        request.setClazz(BaseBean.class);
        ContentValues values = new ContentValues();
        values.put("ucarid", "7");
        values.put("phone", "13800000000");
        request.setParams(values);

        Map<String, String> headers = request.getHeaders();
        String ts = headers.get("timestamp");
        String signed = "phone13800000000ucarid7v" + NetConstant.API_VERSION;
        // Here the hashed text is ts+"phone13800000000ucarid7v"+API_VERSION, then the getUniqueId
        // token, then the sign key. The token sits between the params and the key.
        assertEquals(md5up(md5up(ts + signed + CommonUtil.getUniqueId(RuntimeEnvironment.getApplication()) + UCARJNI.getInstance().signKey())), headers.get("signature"));
        assertEquals("uk-9", headers.get("appuk"));

        // For POST, action and v are the only query pairs, in that order. The body below repeats v
        // alongside the two params, for three pairs in all.
        assertEquals("get?action=MakeReservation&v=" + NetConstant.API_VERSION, request.getFullUrl());
        Map<String, String> body = parse(request.getPostBody());
        assertEquals("7", body.get("ucarid"));
        assertEquals("13800000000", body.get("phone"));
        assertEquals(NetConstant.API_VERSION, body.get("v"));
        assertEquals(3, body.size());
    }

    /**
     * commit() writes synchronously, so the values are in place before the request reads them.
     * unique_id is "dev-1" in both the signed-in and the signed-out state.
     */
    private static void userInfo(String uid, String appUk) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("unique_id", "dev-1").putString("deviceId", uid).putString("appuk", appUk).commit();
    }

    /**
     * Splits an a=b&c=d string into a map and URL-decodes each side, so "+" and "%20" both become
     * a space. Every pair needs an '='; without one, indexOf gives -1 and substring throws. A
     * repeated key keeps its last value.
     */
    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /**
     * Upper-case hex MD5 of the UTF-8 bytes. Masking with 0xff and formatting with %02X gives two
     * characters per byte, for example 0x0a becomes "0A", so a digest is always 32 characters.
     */
    private static String md5up(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
