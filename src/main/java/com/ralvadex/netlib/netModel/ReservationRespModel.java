/*
 * Wraps the reservation reply: BaseBean fields plus a nested Data holding a count of cars on sale
 * and a list of image strings.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reservation response: the dealer's count of cars on sale and their images.
 */
public class ReservationRespModel extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Kept apart from the list, and nothing makes it equal SellingCarImageList.size(); a count
         * of 5 can come with 2 images, or with none.
         */
        private int SellingCount;
        private List<String> SellingCarImageList;

        public int getSellingCount() {
            return SellingCount;
        }

        public void setSellingCount(int sellingCount) {
            SellingCount = sellingCount;
        }

        public List<String> getSellingCarImageList() {
            return SellingCarImageList;
        }

        public void setSellingCarImageList(List<String> sellingCarImageList) {
            SellingCarImageList = sellingCarImageList;
        }
    }
}
