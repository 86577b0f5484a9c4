/*
 * Converts car detail data between the network library's models, the app's own CarDetailModel, the
 * sell-car SellCarDetailAdpterModel and a database Cursor row. Each public static method builds a
 * new target, or fills a given one, by copying fields one at a time, and some fields are changed
 * on the way. Numeric strings are parsed, several text fields go through CommonUtils.decodeBase64,
 * a source flag becomes the label "个人" or "商家", and integer codes are looked up in string-array
 * resources. getCar4sItem reads the static TaocheApplicationLike.mContext, so that context must be
 * set before fillFromSellCarModel runs. fromDetailInfoModel catches its own parse failures, while
 * toCarModel lets them reach the caller.
 */
package com.lorvalix.taocheapp.common.ui.model.convert;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.CarDetailModel;
import com.ralvadex.netlib.model.CarModel;
import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.common.model.SellCarDetailAdpterModel;
import com.lorvalix.taocheapp.db.table.CarDetailTable;
import com.lorvalix.taocheapp.util.CommonUtils;

/**
 * Holds only static, stateless converters, so it is never instantiated and keeps no data between
 * calls.
 */
public class CarDetailConverter {

    /**
     * 车详情
     */
    public static CarDetailModel toNetDetailModel(final com.lorvalix.taocheapp.common.model.CarDetailModel model) {
        // Unlike fromDetailInfoModel and fromCarModel, which always return a new object, this
        // method returns null for a null input, so callers must check the result.
        CarDetailModel carDetailModel;

        if (model == null) {
            carDetailModel = null;
        } else {
            carDetailModel = new CarDetailModel();

            // A plain field-by-field copy with no parsing or decoding, so values keep whatever
            // form the app model holds. Fields the app model gets elsewhere, such as HelpBuyUrl,
            // Consumption, the check-report fields and the activity fields, are not set here and
            // are lost when converting to the network model.
            carDetailModel.setPic2GUrl(model.getPic2GUrl());
            carDetailModel.setId(model.getId());
            carDetailModel.setUcarId(model.getUcarId());
            carDetailModel.setUserId(model.getUserId());
            carDetailModel.setProvinceId(model.getProvinceId());
            carDetailModel.setCarTypeId(model.getCarTypeId());
            carDetailModel.setLicenseLocationCityId(model.getLicenseLocationCityId());
            carDetailModel.setUcarLocationCityId(model.getUcarLocationCityId());
            carDetailModel.setUcarStatus(model.getUcarStatus());
            carDetailModel.setPictureCount(model.getPictureCount());
            carDetailModel.setMainBrandId(model.getMainBrandId());
            carDetailModel.setBrandId(model.getBrandId());
            carDetailModel.setCarId(model.getCarId());

            carDetailModel.setVideoId(model.getVideoId());
            carDetailModel.setSex(model.getSex());
            carDetailModel.setMaintainRecord(model.getMaintainRecord());
            // ImageSrc is filled from getImgsPath rather than from an image-src getter, so the
            // result's ImageSrc and ImgsPath carry the same path.
            carDetailModel.setImageSrc(model.getImgsPath());
            carDetailModel.setUcarSerialNumber(model.getUcarSerialNumber());
            carDetailModel.setColor(model.getColor());
            carDetailModel.setProvinceName(model.getProvinceName());
            carDetailModel.setCityName(model.getCityName());
            carDetailModel.setDrivingMileage(model.getDrivingMileage());
            carDetailModel.setCarType(model.getCarType());
            carDetailModel.setCarSetting(model.getCarSetting());
            carDetailModel.setGearBoxType(model.getGearBoxType());
            carDetailModel.setExhaustValue(model.getExhaustValue());
            carDetailModel.setCarName(model.getCarName());
            carDetailModel.setCarPublishTime(model.getCarPublishTime());
            carDetailModel.setOnTheCarYear(model.getOnTheCarYear());
            carDetailModel.setDisplayPrice(model.getDisplayPrice());
            carDetailModel.setNewCarPrice(model.getNewCarPrice());
            carDetailModel.setEvaPrice(model.getEvaPrice());
            carDetailModel.setVendorName(model.getVendorName());
            carDetailModel.setVendorAddress(model.getVendorAddress());
            carDetailModel.setMapInfo(model.getMapInfo());
            carDetailModel.setLinkMan(model.getLinkMan());
            carDetailModel.setLtDays(model.getLtDays());
            carDetailModel.setImgsPath(model.getImgsPath());
            carDetailModel.setBrandName(model.getBrandName());
            carDetailModel.setCarSource(model.getCarSource());
            carDetailModel.setIsAuthenticated(model.getIsAuthenticated());
            carDetailModel.setExamineExpireDate(model.getExamineExpireDate());
            carDetailModel.setInsuranceExpireDate(model.getInsuranceExpireDate());
            carDetailModel.setCarSourceStatus(model.getCarSourceStatus());
            carDetailModel.setStateDescription(model.getStateDescription());
            carDetailModel.setBuyCarDate(model.getBuyCarDate());
            carDetailModel.setCheckTime(model.getCheckTime());
            carDetailModel.setLinkTel(model.getLinkTel());
            carDetailModel.setCreateTime(model.getCreateTime());
            carDetailModel.setStatusModifyTime(model.getStatusModifyTime());
            carDetailModel.setUserType(model.getUserType());
            carDetailModel.setMainBrandName(model.getMainBrandName());
            carDetailModel.setExhaust(model.getExhaust());
            carDetailModel.setCarEndTime(model.getCarEndTime());

            // The car source codes stay as the strings held in the app model; no mapping to or
            // from the "个人"/"商家" label happens in this direction.
            carDetailModel.setCarSource1l(model.getCarSource1l());
            carDetailModel.setCarSource2l(model.getCarSource2l());
            carDetailModel.setCompleteRate(model.getCompleteRate());
            carDetailModel.setLinkTelType(model.getLinkTelType());
            carDetailModel.setVendorType(model.getVendorType());
            carDetailModel.setVideoUnique(model.getVideoUnique());
            carDetailModel.setNewCarPic(model.getNewCarPic());
            carDetailModel.setIsIncTransferPirce(model.getIsIncTransferPirce());
            carDetailModel.setSpName(model.getSpName());
            carDetailModel.setIdentification(model.getIdentification());
            carDetailModel.setBigImagesUrl(model.getBigImagesUrl());
            carDetailModel.setIsDealerAuthorized(model.getIsDealerAuthorized());
            carDetailModel.setFalseInfomationCount(model.getFalseInfomationCount());
            carDetailModel.setMarketTime(model.getMarketTime());
            carDetailModel.setProduceStatus(model.getProduceStatus());
            carDetailModel.setEnvirstandard(model.getEnvirstandard());
            carDetailModel.setMobilearea(model.getMobilearea());
            carDetailModel.setGetReferPrice(model.getGetReferPrice());

            carDetailModel.setWeiXiuClause(model.getWeiXiuClause());
            carDetailModel.setBaoYangClause(model.getBaoYangClause());
            carDetailModel.setTuiHuanClause(model.getTuiHuanClause());

            carDetailModel.setWapUrl(model.getWapUrl());
            carDetailModel.setCanIM(model.getCanIM());
            carDetailModel.setSoldCount(model.getSoldCount());
            carDetailModel.setSalingCount(model.getSalingCount());
            carDetailModel.setIsWarrantyDealer(model.getIsWarrantyDealer());
            carDetailModel.setStateDescriptionTip(model.getStateDescriptionTip());

            carDetailModel.setCarService(model.getCarService());
            carDetailModel.setBuyCarDateNew(model.getBuyCarDateNew());
            carDetailModel.setCarService(model.getCarService());
            carDetailModel.setIsAuthenticated(model.getIsAuthenticated());
        }

        return carDetailModel;
    }


