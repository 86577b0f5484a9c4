/*
 * Collects analytics event parameters in a string map and sends them to YCAnalyticsAgent as one
 * named event. Static helpers send bare events and page start and end marks directly. A builder
 * comes from one of the factories and is filled through chained add calls. report() then takes the
 * "name" entry as the event name and turns every other entry into an EventParam. The map survives
 * report(), so reporting again resends the same parameters unless clear() runs first.
 */
package com.lorvalix.taocheapp;

import com.drarono.ycanalytics.YCAnalyticsAgent;
import com.drarono.ycanalytics.model.EventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 埋点信息工具类
 * <rul>包装后：</br>
 * <li>{@link #create()} --> 初始化</li>
 * <li>{@link #addParam(String, String)} --> 添加参数</li>,
 * <li>{@link #addParam2(String, String)} --> 添加参数2</li>,
 * <li>{@link #report()} --> 上报</li>
 * </rul>
 * 栗子：</br>
 * <code>EventBuilder.createNamed("detail-tab").addParam("tab", tab).report();</code>
 */
public class EventBuilder {

    /**
     * Keys are unique, so adding a key twice keeps only the last value, and the key "name" is
     * reserved for the event name.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    List<EventParam> events;

    private EventBuilder() {

    }

    private EventBuilder(String name) {
        this.params.put("name", name);
    }

    public static EventBuilder create() {
        return new EventBuilder();
    }

    public static EventBuilder createNamed(String name) {
        return new EventBuilder(name);
    }

    public EventBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public EventBuilder addParam2(String key, String value) {
        params.put(key, value);
        return this;
    }

    public EventBuilder addIntParam(String key, int value) {
        params.put(key, "" + value);
        return this;
    }

    public EventBuilder report() {
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        events = new ArrayList<EventParam>();
        // Stays empty when no "name" entry was added, for example after create() followed only by
        // addParam("tab", ...).
        String name = "";
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            if (key.equals("name")) {
                name = entry.getValue();
            } else {
                String value = entry.getValue();
                events.add(new EventParam(key, value));
            }
        }
        YCAnalyticsAgent.trackEventWithParams(name, events);
        return this;
    }

    public void clear() {
        params.clear();
    }

    public static void trackEvent(String event) {
        YCAnalyticsAgent.trackEvent(event);
    }

    public static void trackIndexedEvent(String event, int index) {
        YCAnalyticsAgent.trackEvent(event + "_" + index);
    }

    /**
     * 可变长参数全部组成事件名
     */
    public static void trackEventWithParts(String event, String... parts) {
        // Each part is appended after an underscore: ("share", "wx", "ok") gives "share_wx_ok",
        // and passing no parts leaves the name unchanged.
        if (parts != null && parts.length > 0)
            for (String part : parts)
                event += "_" + part;
        YCAnalyticsAgent.trackEvent(event);
    }

    public static void startPage(String page) {
        YCAnalyticsAgent.onPageStart(page);
    }

    public static void endPage(String page) {
        YCAnalyticsAgent.onPageEnd(page);
    }
}
