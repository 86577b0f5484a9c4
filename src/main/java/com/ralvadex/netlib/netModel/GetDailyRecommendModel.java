/*
 * Typed bean for a daily recommendation response. The outer model wraps one Data, which holds a
 * list of Item entries. Each Item describes a car with title, description, price text, labels and
 * an image URL string. It only stores values; no method here transforms them.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.UCarLabel;

import java.util.List;

public class GetDailyRecommendModel extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and Item are non-static inner classes, so creating one by hand needs an enclosing
     * instance, as in model.new Item().
     */
    public class Data {
        private List<Item> ItemList;

        public List<Item> getItemList() {
            return ItemList;
        }

        public void setItemList(List<Item> itemList) {
            ItemList = itemList;
        }
    }

    public class Item {
		/**
		 * UcarID and Position are primitives, so they read as 0 when never set, and an absent
		 * value cannot be told apart from a real 0.
		 */
		private int UcarID;
		private int Position;
        private String Title;
        private String Description;
        private String DisplayPrice;


        /**
         * Null until set; getUCarLabelList returns the stored list itself, not a copy.
         */
        private List<UCarLabel> UCarLabelList;

        private String ImageURL;

        public int getUcarID() {
			return UcarID;
		}

		public void setUcarID(int ucarID) {
			UcarID = ucarID;
		}

		public int getPosition() {
			return Position;
		}

		public void setPosition(int position) {
			Position = position;
		}

		public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getDisplayPrice() {
            return DisplayPrice;
        }

        public void setDisplayPrice(String displayPrice) {
            DisplayPrice = displayPrice;
        }

        public List<UCarLabel> getUCarLabelList() {
            return UCarLabelList;
        }

        public void setUCarLabelList(List<UCarLabel> uCarLabels) {
            UCarLabelList = uCarLabels;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String imageURL) {
            ImageURL = imageURL;
        }

    }

}