    /**
     * Always returns a non-null model; a null input yields an empty one. Numeric string fields are
     * parsed with Integer.valueOf, and everything runs inside one try, so the first unparsable
     * number stops the copy. Fields set before that point are kept, and every later field keeps
     * its default. For example, UcarID "123" becomes 123, an empty UcarID leaves the field
     * untouched, and "12a" throws and ends the copy right there.
     */
    public static com.lorvalix.taocheapp.common.model.CarDetailModel fromDetailInfoModel(final CarDetailInfoModel model) {
        com.lorvalix.taocheapp.common.model.CarDetailModel carDetailModel = new com.lorvalix.taocheapp.common.model.CarDetailModel();
        try {
            if (model != null) {
                if (!TextUtils.isEmpty(model.getUcarID())) {
                    // The empty check keeps a missing id at the model's default instead of
                    // throwing, but any non-empty, non-numeric id still throws.
                    carDetailModel.setUcarId(Integer.valueOf(model.getUcarID()));
                }
                if (!TextUtils.isEmpty(model.getUcarStatus())) {
                    carDetailModel.setUcarStatus(Integer.valueOf(model.getUcarStatus()));
                }
                if (!TextUtils.isEmpty(model.getCarID())) {
                    carDetailModel.setCarId(Integer.valueOf(model.getCarID()));
                }

                if (!TextUtils.isEmpty(model.getUserID())) {
                    carDetailModel.setUserId(Integer.valueOf(model.getUserID()));
                }

                // The single CityID from the network model fills both the car location city and
                // the licence location city, so both come out equal.
                if (!TextUtils.isEmpty(model.getCityID())) {
                    carDetailModel.setUcarLocationCityId(Integer.valueOf(model.getCityID()));
                }

                if (!TextUtils.isEmpty(model.getCityID())) {
                    carDetailModel.setLicenseLocationCityId(Integer.valueOf(model.getCityID()));
                }

                if (!TextUtils.isEmpty(model.getBrandId())) {
                    carDetailModel.setBrandId(Integer.valueOf(model.getBrandId()));
                }


                // The raw CarSource1l string is stored first. It is then parsed to choose the
                // display label: "1" gives "个人", and any other number, such as "2", gives "商家". An
                // empty value leaves CarSource unset, and a non-numeric value throws to the catch
                // after CarSource1l is already stored.
                carDetailModel.setEvaPrice(model.getEvaPrice());
                carDetailModel.setCarSource1l(model.getCarSource1l());
                if (!TextUtils.isEmpty(model.getCarSource1l())) {
                    if (Integer.valueOf(model.getCarSource1l()) == 1) {
                        carDetailModel.setCarSource("个人");
                    } else {
                        carDetailModel.setCarSource("商家");
                    }
                }

                if (!TextUtils.isEmpty(model.getPictureCount())) {
                    carDetailModel.setPictureCount(Integer.valueOf(model.getPictureCount()));
                }

                // Only the display price is copied here. TotalPrice and CurrentPrice go to
                // separate fields further down.
                carDetailModel.setDisplayPrice(model.getDisPlayPrice());

                carDetailModel.setOnTheCarYear(model.getOnTheCarYear());

                carDetailModel.setCarName(model.getCarName());

                carDetailModel.setHelpBuyUrl(model.getHelpBuyUrl());
                carDetailModel.setHelpMeBuyCarUrl(model.getHelpMeBuyCarUrl());

                // The same image URL string fills both ImageSrc and ImgsPath, matching what
                // fromCarModel does.
                carDetailModel.setImageSrc(model.getImageURL());

                carDetailModel.setImgsPath(model.getImageURL());

                carDetailModel.setCityName(model.getCityName());

                carDetailModel.setConsumption(model.getConsumption());
                carDetailModel.setDrivingMileage(model.getDrivingMileage());

                carDetailModel.setIsAuthenticated(model.getIsAuthenticated());

                carDetailModel.setBrandName(model.getBrandName());
                // A blank CanIM defaults to 0, while a non-numeric one aborts the rest of the
                // copy.
                carDetailModel.setCanIM(TextUtils.isEmpty(model.getCanIM()) ? 0 : Integer.valueOf(model.getCanIM()));

                // The SGImgs value from the network model becomes the model's Pic2GUrl.
                carDetailModel.setPic2GUrl(model.getSGImgs());

                // Because the outer check already rules out an empty value, a blank video id
                // leaves VideoId at its default rather than setting it to 0 as the inner
                // expression would.
                if (!TextUtils.isEmpty(model.getVideoId())) {
                    carDetailModel.setVideoId(TextUtils.isEmpty(model.getVideoId()) ? 0 : Integer.valueOf(model.getVideoId()));
                }
                carDetailModel.setVideoUnique(model.getVideoUnique());

                carDetailModel.setCarPublishTime(model.getCarPublishTime());
                carDetailModel.setBuyCarDateNew(model.getBuyCarDate_New());


                // Blank province and main brand ids become 0 instead of being left at the default.
                carDetailModel.setProvinceId(TextUtils.isEmpty(model.getProvinceID()) ? 0 : Integer.valueOf(model.getProvinceID()));
                carDetailModel.setMainBrandId(TextUtils.isEmpty(model.getMainBrandId()) ? 0 : Integer.valueOf(model.getMainBrandId()));

                // A blank sex becomes 0. A non-numeric sex throws NumberFormatException, which
                // jumps to the catch below and skips every field after this one.
                carDetailModel.setSex(TextUtils.isEmpty(model.getSex()) ? 0 : Integer.valueOf(model.getSex()));
                carDetailModel.setMaintainRecord(model.getMaintainRecord());
                carDetailModel.setUcarSerialNumber(model.getUcarSerialNumber());
                carDetailModel.setColor(model.getColor());
                carDetailModel.setProvinceName(model.getProvinceName());
                carDetailModel.setCarType(model.getCarType());
                carDetailModel.setCarSetting(model.getCarSetting());
                carDetailModel.setGearBoxType(model.getGearBoxType());
                carDetailModel.setExhaustValue(model.getExhaustValue());

                // Several getters and setters differ in name here, for example getTotalPrice to
                // setTotalPri, getCbLogo to setCbLog and getCurrentPrice to setCurrentPri, so
                // search for both names when tracing a field.
                carDetailModel.setBrightSpot(model.getBrightSpot());
                carDetailModel.setTotalPri(model.getTotalPrice());

                carDetailModel.setCbLog(model.getCbLogo());
                carDetailModel.setCurrentPri(model.getCurrentPrice());

                carDetailModel.setNewCarPrice(model.getNewCarPrice());

                // Vendor name, vendor address, link man, state description, link tel, state
                // description tip and hotline all pass through CommonUtils.decodeBase64 before
                // they are stored. The other text fields are copied as they arrive.
                carDetailModel.setVendorName(CommonUtils.decodeBase64(model.getVendorName()));
                carDetailModel.setVendorAddress(CommonUtils.decodeBase64(model.getVendorAddress()));

                carDetailModel.setMapInfo(model.getMapInfo());
                carDetailModel.setLinkMan(CommonUtils.decodeBase64(model.getLinkMan()));

                carDetailModel.setLtDays(model.getLtDays());
                carDetailModel.setExamineExpireDate(model.getExamineExpireDate());
                carDetailModel.setInsuranceExpireDate(model.getInsuranceExpireDate());

                carDetailModel.setCarSourceStatus(model.getCarSourceStatus());

                carDetailModel.setStateDescription(CommonUtils.decodeBase64(model.getStateDescription()));

                carDetailModel.setBuyCarDate(model.getBuyCarDate());
                // The network field is named CheckedTime but is stored as CheckTime, the name used
                // by the other converters and the database row.
                carDetailModel.setCheckTime(model.getCheckedTime());

                carDetailModel.setLinkTel(CommonUtils.decodeBase64(model.getLinkTel()));
                carDetailModel.setCreateTime(model.getCreateTime());

                carDetailModel.setStatusModifyTime(model.getStatusModifyTime());
                carDetailModel.setUserType(model.getUserType());
                carDetailModel.setMainBrandName(model.getMainBrandName());
                carDetailModel.setExhaust(model.getExhaust());

                // CarSource2L is copied as a raw string with no label mapping, unlike CarSource1l
                // above.
                carDetailModel.setCarSource2l(model.getCarSource2L());
                carDetailModel.setIsexistssubject(model.getIsExistsSubject());
                carDetailModel.setCompleteRate(model.getCompleteRate());
                carDetailModel.setLinkTelType(model.getLinkTelType());
                carDetailModel.setVendorType(model.getVendorType());
                // The network model's IsNewCarPic flag becomes the model's NewCarPic.
                carDetailModel.setNewCarPic(model.getIsNewCarPic());
                carDetailModel.setIsIncTransferPirce(model.getIsIncTransferPirce());


                carDetailModel.setSpName(model.getSpName());
                carDetailModel.setIdentification(model.getIdentification());
                carDetailModel.setBigImagesUrl(model.getBigImagesUrl());

                // A blank count becomes 0. A non-numeric count throws and leaves all later
                // fields, including the service, list and activity fields, unset.
                carDetailModel.setFalseInfomationCount(TextUtils.isEmpty(model.getFalseInfomationCount()) ? 0 : Integer.valueOf(model.getFalseInfomationCount()));
                carDetailModel.setMarketTime(model.getMarketTime());
                carDetailModel.setProduceStatus(model.getProduceStatus());
                carDetailModel.setEnvirstandard(model.getEnvirStandard());
                carDetailModel.setMobilearea(model.getMobileArea());
                carDetailModel.setGetReferPrice(model.getGetReferPrice());

                carDetailModel.setWeiXiuClause(model.getWeiXiuClause());
                carDetailModel.setBaoYangClause(model.getBaoYangClause());
                carDetailModel.setTuiHuanClause(model.getTuiHuanClause());

                carDetailModel.setWapUrl(model.getWapUrl());
                // Sold count, saling count and the warranty-dealer flag each default to 0 when
                // blank. A non-numeric value in any of them aborts the copy, so nothing after it
                // is set, including the decoded state description tip and everything below.
                carDetailModel.setSoldCount(TextUtils.isEmpty(model.getSoldCount()) ? 0 : Integer.valueOf(model.getSoldCount()));
                carDetailModel.setSalingCount(TextUtils.isEmpty(model.getSalingCount()) ? 0 : Integer.valueOf(model.getSalingCount()));
                carDetailModel.setIsWarrantyDealer(TextUtils.isEmpty(model.getIsWarrantyDealer()) ? 0 : Integer.valueOf(model.getIsWarrantyDealer()));
                carDetailModel.setStateDescriptionTip(CommonUtils.decodeBase64(model.getStateDescriptionTip()));


                // From here on the fields are handed straight to the setters, with no parsing or
                // decoding until the hotline.
                carDetailModel.setCarService(model.getCarService());

                carDetailModel.setSPriceCarList(model.getSPriceCarList());
                carDetailModel.setSBrandCarList(model.getSBrandCarList());
                carDetailModel.setCheckGroupList(model.getCheckGroupList());
                carDetailModel.setFeatureList(model.getFeatureList());

                carDetailModel.setEnginePower(model.getEnginePower());
                carDetailModel.setTheNewCarScore(model.getTheNewCarScore());
                carDetailModel.setReportNumber(model.getReportNumber());
                carDetailModel.setCheckType(model.getCheckType());
                carDetailModel.setIssueNumber(model.getIssueNumber());
                carDetailModel.setCheckNumber(model.getCheckNumber());
                carDetailModel.setCheckReportUrl(model.getCheckReportUrl());
                carDetailModel.setIssueNumber(model.getIssueNumber());


                // The activity fields come last, so any parse failure higher up leaves them unset.
                carDetailModel.setIsActivity(model.getIsActivity());
                carDetailModel.setCarDetailUrl(model.getCarDetailUrl());
                carDetailModel.setActivityUrl(model.getActivityUrl());

                carDetailModel.setHotLine(CommonUtils.decodeBase64(model.getHotline()));
                carDetailModel.setUCarLabelList(model.getUCarLabelList());

                carDetailModel.setActivitySlogan(model.getActivitySlogan());
                carDetailModel.setActivityImage(model.getActivityImage());
                carDetailModel.setActivityImage3X(model.getActivityImage3X());

            }
        } catch (Exception e) {
            // The exception is only printed. The caller still gets the partly filled model and has
            // no way to know the copy stopped early.
            e.printStackTrace();
        }


        return carDetailModel;
    }


