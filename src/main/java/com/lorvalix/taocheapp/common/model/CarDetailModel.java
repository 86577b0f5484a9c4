/*
 * Extends the base listing with further details for one listing: inspection report data, two lists
 * of related CarListModel entries, feature and check-group lists, vendor name, address and map
 * info, video data, and activity promotion text. Like its parent, it only stores values through
 * plain getters and setters with no logic. Because the parent is Serializable, serializing an
 * instance writes these fields together with every inherited one.
 */
package com.lorvalix.taocheapp.common.model;

import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.CheckGroupListModel;
import com.ralvadex.netlib.model.FeatureListModel;
import com.ralvadex.netlib.model.UCarLabel;

import java.io.Serializable;
import java.util.List;

//  二手车车源Model
public class CarDetailModel extends BaseCarDetailModel implements Serializable{
	/**
	 * No serialVersionUID is declared in this subclass, so the serialization runtime computes one
	 * from the class's structure. Adding, removing or retyping a member changes that value and
	 * causes streams written earlier to be rejected.
	 */
	private List<CarListModel> SBrandCarList;
	private List<CarListModel> SPriceCarList;
	/**
	 * These field names start with an upper-case letter and differ from the setter parameters only
	 * in case, which is why the setters assign without this. Renaming a parameter to match its
	 * field exactly would turn the assignment into a self-assignment and leave the field
	 * unchanged.
	 */
	private String CheckReportUrl;
	private String HasIssues;
	private String CheckType;
	private String TheNewCarScore;
	/**
	 * These counts are held as Strings, so comparing or summing them needs parsing first.
	 */
	private String IssueNumber;
	private String ReportNumber;
	private String CheckNumber;
	/**
	 * Serializing an instance also serializes these lists and their elements. It fails with
	 * NotSerializableException if an element type does not implement Serializable.
	 */
	private List<FeatureListModel> FeatureList;
	private List<CheckGroupListModel> CheckGroupList;
	private String EnginePower;
	/**
	 * The accessors are isVideoCar and setVideoCar. Nothing keeps this flag consistent with
	 * videoId, which reads 0 until set, or with videoUnique, which reads null until set.
	 */
	private  boolean isVideoCar;
	/**
	 * 商家地址
	 */
	private String vendorAddress;
	/**
	 * 商家名称
	 */
	private String vendorName;
	/**
	 * 商家地图信息
	 */
	private String mapInfo;

	public String getCheckNumber() {
		return CheckNumber;
	}

	public void setCheckNumber(String checkNumber) {
		CheckNumber = checkNumber;
	}

	public List<CheckGroupListModel> getCheckGroupList() {
		return CheckGroupList;
	}

	public void setCheckGroupList(List<CheckGroupListModel> checkGroupList) {
		CheckGroupList = checkGroupList;
	}

	public List<CarListModel> getSPriceCarList() {
		return SPriceCarList;
	}

	/**
	 * The setter stores the reference it is given, so later changes the caller makes to that list
	 * show through getSPriceCarList. Passing null makes the getter return null.
	 */
	public void setSPriceCarList(List<CarListModel> sPriceCarList) {
		SPriceCarList = sPriceCarList;
	}

	public List<CarListModel> getSBrandCarList() {
		return SBrandCarList;
	}

	public void setSBrandCarList(List<CarListModel> sBrandCarList) {
		SBrandCarList = sBrandCarList;
	}

	public String getCheckReportUrl() {
		return CheckReportUrl;
	}

	public void setCheckReportUrl(String checkReportUrl) {
		CheckReportUrl = checkReportUrl;
	}

	public void setHasIssues(String hasIssues) {
		HasIssues = hasIssues;
	}

	public String getHasIssues() {
		return HasIssues;
	}

	public String getCheckType() {
		return CheckType;
	}

	public void setCheckType(String checkType) {
		CheckType = checkType;
	}

	public String getIssueNumber() {
		return IssueNumber;
	}

	public void setIssueNumber(String issueNumber) {
		IssueNumber = issueNumber;
	}

	public String getReportNumber() {
		return ReportNumber;
	}

	public void setReportNumber(String reportNumber) {
		ReportNumber = reportNumber;
	}

	public String getTheNewCarScore() {
		return TheNewCarScore;
	}

	public void setTheNewCarScore(String theNewCarScore) {
		TheNewCarScore = theNewCarScore;
	}

	public void setFeatureList(List<FeatureListModel> featureList) {
		FeatureList = featureList;
	}

