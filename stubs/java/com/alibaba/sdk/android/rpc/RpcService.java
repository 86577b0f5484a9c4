// Stand-in for the Alibaba app SDK (not served by any registry): remote calls.
package com.alibaba.sdk.android.rpc;

import com.alibaba.sdk.android.rpc.model.RpcRequest;

public interface RpcService {

    String invoke(RpcRequest request);
}
