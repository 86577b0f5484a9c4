/*
 * Builds the org.json objects used for analytics uploads. buildDeviceInfo collects app, device and
 * network fields from the context held by ContextHolder, adds constant flags and a timestamp, and
 * returns a new object on each call. The login, third-party login, location and batch-upload
 * builders each start from such a copy, add their own fields and nest the result under one
 * top-level key. The other builders make small standalone records: a name, a url, key/value
 * attributes or a duration in seconds. On a JSON error each method prints the stack trace and
 * returns whatever it had built, so callers get a partial object instead of an exception.
 */
package com.drarono.ycanalytics.payload;

import android.os.Build;

import com.drarono.ycanalytics.ContextHolder;
import com.drarono.ycanalytics.model.EventAttribute;
import com.drarono.ycanalytics.net.NetworkUtils;
import com.drarono.ycanalytics.utils.DeviceInfoUtils;
import com.drarono.ycanalytics.utils.Logger;
import com.drarono.ycanalytics.utils.UserIdUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class builds a JSON payload from an event data.
 * 
 * 
 */

public final class JsonPayloadBuilder {

    /** The object handling logging for the class. */
    private Logger logger;

    /**
     * Default constructor.
     */
    public JsonPayloadBuilder() {
        logger = Logger.getLogger(JsonPayloadBuilder.class.getName());
    }