	public List<FeatureListModel> getFeatureList() {
		return FeatureList;
	}

	public void setEnginePower(String enginePower) {
		EnginePower = enginePower;
	}

	public String getEnginePower() {
		return EnginePower;
	}


	private String services;//车辆环检结果 是 是否排除过水车/火烧车 否 否 0木人,1是
	/**
	 * A String code, so compare it as text; null means it was never set.
	 */
	private String isZhibao;//1：是 0:不是

	private String weiXiuClause;//维修服务

	private String baoYangClause;//保养服务

	private String tuiHuanClause;//退换服务

	private String completeRate;//车源完整度

	public String getServices() {
		return services;
	}

	public void setServices(String services) {
		this.services = services;
	}

	public String getIsZhibao() {
		return isZhibao;
	}

	public void setIsZhibao(String isZhibao) {
		this.isZhibao = isZhibao;
	}

	public String getWeiXiuClause() {
		return weiXiuClause;
	}

	public void setWeiXiuClause(String weiXiuClause) {
		this.weiXiuClause = weiXiuClause;
	}

	public String getBaoYangClause() {
		return baoYangClause;
	}

	public void setBaoYangClause(String baoYangClause) {
		this.baoYangClause = baoYangClause;
	}

	public String getTuiHuanClause() {
		return tuiHuanClause;
	}

	public void setTuiHuanClause(String tuiHuanClause) {
		this.tuiHuanClause = tuiHuanClause;
	}

	public String getCompleteRate() {
		return completeRate;
	}

	public void setCompleteRate(String completeRate) {
		this.completeRate = completeRate;
	}
	/**
	 * Kept as a String code, so the values 1 and 2 from the comment must be matched as text.
	 */
	private String vendorType;//上架车源标志  1：特权  2：个人特权上传

	public String getVendorType() {
		return vendorType;
	}

	public void setVendorType(String vendorType) {
		this.vendorType = vendorType;
	}

	public String getVideoUnique() {
		return videoUnique;
	}

	public void setVideoUnique(String videoUnique) {
		this.videoUnique = videoUnique;
	}

	private String videoUnique;

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getVendorAddress() {
		return vendorAddress;
	}

	public void setVendorAddress(String vendorAddress) {
		this.vendorAddress = vendorAddress;
	}

	public String getMapInfo() {
		return mapInfo;
	}

	public void setMapInfo(String mapInfo) {
		this.mapInfo = mapInfo;
	}

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
	/**
	 * 视频id
	 */
	private int videoId;
   /**
	 * @return是视频车源
	 */

	public boolean isVideoCar() {
		return isVideoCar;
	}

	/**
	 * 设置是视频车源
	 * @param isVideoCar
	 */
	public void setVideoCar(boolean isVideoCar) {
		this.isVideoCar = isVideoCar;
	}
	private String hotLine;//电话
	private List<UCarLabel> UCarLabelList;

	public String getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	/**
	 * The activity URL, slogan and image fields are set independently of this flag, so they can
	 * hold values even when the flag reads "0".
	 */
	private String isActivity;//0不是活动  1是活动

	private String carDetailUrl;//车源详情

	private String ActivityUrl;//活动详情

	public String getCarDetailUrl() {
		return carDetailUrl;
	}

	public void setCarDetailUrl(String carDetailUrl) {
		this.carDetailUrl = carDetailUrl;
	}

	public String getActivityUrl() {
		return ActivityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		ActivityUrl = activityUrl;
	}

	public String getHotLine() {
		return hotLine;
	}

	public void setHotLine(String hotLine) {
		this.hotLine = hotLine;
	}

	public List<UCarLabel> getUCarLabelList() {
		return UCarLabelList;
	}

	public void setUCarLabelList(List<UCarLabel> uCarLabelList) {
		UCarLabelList = uCarLabelList;
	}

	public String getActivitySlogan() {
		return ActivitySlogan;
	}

	public void setActivitySlogan(String activitySlogan) {
		ActivitySlogan = activitySlogan;
	}

	public String getActivityImage() {
		return ActivityImage;
	}

	public void setActivityImage(String activityImage) {
		ActivityImage = activityImage;
	}

	public String getActivityImage3X() {
		return ActivityImage3X;
	}

	public void setActivityImage3X(String activityImage3X) {
		ActivityImage3X = activityImage3X;
	}

	/**
	 * ActivityImage and ActivityImage3X are separate fields; nothing here chooses between them.
	 */
	private String ActivitySlogan;
	private String ActivityImage;
	private String ActivityImage3X;

}
