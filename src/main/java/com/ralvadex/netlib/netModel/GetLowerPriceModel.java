/*
 * Wraps the lowest-price reply: BaseBean fields plus a Data that pairs a MemberInfoModel with a
 * list of LowerPriceModel entries. Both parts are independent and stay null until set.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.LowerPriceModel;
import com.ralvadex.netlib.model.MemberInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * Ask-lowest-price response: the member's coin info and recommended cars.
 */
public class GetLowerPriceModel extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so a Data can be built without an outer model. The capitalised field names are used
     * as they stand.
     */
    public static class Data implements Serializable {
        private MemberInfoModel MemberInfo;
        private List<LowerPriceModel> CarList;

        public MemberInfoModel getMemberInfo() {
            return MemberInfo;
        }

        public void setMemberInfo(MemberInfoModel memberInfo) {
            MemberInfo = memberInfo;
        }

        public List<LowerPriceModel> getCarList() {
            return CarList;
        }

        public void setCarList(List<LowerPriceModel> carList) {
            CarList = carList;
        }
    }
}