    /**
     * Updates the given adapter model in place and returns nothing; if either argument is null it
     * does nothing. Car id, sex, transfer-fee text, maintenance record, color and car type are
     * always overwritten. Most other fields change only when the sell-car value is non-empty or
     * non-zero, so values already in the adapter model survive missing input.
     */
    public static void fillFromSellCarModel(final SellCarDetailAdpterModel carDetailModel, SellCarModel sellCarModel) {
        if (carDetailModel == null || sellCarModel == null) {
            return;
        }
        carDetailModel.setCarId(sellCarModel.getCar_id());
        carDetailModel.setSex(sellCarModel.getCar_user_sex());
        // The transfer-fee flag becomes display text. 1 gives "含过户费", and any other value,
        // including 0, gives "不含过户费".
        if (sellCarModel.getCar_isinct() == 1) {
            carDetailModel.setIsIncTransferPirce("含过户费");
        } else {
            carDetailModel.setIsIncTransferPirce("不含过户费");
        }

        // car_4s and car_use are indices into the R.array.car_4s and R.array.car_use string
        // arrays. An index past the end yields null, which overwrites any previous value.
        carDetailModel.setMaintainRecord(getCar4sItem(R.array.car_4s, sellCarModel.getCar_4s()));
        carDetailModel.setColor(sellCarModel.getCar_color_str());
        carDetailModel.setCarType(getCar4sItem(R.array.car_use, sellCarModel.getCar_use()));
        String car_insure_due_time = sellCarModel.getCar_insure_due_time();
        if (!CommonUtil.isNullOrEmpty(car_insure_due_time)) {
            carDetailModel.setInsuranceExpireDate(car_insure_due_time);
        }
        // The car intro is base64-decoded like the network state description, but the user name
        // and phone below are stored as given.
        if (!CommonUtil.isNullOrEmpty(sellCarModel.getCar_intro())) {
            carDetailModel.setStateDescription(CommonUtils.decodeBase64(sellCarModel.getCar_intro()));
        }//状况说明
        if (!CommonUtil.isNullOrEmpty(sellCarModel.getCar_name())) {
            carDetailModel.setCarName(sellCarModel.getCar_name());
        }
        // The car id is taken only when it is positive, while city_id is taken for any non-zero
        // value, including negatives.
        if (sellCarModel.getUcarid() > 0) {
            carDetailModel.setUcarId(sellCarModel.getUcarid());
        }
        if (!CommonUtil.isNullOrEmpty(sellCarModel.getCar_mileage())) {
            carDetailModel.setDrivingMileage(sellCarModel.getCar_mileage());
        }
        if (!CommonUtil.isNullOrEmpty(sellCarModel.getCar_price())) {
            carDetailModel.setDisplayPrice(sellCarModel.getCar_price());
        }
        if (!CommonUtil.isNullOrEmpty(sellCarModel.getCar_year_due_time())) {
            carDetailModel.setExamineExpireDate(sellCarModel.getCar_year_due_time());
        }
        if (!CommonUtil.isNullOrEmpty(sellCarModel.getCar_user_phone())) {
            carDetailModel.setLinkTel(sellCarModel.getCar_user_phone());
        }
        if (!CommonUtil.isNullOrEmpty(sellCarModel.getCar_user_name())) {
            carDetailModel.setLinkMan(sellCarModel.getCar_user_name());
        }

        if (sellCarModel.getCity_id() != 0) {
            carDetailModel.setUcarLocationCityId(sellCarModel.getCity_id());
        }

        // The registration address is stored as the city name that the detail screen shows.
        if (!CommonUtil.isNullOrEmpty(sellCarModel.getCar_reg_address())) {
            carDetailModel.setCityName(sellCarModel.getCar_reg_address());
        }//上牌省市

        if (!CommonUtil.isNullOrEmpty(sellCarModel.getCar_reg())) {
            carDetailModel.setOnTheCarYear(sellCarModel.getCar_reg());

        }//上牌年份

        // The six photo slots are merged into one "|"-separated string and written to three image
        // fields.
        joinImageUrls(carDetailModel, sellCarModel.getCar_photo_01(), sellCarModel.getCar_photo_02(), sellCarModel.getCar_photo_03(), sellCarModel.getCar_photo_04(),
                sellCarModel.getCar_photo_05(), sellCarModel.getCar_photo_06());


    }

