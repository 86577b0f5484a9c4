// Stand-in for the Alibaba app SDK (not served by any registry): a remote call.
package com.alibaba.sdk.android.rpc.model;

import java.util.Map;

public class RpcRequest {
    public String target;
    public String version;
    public Map<String, Object> params;
}
