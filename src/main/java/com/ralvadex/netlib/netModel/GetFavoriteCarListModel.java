/*
 * Typed bean for a paged list of favorite cars. The outer model holds one Data, which carries
 * paging counters, an Expires value, brand Recommend entries and the car items as CarListModel
 * objects. Nothing here computes or checks values; the counters and lists are exactly what was
 * set.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.CarListModel;

import java.util.List;

public class GetFavoriteCarListModel extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * The paging counters are ints, so an unset one reads as 0. Nothing checks that PageIndex
         * lies within PageCount or that RowCount matches the size of Items.
         */
        private int PageIndex;
        private int PageCount;
        private int RowCount;
        /**
         * Stored as a plain int with no unit or conversion applied here.
         */
        private int Expires;

        /**
         * Both lists stay null until set. The getters return the stored lists themselves, so a
         * caller's changes are seen by every other holder of this Data.
         */
        private List<Recommend> Recommends;
        private List<CarListModel> Items;

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int pageIndex) {
            PageIndex = pageIndex;
        }

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int pageCount) {
            PageCount = pageCount;
        }

        public int getRowCount() {
            return RowCount;
        }

        public void setRowCount(int rowCount) {
            RowCount = rowCount;
        }

        public int getExpires() {
            return Expires;
        }

        public void setExpires(int expires) {
            Expires = expires;
        }

        public List<Recommend> getRecommends() {
            return Recommends;
        }

        public void setRecommends(List<Recommend> recommends) {
            Recommends = recommends;
        }

        public List<CarListModel> getItems() {
            return Items;
        }

        public void setItems(List<CarListModel> items) {
            Items = items;
        }
    }

    /**
     * Keeps brand ids as strings alongside the brand names and logo image. Like Data, it is a
     * non-static inner class that needs an enclosing instance to be created.
     */
    public class Recommend {
        private String BrandId;
        private String BrandName;
        private String LogoImage;
        private String MainBrandId;
        private String MainBrandName;

        public String getLogoImage() {
            return LogoImage;
        }

        public void setLogoImage(String logoImage) {
            LogoImage = logoImage;
        }

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String brandId) {
            BrandId = brandId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }

        public String getMainBrandId() {
            return MainBrandId;
        }

        public void setMainBrandId(String mainBrandId) {
            MainBrandId = mainBrandId;
        }

        public String getMainBrandName() {
            return MainBrandName;
        }

        public void setMainBrandName(String mainBrandName) {
            MainBrandName = mainBrandName;
        }
    }
}
