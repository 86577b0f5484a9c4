/*
 * Carries a broker's id, name, link, expiry text and user code as plain strings, with a getter and
 * setter for each and no checks. The capitalized field names differ from the accessor names, which
 * matters to any serializer that maps fields by name rather than by accessor.
 */
package com.ralvadex.netlib.model;

public class AdviserInfoModel {
    private String BrokerId;
    private String BrokerName;
    private String BrokerUrl;
    private String Expires;
    private String UserCode;

    public String getBrokerId() {
        return this.BrokerId;
    }

    public void setBrokerId(String brokerId) {
        this.BrokerId = brokerId;
    }

    public String getUserCode() {
        return this.UserCode;
    }

    public void setUserCode(String userCode) {
        this.UserCode = userCode;
    }

    public String getBrokerName() {
        return this.BrokerName;
    }

    public void setBrokerName(String brokerName) {
        this.BrokerName = brokerName;
    }

    public String getBrokerUrl() {
        return this.BrokerUrl;
    }

    public void setBrokerUrl(String brokerUrl) {
        this.BrokerUrl = brokerUrl;
    }

    public String getExpires() {
        return this.Expires;
    }

    public void setExpires(String expires) {
        this.Expires = expires;
    }
}
