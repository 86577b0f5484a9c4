// Stand-in for the Baidu location SDK (not served by any registry): the options the app sets;
// the stand-in client reports the run location whatever they are.
package com.baidu.location;

public class LocationClientOption {
    private String addrType;
    private boolean needDeviceDirect;

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }
}