    /**
     * 卖车详情图片处理  图片 以"|" 隔开
     */
    private static void joinImageUrls(SellCarDetailAdpterModel carDetailModel, String... models) {
        // The varargs array is never empty from the single call above, which passes six values;
        // the guard only covers other uses.
        if (models.length == 0)
            return;
        StringBuilder stringBuilder = new StringBuilder();
        // Null or empty URLs are skipped, and every kept URL is followed by "|". For example, "a",
        // null, "b", "", "", "" builds "a|b|".
        for (String model : models) {
            if (!CommonUtil.isNullOrEmpty(model)) {
                stringBuilder.append(model);
                stringBuilder.append("|");
            }
        }
        String str = stringBuilder.toString();
        // Any kept URL leaves at least two characters, such as "x|", so this test means at least
        // one photo was found. Dropping the last character removes the trailing "|", turning
        // "a|b|" into "a|b". When all slots are empty the string is "", and the three image fields
        // keep their old values.
        if (str.length() >= 2) {
            str = str.substring(0, str.length() - 1);
            // The same joined string goes to BigImagesUrl, ImgsPath and Pic2GUrl.
            carDetailModel.setBigImagesUrl(str);
            carDetailModel.setImgsPath(str);
            carDetailModel.setPic2GUrl(str);
        }

    }

