/*
 * Represents one article entry: ids, titles, links, image, hit count, ad and source markers, and
 * per-user read, collect and checked state. Identity is by Aid, and equals and hashCode agree, so
 * lists and sets treat the same article from different fetches as one. margerList relies on that
 * equality when it merges pages. The read and collect flags are strings that hasReaded and
 * hasCollect turn into booleans.
 */
package com.ralvadex.netlib.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SenseArticleModel implements Serializable {

	private String IsAd;
	private String Source;
	public SenseArticleModel(){}

	/**
	 * Two-value form for links that have only a title and an address: the title doubles as the
	 * full title and the url doubles as the share url.
	 */
	public SenseArticleModel(String shortTitle,String url){
		ShortTitle = shortTitle;
		Url = url;
		FullTitle = shortTitle;
		ShareUrl = url;
	}
	public SenseArticleModel(String aid, String shortTitle, String fullTitle,
			String url, String shareUrl, String hits, String image,
			String articleTypeId, String lastModifyTime) {
		super();
		Aid = aid;
		ShortTitle = shortTitle;
		FullTitle = fullTitle;
		Url = url;
		ShareUrl = shareUrl;
		Hits = hits;
		Image = image;
		ArticleTypeId = articleTypeId;
		LastModifyTime = lastModifyTime;
	}

	public String getIsAd() {
		return IsAd;
	}
	public void setIsAd(String IsAd) {
		this.IsAd = IsAd;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String Source) {
		this.Source = Source;
	}
	
	private String Aid;
	private String ArticleTypeId;
	private String ShortTitle;
	private String FullTitle;
	private String Image;
	private String Hits;
	private String LastModifyTime;
	private String Url;
	private String ShareUrl;
	private boolean isChecked;
	private String isReaded; // 0表示未读，其他表示已读
	private String isCollect;

	public String getAid() {
		return Aid;
	}

	public void setAid(String aid) {
		this.Aid = aid;
	}

	public String getArticleTypeId() {
		return ArticleTypeId;
	}

	public void setArticleTypeId(String articleTypeId) {
		this.ArticleTypeId = articleTypeId;
	}

	public String getShortTitle() {
		return ShortTitle;
	}

	public void setShortTitle(String shortTitle) {
		this.ShortTitle = shortTitle;
	}

	public String getFullTitle() {
		return FullTitle;
	}

	public void setFullTitle(String fullTitle) {
		this.FullTitle = fullTitle;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		this.Image = image;
	}

	public String getHits() {
		return Hits;
	}

	public void setHits(String hits) {
		this.Hits = hits;
	}

	public String getLastModifyTime() {
		return LastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.LastModifyTime = lastModifyTime;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		this.Url = url;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.ShareUrl = shareUrl;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Null and empty strings also count as unread, so for example "1" or "yes" both give true.
	 */
	public boolean hasReaded() {
		return isReaded != null && !"".equals(isReaded)
				&& !"0".equals(isReaded);
	}

	public String isReaded() {
		return isReaded;
	}

	public void setReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	public String isCollect() {
		return isCollect;
	}

	public void setCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public boolean hasCollect() {
		return isCollect != null && !"".equals(isCollect)
				&& !"0".equals(isCollect);
	}

	/**
	 * Two objects are equal only if they are the same instance, or if the other object is exactly
	 * this class and both Aids are non-empty and match. Two articles with empty Aid are never
	 * equal unless identical, and a subclass instance never matches.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o.getClass() == SenseArticleModel.class) {
			SenseArticleModel s = (SenseArticleModel) o;
			if (!TextUtils.isEmpty(s.getAid())
					&& !TextUtils.isEmpty(this.getAid())) {
				return s.getAid().equals(this.getAid());
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Falls back to the identity hash when Aid is empty. This matches equals, which treats such
	 * objects as equal only to themselves.
	 */
	@Override
	public int hashCode() {
		if (TextUtils.isEmpty(Aid)) {
			return System.identityHashCode(this);
		}
		return Aid.hashCode();
	}

	/**
	 * @return 合并后的List,如果oldlist为null，则会创建并返回一个新的list
	 */
	public static List<SenseArticleModel> margerList(
			List<SenseArticleModel> oldlist, List<SenseArticleModel> newlist) {
		if (oldlist == null) {
			oldlist = new ArrayList<SenseArticleModel>();
		}
		// containsAll compares by Aid. If every new article is already present, nothing is added;
		// if any is missing, the whole of newlist is appended, including articles already present.
		// For example, old [A,B] and new [B,C] give [A,B,B,C].
		if (newlist != null && !oldlist.containsAll(newlist)) {
			oldlist.addAll(newlist);
		}
		return oldlist;
	}

	/**
	 * The text leaves out IsAd, Source and the checked, read and collect state.
	 */
	@Override
	public String toString() {
		return "SenseArticleModel [Aid=" + Aid + ", ArticleTypeId="
				+ ArticleTypeId + ", ShortTitle=" + ShortTitle + ", FullTitle="
				+ FullTitle + ", Image=" + Image + ", Hits=" + Hits
				+ ", LastModifyTime=" + LastModifyTime + ", Url=" + Url
				+ ", ShareUrl=" + ShareUrl + "]";
	}
}
