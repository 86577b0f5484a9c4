/*
 * Wraps the device registration reply: the shared BaseBean fields plus a nested Data holding three
 * identifier strings. Callers reach them through getData, which returns null until data is set.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

/**
 * Device registration response: data holds the device's YiDaId, DeviceId and Appuk.
 */
public class DeviceIdModel extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so a Data can be built and serialized without an outer DeviceIdModel. Its field
     * names begin with capitals, and the accessors map to them as they stand.
     */
    public static class Data implements Serializable {
        private String YiDaId;
        private String DeviceId;
        private String Appuk;

        public String getYiDaId() {
            return YiDaId;
        }

        public void setYiDaId(String yiDaId) {
            YiDaId = yiDaId;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String deviceId) {
            DeviceId = deviceId;
        }

        public String getAppuk() {
            return Appuk;
        }

        public void setAppuk(String appuk) {
            Appuk = appuk;
        }
    }
}