    /**
     * 获取4S店 使用性质等
     */
    private static String getCar4sItem(int resId, int index) {

        // The value returned by getInstance is not used; the context comes from the static field
        // TaocheApplicationLike.mContext, which must already be set or the next call fails.
        String[] arry = null;
        TaocheApplicationLike.getInstance();
        Context mContext = TaocheApplicationLike.mContext;
        // getStringArray throws Resources.NotFoundException when the resource id is not a string
        // array.
        arry = mContext.getResources().getStringArray(resId);
        // Only the upper bound is checked. An index equal to or beyond the array length returns
        // null, and a negative index reaches the array access and throws.
        if (arry != null && arry.length > index) {
            return arry[index];
        }

        return null;
    }

    /**
     * Always returns a non-null model; a null input yields an empty one. This converts a
     * list-level CarModel, so only the fields it has are filled and every detail-only field stays
     * at its default.
     */
    public static com.lorvalix.taocheapp.common.model.CarDetailModel fromCarModel(final CarModel model) {
        com.lorvalix.taocheapp.common.model.CarDetailModel carDetailModel = new com.lorvalix.taocheapp.common.model.CarDetailModel();
        if (null != model) {
            carDetailModel.setUcarId(model.getUcarid());
            carDetailModel.setUcarStatus(model.getSaleStatus());
            carDetailModel.setCarId(model.getCarId());

            carDetailModel.setUserId(model.getUserId());
            // The one city id fills both the car location city and the licence location city, as
            // in fromDetailInfoModel.
            carDetailModel.setUcarLocationCityId(model.getCityId());
            carDetailModel.setLicenseLocationCityId(model.getCityId());

            // The CarModel's Serialid is stored as the detail model's BrandId.
            carDetailModel.setBrandId(model.getSerialid());
            // The int source code is turned into a string, for example 1 becomes "1". The label is
            // then chosen the same way as in fromDetailInfoModel: 1 gives "个人" and any other value
            // gives "商家".
            carDetailModel.setCarSource1l(model.getCarSource1l() + "");
            if (model.getCarSource1l() == 1) {
                carDetailModel.setCarSource("个人");
            } else {
                carDetailModel.setCarSource("商家");
            }

            carDetailModel.setPictureCount(model.getPictureCount());
            // PurchaseMoney maps to DisplayPrice, and toCarModel maps it back the same way.
            carDetailModel.setDisplayPrice(model.getPurchaseMoney());
            carDetailModel.setOnTheCarYear(model.getOnTheCarYear());
            carDetailModel.setCarName(model.getCarName());
            // The single image URL fills both ImageSrc and ImgsPath, so toCarModel, which reads
            // ImgsPath, gets the same URL back.
            carDetailModel.setImageSrc(model.getImageUrl());
            carDetailModel.setImgsPath(model.getImageUrl());
            carDetailModel.setCityName(model.getCityName());
            carDetailModel.setDrivingMileage(model.getMileage());
            carDetailModel.setIsAuthenticated(model.getAuthenticated());
            carDetailModel.setBrandName(model.getBrandName());
            carDetailModel.setPic2GUrl(model.getPic2gUrl());

            carDetailModel.setVideoId(model.getVideoId());
            carDetailModel.setVideoUnique(model.getVideoUnique());

            carDetailModel.setCarPublishTime(model.getCarPublishTime());
            carDetailModel.setBuyCarDateNew(model.getBuyCarDateNew());
        }
        return carDetailModel;
    }

