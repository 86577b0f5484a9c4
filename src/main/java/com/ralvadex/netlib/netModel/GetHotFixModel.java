/*
 * Wraps the patch check reply: BaseBean fields plus a nested Data holding the update flag,
 * version, check code and patch URL. getData returns null until data is set.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

/**
 * Hot-fix patch check response: whether to update, patch version, check code and patch url.
 */
public class GetHotFixModel extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * A primitive boolean, so a reply that never sets it reads false. The getter is named
         * getIsupdate, not isIsupdate.
         */
        private boolean Isupdate;
        private String Versions;
        /**
         * Code and Versions are plain strings; nothing here checks them against each other or
         * against the patch at Url.
         */
        private String Code;
        private String Url;

        public boolean getIsupdate() {
            return Isupdate;
        }

        public void setIsupdate(boolean isupdate) {
            Isupdate = isupdate;
        }

        public String getVersions() {
            return Versions;
        }

        public void setVersions(String versions) {
            Versions = versions;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
