// Stand-in for the Umeng push SDK (not served by any registry): a push message and its extra map.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public Map<String, String> extra = new HashMap<String, String>();
}