    /**
     * Always returns a non-null CarModel; a null input yields an empty one. This is mostly the
     * reverse of fromCarModel, but BrandId, LicenseLocationCityId, VideoId and VideoUnique are not
     * carried back, so a round trip through both methods loses them.
     */
    public static CarModel toCarModel(final com.lorvalix.taocheapp.common.model.CarDetailModel model) {
        CarModel carModel = new CarModel();
        if (null != model) {
            carModel.setUcarid(model.getUcarId());
            carModel.setSaleStatus(model.getUcarStatus());
            carModel.setCarId(model.getCarId());

            carModel.setUserId(model.getUserId());
            // Only the car location city id goes back as the CarModel city; the licence city id is
            // dropped.
            carModel.setCityId(model.getUcarLocationCityId());

            carModel.setPictureCount(model.getPictureCount());
            carModel.setPurchaseMoney(model.getDisplayPrice());
            carModel.setOnTheCarYear(model.getOnTheCarYear());
            carModel.setCarName(model.getCarName());
            carModel.setImageUrl(model.getImgsPath());
            carModel.setPic2gUrl(model.getPic2GUrl());
            carModel.setCityName(model.getCityName());
            carModel.setMileage(model.getDrivingMileage());
            carModel.setAuthenticated(model.getIsAuthenticated());
            carModel.setBrandName(model.getBrandName());
            carModel.setCarPublishTime(model.getCarPublishTime());
            carModel.setBuyCarDateNew(model.getBuyCarDateNew());

            // parseInt has no surrounding try here. An empty car source is left unset; a null or
            // non-numeric car service, or a non-numeric car source, throws out of this method to
            // the caller.
            if (!TextUtils.isEmpty(model.getCarSource1l())) {
                carModel.setCarSource1l(Integer.parseInt(model.getCarSource1l()));
            }
            // CarService is parsed unconditionally, unlike CarSource1l above, so the detail model
            // must hold a numeric car service string before this method is called.
            carModel.setCarService(Integer.parseInt(model.getCarService()));
        }
        return carModel;
    }

