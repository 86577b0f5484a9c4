/*
 * Wraps the help-me-buy city reply: BaseBean fields plus a list of city entries that each hold
 * only a name. data stays null until set.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Cities offered by the help-me-buy service: data is a list of EntityCityInfo.
 */
public class GetHelpBuyCityListModel extends BaseBean {
    private List<EntityCityInfo> data;

    public List<EntityCityInfo> getData() {
        return data;
    }

    public void setData(List<EntityCityInfo> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be built without an outer model. Name is the only field.
     */
    public static class EntityCityInfo implements Serializable {
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