    /**
     * Generates the device info, the common part of the following payloads.
     * @return a JSON object
     */
    public JSONObject buildDeviceInfo() {
        JSONObject json = new JSONObject();
        // deviceInfo
        try {

            // Every value is looked up again on each call, with nothing cached. The single catch
            // covers all of the puts, so a throw from any lookup skips the keys after it, and the
            // caller gets a partial object.
            json.put("appKey", DeviceInfoUtils.getAppKey(ContextHolder.getInstance().getContext()));
            json.put("cid", DeviceInfoUtils.getCid(ContextHolder.getInstance().getContext()));
            json.put("userId", UserIdUtils.getUserId(ContextHolder.getInstance().getContext()));
            json.put("model", Build.MODEL);
            json.put("systemVersion", Build.VERSION.RELEASE);
            json.put("scale", DeviceInfoUtils.getScale(ContextHolder.getInstance().getContext()));
            json.put("build", DeviceInfoUtils.getBuild(ContextHolder.getInstance().getContext()));
            json.put("teleCarrier", DeviceInfoUtils.getTeleCarrier(ContextHolder.getInstance().getContext()));
            json.put("connectType", NetworkUtils.getConnectType(ContextHolder.getInstance().getContext()));
            json.put("packageName", DeviceInfoUtils.getPackageName(ContextHolder.getInstance().getContext()));
            // These four keys always carry the same constant strings; they are not read from the
            // device.
            json.put("sdk_Version", "7");
            json.put("isJailBreak", "0");
            json.put("appCrack", "0");
            json.put("platform", "2");
            // The timestamp is taken when the object is built, so two calls made one after the
            // other can carry different updateTime values.
            json.put("updateTime", DeviceInfoUtils.formatTime(System.currentTimeMillis()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 创建deviceinfo上报体
     */
    public JSONObject buildDeviceInfoPayload() {
        JSONObject json = new JSONObject();
        // The device fields are nested under "deviceInfo" instead of sitting at the top level, as
        // they do in the login and location payloads.
        JSONObject deviceInfo = buildDeviceInfo();
        try {
            json.put("deviceInfo", deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 登录信息，相对公共的数据多 userName accountType
     * 
     * @param accountType
     * @param userName
     */
    public JSONObject buildLoginInfo(String accountType, String userName) {

        // A fresh device object is built here, so the extra keys added below never reach any other
        // payload.
        JSONObject json = buildDeviceInfo();
        JSONObject submit = new JSONObject();

        try {
            // With org.json, putting a null value removes the key, so a null userName or
            // accountType is simply absent from the payload.
            json.put("userName", userName);
            json.put("accountType", accountType);

            // The result has the shape {"YCLoginInfo": {device fields..., "userName",
            // "accountType"}}.
            submit.put("YCLoginInfo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return submit;
    }

    /**
     * 第三方登入信息
     * 
     * @param thirdType
     * @param userName
     */
    public JSONObject buildThirdPartyLoginInfo(String thirdType, String userName) {
        JSONObject json = buildDeviceInfo();
        JSONObject submit = new JSONObject();

        try {
            json.put("userName", userName);
            json.put("thirdType", thirdType);
            submit.put("ThirdPartyLoginInfo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return submit;
    }

    /**
     * 位置信息
     * 
     * @param latitude
     * @param longitude
     */
    public JSONObject buildLocationInfo(String latitude, String longitude) {
        JSONObject json = buildDeviceInfo();
        JSONObject submit = new JSONObject();
        try {
            json.put("latitude", latitude);
            json.put("longitude", longitude);

            submit.put("locationInfo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return submit;
    }

    /**
     * 此处为批量上报时，组装数据体的方法
     * 
     * @param events
     */
    public Object buildUploadBody(JSONObject events) {
        // Two separate calls give each section its own device object, so each can hold a different
        // "list" without touching the other.
        JSONObject requestInfo = buildDeviceInfo();
        JSONObject behaviourInfo = buildDeviceInfo();

        JSONObject body = new JSONObject();

        // optJSONArray returns null when the key is absent or does not hold an array. The input
        // keys are lower-case and differ from the output keys.
        JSONArray netInfo = events.optJSONArray("netinfo");
        JSONArray behaviorInfo = events.optJSONArray("behaviorinfo");

        try {
            // A null list removes the "list" key. A section goes into the body only when its array
            // is non-empty. For example, {"netinfo":[], "behaviorinfo":[x]} yields
            // {"behaviourInfo": {..., "list":[x]}}, and if both arrays are empty the result is {}.
            requestInfo.put("list", netInfo);
            behaviourInfo.put("list", behaviorInfo);
            if (netInfo != null && netInfo.length() > 0) {
                body.put("requestInfo", requestInfo);
            }

            if (behaviorInfo != null && behaviorInfo.length() > 0) {
                body.put("behaviourInfo", behaviourInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }

    /**
     * 带名字的耗时数据的JSON对象，during 单位是秒
     * 
     * @param eventName
     * @param durationTime
     */
    public Object buildNamedDuration(String eventName, Long durationTime) {
        JSONObject jsonO = new JSONObject();
        try {
            // The value is treated as milliseconds and stored as a string in seconds, so 2500
            // becomes "2.5". durationTime must not be null: unboxing it throws a
            // NullPointerException, which the JSONException catch does not handle.
            jsonO.put("during", String.valueOf(((double) durationTime / 1000)));
            jsonO.put("name", eventName);
        } catch (JSONException ex) {
            // This should not occur.
            ex.printStackTrace();
        }

        return jsonO;
    }

    /**
     * A named record.
     * 
     * @param eventName
     */
    public Object buildNamedItem(String eventName) {
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("name", eventName);

        } catch (JSONException ex) {
            // This should not occur.
            ex.printStackTrace();
        }

        return jsonO;
    }

    /**
     * 带名字的记录，并将集合内的所有键值录入
     * 
     * @param eventName
     *            name
     * @param entries
     *            key/value entries
     */
    public Object buildNamedEntries(String eventName, List<EventAttribute> entries) {
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("name", eventName);
            // Entries are written in list order. A later entry with the same key overwrites an
            // earlier one, and an entry keyed "name" replaces eventName.
            for (int i = 0; i < entries.size(); i++) {
                jsonO.put(entries.get(i).getKey(), entries.get(i).getValue());
            }
        } catch (JSONException ex) {
            // This should not occur.
            ex.printStackTrace();
        }

        return jsonO;
    }

    /**
     * 返回耗时的url, during 单位是（s）
     * 
     * @param uri
     * @param continueTime
     */
    public Object buildUrlTiming(String uri, long continueTime) {
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("url", uri);
            // This is the same millisecond-to-second string conversion as in the other duration
            // builders; for example, 1500 becomes "1.5".
            jsonO.put("during", String.valueOf(((double) continueTime / 1000)));
        } catch (JSONException ex) {
            // This should not occur.
            ex.printStackTrace();
        }
        return jsonO;
    }

    /**
     * 这里只返回耗时的信息
     * 
     * @param continueTime
     */
    public Object buildDuration(long continueTime) {

        JSONObject jsonO = new JSONObject();
        try {
            // A continueTime of 0 gives "0.0", and a negative time keeps its sign.
            jsonO.put("during", String.valueOf(((double) continueTime / 1000)));
        } catch (JSONException ex) {
            // This should not occur.
            ex.printStackTrace();
        }
        return jsonO;
    }

}
