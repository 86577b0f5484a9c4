/*
 * Holds one client user's ID, display name and portrait URI as plain strings on top of BaseBean,
 * with plain accessors. It is marked Serializable so instances can go through Java serialization.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

public class GetIMBClientUserInfoModel extends BaseBean implements Serializable {
    private String UserId;
    private String Name;
    private String PortraitUri;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPortraitUri() {
        return PortraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        PortraitUri = portraitUri;
    }
}
