/*
 * Typed bean for the home page response. The outer model wraps one Data holding the car count, an
 * Expires value, and label, slide, brand and price lists. Data also holds a SearchModel with the
 * search text, plus string switches and details for the help-buy entry, floating ads, an activity
 * entry and a loan calculator URL. It stores what was set and computes nothing.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.HomeBrandModel;
import com.ralvadex.netlib.model.PageLabelListModel;
import com.ralvadex.netlib.model.SenseArticleModel;

import java.io.Serializable;
import java.util.List;

public class GetHomePageModel extends BaseBean {
	
	/**
	 * IsShowHelpBuy is stored as a String, so these constants are strings too. Compare them as
	 * SHOW_HELP_BUY.equals(value), which gives false for a null switch instead of a
	 * NullPointerException.
	 */
	public static final String SHOW_HELP_BUY = "1";
	public static final String HIDE_HELP_BUY = "0";
    private Data data;

    /**
     * getData, setData and several Data accessors are final, so subclasses cannot override them.
     * Accessors declared without final, such as the floating-ad ones, can still be overridden.
     */
    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }


    public class Data {
        /**
         * CarCount is a string, and Expires is an int that reads as 0 when unset; no unit or
         * format is applied to either here.
         */
        private String CarCount;
        private int Expires;
        private List<PageLabelListModel> PageLabelList;
        private List<SenseArticleModel> SlideList;
        /**
         * Both lists use HomeBrandModel, so either can be passed to code written for that type;
         * they differ only in which field the data went into.
         */
        private List<HomeBrandModel> HomeBrandList;
        private List<HomeBrandModel> HomePriceList;
        private SearchModel SearchKey;
        private String IsShowHelpBuy;
				/**
				 * Each floating-ad value is a separate string. IsShowFloatingAds is a text switch,
				 * and nothing here ties it to whether the description, image, URL or id are
				 * filled.
				 */
				private String IsShowFloatingAds;
				private String FloatingAdsDescription;
				private String FloatingAdsImage;
				private String FloatingAdsUrl;
				private String FloatingAdsId;
				private String IsActivity;//是否有活动入口
				private String LoanCalcUrl;


		public String getLoanCalcUrl() {
			return LoanCalcUrl;
		}

		public void setLoanCalcUrl(String loanCalcUrl) {
			LoanCalcUrl = loanCalcUrl;
		}

		public String getIsActivity() {
			return IsActivity;
		}

		public void setIsActivity(String isActivity) {
			IsActivity = isActivity;
		}

		public final String getCarCount() {
            return CarCount;
        }

        public final void setCarCount(String carCount) {
            CarCount = carCount;
        }

        public final int getExpires() {
            return Expires;
        }

        public final void setExpires(int expires) {
            Expires = expires;
        }

        public final List<PageLabelListModel> getPageLabelList() {
            return PageLabelList;
        }

        public final void setPageLabelList(List<PageLabelListModel> pageLabelList) {
            PageLabelList = pageLabelList;
        }

        public final List<SenseArticleModel> getSlideList() {
            return SlideList;
        }

        public final void setSlideList(List<SenseArticleModel> slideList) {
            SlideList = slideList;
        }

        public List<HomeBrandModel> getHomeBrandList() {
			return HomeBrandList;
		}

		public void setHomeBrandList(List<HomeBrandModel> homeBrandList) {
			HomeBrandList = homeBrandList;
		}

        public List<HomeBrandModel> getHomePriceList() {
            return HomePriceList;
        }

        public void setHomePriceList(List<HomeBrandModel> homePriceList) {
            HomePriceList = homePriceList;
        }

        public final SearchModel getSearchKey() {
            return SearchKey;
        }

        public final void setSearchKey(SearchModel searchKey) {
            SearchKey = searchKey;
        }

        public String getIsShowHelpBuy() {
            return IsShowHelpBuy;
        }

        public void setIsShowHelpBuy(String isShowHelpBuy) {
            IsShowHelpBuy = isShowHelpBuy;
        }

				public String getIsShowFloatingAds() {
					return IsShowFloatingAds;
				}

				public void setIsShowFloatingAds(String isShowFloatingAds) {
					IsShowFloatingAds = isShowFloatingAds;
				}

				public String getFloatingAdsDescription() {
					return FloatingAdsDescription;
				}

				public void setFloatingAdsDescription(String floatingAdsDescription) {
					FloatingAdsDescription = floatingAdsDescription;
				}

				public String getFloatingAdsImage() {
					return FloatingAdsImage;
				}

				public void setFloatingAdsImage(String floatingAdsImage) {
					FloatingAdsImage = floatingAdsImage;
				}

				public String getFloatingAdsUrl() {
					return FloatingAdsUrl;
				}

				public void setFloatingAdsUrl(String floatingAdsUrl) {
					FloatingAdsUrl = floatingAdsUrl;
				}

				public String getFloatingAdsId() {
					return FloatingAdsId;
				}

				public void setFloatingAdsId(String floatingAdsId) {
					FloatingAdsId = floatingAdsId;
				}
			}
    
    /**
     * A non-static inner class of GetHomePageModel, so each instance holds a reference to its
     * enclosing model. Java serialization of a SearchModel also writes that model, and creating
     * one by hand needs homePage.new SearchModel().
     */
    public class SearchModel implements Serializable {
    	private String Text;

		public String getText() {
			return Text;
		}

		public void setText(String text) {
			Text = text;
		}
    }

}