    /**
     * Reads the row the cursor currently points at; the caller must have moved it onto a valid
     * row. The cursor is neither advanced nor closed, so a loop over rows stays with the caller.
     * Each call returns a new adapter model.
     */
    public static final SellCarDetailAdpterModel fromCursor(final Cursor cursor) {
        SellCarDetailAdpterModel adpterModel = new SellCarDetailAdpterModel();
        // car_id and sex are read straight from the cursor by column index. getColumnIndex returns
        // -1 when a column is absent.
        adpterModel.setCarId(cursor.getInt(cursor.getColumnIndex("car_id")));
        adpterModel.setSex(cursor.getInt(cursor.getColumnIndex("sex")));

        // The remaining columns are read through the CarDetailTable wrapper by name. Each name
        // must match the stored column as written here, including the mixed-case ones such as
        // "Identification", "IsDealerAuthorized" and "TotalPrice".
        CarDetailTable carDetailTable = new CarDetailTable(cursor);
        adpterModel.setId(carDetailTable.getInt("_id"));
        adpterModel.setUcarId(carDetailTable.getInt("ucarid"));
        adpterModel.setUserId(carDetailTable.getInt("user_id"));
        adpterModel.setProvinceId(carDetailTable.getInt("province_id"));
        adpterModel.setCarTypeId(carDetailTable.getInt("car_type_id"));
        adpterModel.setLicenseLocationCityId(carDetailTable.getInt("license_location_city_id"));
        adpterModel.setUcarLocationCityId(carDetailTable.getInt("ucar_location_city_id"));
        adpterModel.setUcarStatus(carDetailTable.getInt("ucar_status"));
        adpterModel.setPictureCount(carDetailTable.getInt("picture_count"));
        adpterModel.setMainBrandId(carDetailTable.getInt("main_brand_id"));
        adpterModel.setBrandId(carDetailTable.getInt("brand_id"));
        // These three columns are read as booleans; all other columns are read as ints or strings
        // to match the setter types.
        adpterModel.setSaleWithLicense(carDetailTable.getBool("is_sale_with_license"));
        adpterModel.setAppraised(carDetailTable.getBool("is_appraised"));
        adpterModel.setFavourite(carDetailTable.getBool("is_favourite"));

        // The text columns are stored as read, with no base64 decoding, so any decoding must have
        // happened before the row was written.
        adpterModel.setMaintainRecord(carDetailTable.getString("maintain_record"));
        adpterModel.setImageSrc(carDetailTable.getString("image_src"));
        adpterModel.setUcarSerialNumber(carDetailTable.getString("ucar_serial_number"));
        adpterModel.setColor(carDetailTable.getString("color"));
        adpterModel.setProvinceName(carDetailTable.getString("province_name"));
        adpterModel.setCityName(carDetailTable.getString("city_name"));
        adpterModel.setDrivingMileage(carDetailTable.getString("driving_mileage"));
        adpterModel.setCarType(carDetailTable.getString("car_type"));
        adpterModel.setCarSetting(carDetailTable.getString("car_setting"));
        adpterModel.setGearBoxType(carDetailTable.getString("gear_box_type"));
        adpterModel.setExhaustValue(carDetailTable.getString("exhaust_value"));
        adpterModel.setCarName(carDetailTable.getString("car_name"));

        adpterModel.setCarPublishTime(carDetailTable.getString("car_publish_time"));
        adpterModel.setOnTheCarYear(carDetailTable.getString("on_the_car_year"));
        adpterModel.setDisplayPrice(carDetailTable.getString("display_price"));
        adpterModel.setNewCarPrice(carDetailTable.getString("new_car_price"));
        adpterModel.setEvaPrice(carDetailTable.getString("eva_price"));

        adpterModel.setLinkMan(carDetailTable.getString("link_man"));
        adpterModel.setLtDays(carDetailTable.getString("lt_days"));
        adpterModel.setImgsPath(carDetailTable.getString("imgs_path"));
        adpterModel.setBrandName(carDetailTable.getString("brand_name"));
        adpterModel.setCarSource(carDetailTable.getString("car_source"));
        adpterModel.setIsAuthenticated(carDetailTable.getString("is_authenticated"));
        adpterModel.setExamineExpireDate(carDetailTable.getString("examine_expire_date"));
        adpterModel.setInsuranceExpireDate(carDetailTable.getString("insurance_expire_date"));


        adpterModel.setCarSourceStatus(carDetailTable.getString("car_source_status"));
        adpterModel.setStateDescription(carDetailTable.getString("state_description"));
        adpterModel.setBuyCarDate(carDetailTable.getString("buy_car_date"));
        adpterModel.setCheckTime(carDetailTable.getString("check_time"));
        adpterModel.setLinkTel(carDetailTable.getString("link_tel"));

        adpterModel.setCreateTime(carDetailTable.getString("create_time"));
        adpterModel.setStatusModifyTime(carDetailTable.getString("status_modify_time"));
        adpterModel.setUserType(carDetailTable.getString("user_type"));
        adpterModel.setMainBrandName(carDetailTable.getString("main_brand_name"));
        adpterModel.setExhaust(carDetailTable.getString("exhaust"));


        adpterModel.setCarEndTime(carDetailTable.getString("car_end_time"));
        adpterModel.setCarSource1l(carDetailTable.getString("car_source1l"));
        adpterModel.setCarSource2l(carDetailTable.getString("car_source2l"));
        adpterModel.setLinkTelType(carDetailTable.getString("link_tel_type"));
        adpterModel.setNewCarPic(carDetailTable.getString("new_car_pic"));
        adpterModel.setIsIncTransferPirce(carDetailTable.getString("isinctransferpirce"));
        adpterModel.setSpName(carDetailTable.getString("spname"));
        adpterModel.setIdentification(carDetailTable.getString("Identification"));
        adpterModel.setBigImagesUrl(carDetailTable.getString("bigimagesurl"));
        // IsDealerAuthorized and the false-information count are read as ints, even though the
        // network path parses the count from a string.
        adpterModel.setIsDealerAuthorized(carDetailTable.getInt("IsDealerAuthorized"));
        adpterModel.setFalseInfomationCount(carDetailTable.getInt("falseinfomationcount"));


        adpterModel.setMarketTime(carDetailTable.getString("markettime"));
        adpterModel.setProduceStatus(carDetailTable.getString("producestatus"));
        adpterModel.setEnvirstandard(carDetailTable.getString("envirstandard"));
        adpterModel.setMobilearea(carDetailTable.getString("mobilearea"));
        adpterModel.setGetReferPrice(carDetailTable.getString("get_referprice"));
        adpterModel.setWapUrl(carDetailTable.getString("wapurl"));

        adpterModel.setBuyCarDateNew(carDetailTable.getString("buy_car_date_new"));

        // The last group uses column names from the network model's casing, such as TotalPrice and
        // CurrentPrice, alongside the lowercase names above.
        adpterModel.setCbLog(carDetailTable.getString("cblogo"));
        adpterModel.setTotalPri(carDetailTable.getString("TotalPrice"));
        adpterModel.setCurrentPri(carDetailTable.getString("CurrentPrice"));
        adpterModel.setIsexistssubject(carDetailTable.getString("IsExistsSubject"));
        adpterModel.setHelpBuyUrl(carDetailTable.getString("HelpBuyUrl"));
        adpterModel.setPurchaseTax(carDetailTable.getString("purchasetax"));

        // Fields that have no column here, such as the activity and check-report fields, stay at
        // their defaults in the returned model.
        return adpterModel;
    }

}
