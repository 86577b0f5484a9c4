/*
 * Converts car data between storage shapes: a sell-flow SellCarModel built from two different
 * SQLite cursor layouts, a lightweight CarModel built from a BaseCarDetailModel, and a full
 * CarDetailModel built from a CarDetailTable row. All mapping methods are static and share no
 * state, and the singleton returned by getInstance has no fields. Each method allocates a fresh
 * result and returns it even when the input is null, closed or empty, so callers get a
 * default-filled object rather than null. The list-cursor mapping turns display text back into
 * option indexes by looking it up in string-array resources through indexOfOption.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CarDetailModel;
import com.ralvadex.netlib.model.CarModel;
import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.common.model.BaseCarDetailModel;
import com.lorvalix.taocheapp.db.table.CarDetailTable;

/***
 * 实体映射类
 */
public class CarModelMapper {

    private CarModelMapper() {
    }

    /**
     * The holder class is initialized only on the first getInstance call, so the instance is
     * created lazily and exactly once under the JVM's class initialization rules.
     */
    private static class InstanceHolder {
        public static final CarModelMapper instance = new CarModelMapper();
    }

    public static CarModelMapper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Reads the row the cursor is currently on without moving it, so the caller must position the
     * cursor first. Any failure is printed and swallowed, such as a column missing from the query,
     * where getColumnIndex gives -1 and the getter throws. Fields set before the failing column
     * stay on the returned model, while later ones keep their defaults.
     */
    public static SellCarModel parseSellCarCursor(Cursor cursor) {
        SellCarModel scm = new SellCarModel();
        if (cursor != null && !cursor.isClosed()) {
            try {
                scm.setUcarid(cursor.getInt(cursor.getColumnIndex("ucar_id")));
                scm.setOpenStatus(cursor.getInt(cursor.getColumnIndex("open_status")));
                scm.setCar_open_time(cursor.getString(cursor.getColumnIndex("open_time")));
                scm.setCar_id(cursor.getInt(cursor.getColumnIndex("car_id")));
                scm.setCar_4s(cursor.getInt(cursor.getColumnIndex("car_4s")));
                scm.setCar_color_str(cursor.getString(cursor.getColumnIndex("car_color_str")));
                scm.setCar_insure_due_time(cursor.getString(cursor.getColumnIndex("car_insure_due_time")));
                scm.setCar_intro(cursor.getString(cursor.getColumnIndex("car_intro")));


                scm.setCar_mileage(cursor.getString(cursor.getColumnIndex("car_mileage")));
                scm.setCar_name(cursor.getString(cursor.getColumnIndex("car_name")));
                scm.setVisRecord(cursor.getString(cursor.getColumnIndex("visrecord")));

                // The six photo columns are read into locals first and copied only when non-empty,
                // so an empty or null column leaves that photo slot at the model's default.
                // picture_count comes from its own column and is not counted from these photos.
                String carPhoto01 = cursor.getString(cursor.getColumnIndex("car_photo_01"));
                String carPhoto02 = cursor.getString(cursor.getColumnIndex("car_photo_02"));
                String carPhoto03 = cursor.getString(cursor.getColumnIndex("car_photo_03"));
                String carPhoto04 = cursor.getString(cursor.getColumnIndex("car_photo_04"));
                String carPhoto05 = cursor.getString(cursor.getColumnIndex("car_photo_05"));
                String carPhoto06 = cursor.getString(cursor.getColumnIndex("car_photo_06"));
                scm.setPicture_count(cursor.getInt(cursor.getColumnIndex("picture_count")));

                if (!CommonUtil.isNullOrEmpty(carPhoto01)) {
                    scm.setCar_photo_01(carPhoto01);
                }
                if (!CommonUtil.isNullOrEmpty(carPhoto02)) {
                    scm.setCar_photo_02(carPhoto02);
                }
                if (!CommonUtil.isNullOrEmpty(carPhoto03)) {
                    scm.setCar_photo_03(carPhoto03);
                }
                if (!CommonUtil.isNullOrEmpty(carPhoto04)) {
                    scm.setCar_photo_04(carPhoto04);
                }
                if (!CommonUtil.isNullOrEmpty(carPhoto05)) {
                    scm.setCar_photo_05(carPhoto05);
                }
                if (!CommonUtil.isNullOrEmpty(carPhoto06)) {
                    scm.setCar_photo_06(carPhoto06);
                }
                scm.setCar_price(cursor.getString(cursor.getColumnIndex("car_price")));

                scm.setCar_year_due_time(cursor.getString(cursor.getColumnIndex("car_year_due_time")));
                // A stored 0 becomes 1 and any other value is kept, e.g. 0 becomes 1 and 2 stays
                // 2. The list-cursor mapping applies the same rule.
                int carUserSex = cursor.getInt(cursor.getColumnIndex("car_user_sex"));
                if (carUserSex == 0) {
                    scm.setCar_user_sex(1);
                } else {
                    scm.setCar_user_sex(carUserSex);
                }
                scm.setCar_isinct(cursor.getInt(cursor.getColumnIndex("isinctransfer")));
                scm.setCity_id(cursor.getInt(cursor.getColumnIndex("city_id")));
                scm.setCar_user_phone(cursor.getString(cursor.getColumnIndex("car_user_phone")));
                scm.setCar_user_name(cursor.getString(cursor.getColumnIndex("car_user_name")));
                scm.setCar_use(cursor.getInt(cursor.getColumnIndex("car_use")));
                scm.setCar_reg_address(cursor.getString(cursor.getColumnIndex("car_reg_address")));
                scm.setCar_reg(cursor.getString(cursor.getColumnIndex("car_reg")));
                scm.setLoanApplyStatus(cursor.getInt(cursor.getColumnIndex("loan_apply_status")));
                scm.setBrandId(cursor.getInt(cursor.getColumnIndex("brand_id")));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Returned even when the cursor is null or closed, in which case nothing was set on it.
        return scm;
    }


    /**
     * Reads only the first row, because moveToFirst repositions the cursor; an empty, null or
     * closed cursor yields a default SellCarModel. Unlike parseSellCarCursor there is no
     * try/catch, so a missing column or a bad resource option throws to the caller. The column
     * names differ from the draft layout, and the values are converted into the draft's shape:
     * text options become indexes, brand and car names are joined, and the pipe-separated image
     * list is spread over six photo slots. The context is used only to load the option arrays.
     */
    public static SellCarModel parseSellCarListCursor(Cursor cursor, Context context) {
        SellCarModel scm = new SellCarModel();
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            int carId = cursor.getInt(cursor.getColumnIndex("car_id"));
            int sex = cursor.getInt(cursor.getColumnIndex("sex"));
            String isincTransferPrice = cursor.getString(cursor.getColumnIndex("isinctransferpirce"));
            String maintainRecord = cursor.getString(cursor.getColumnIndex("maintain_record"));
            String color = cursor.getString(cursor.getColumnIndex("color"));
            String carUse = cursor.getString(cursor.getColumnIndex("car_type"));
            String carValidity = cursor.getString(cursor.getColumnIndex("insurance_expire_date"));
            String carIntro = cursor.getString(cursor.getColumnIndex("state_description"));
            String brandName = cursor.getString(cursor.getColumnIndex("brand_name"));
            String carName = cursor.getString(cursor.getColumnIndex("car_name"));
            int brandId = cursor.getInt(cursor.getColumnIndex("brand_id"));
            int ucarid = cursor.getInt(cursor.getColumnIndex("ucarid"));
            scm.setCar_insure_due_time(carValidity);
            scm.setBrandId(brandId);
            scm.setUcarid(ucarid);
            scm.setCar_id(carId);
            scm.setCar_user_sex(sex == 0 ? 1 : sex);

            // Gives 1 only when the text exactly equals the fixed literal; any other value,
            // including null, gives 0.
            int isinc = "含过户费".equals(isincTransferPrice) ? 1 : 0;
            scm.setCar_isinct(isinc);

            // With the maintain flag set, each option has its last two characters dropped before
            // the case-insensitive match, so the stored record text is compared against the
            // shortened form of each option.
            int car4s = indexOfOption(R.array.car_4s, maintainRecord, true, context);
            scm.setCar_4s(car4s);
            scm.setCar_color_str(color);
            int carStr = indexOfOption(R.array.car_use, carUse, false, context);
            scm.setCar_use(carStr);

            // The row holds the intro decoded; the sell steps keep it Base64-encoded, as in a draft.
            scm.setCar_intro(Base64.encodeToString(CommonUtil.nullToEmpty(carIntro).getBytes(), Base64.DEFAULT));
            scm.setCar_mileage(cursor.getString(cursor.getColumnIndex("driving_mileage")));
            // This is plain concatenation, so a null part is written as the text "null"; for
            // example, a null brand and a car name X give nullX.
            scm.setCar_name(brandName + carName);
            String carPhotos = cursor.getString(cursor.getColumnIndex("imgs_path"));
            if (!CommonUtil.isNullOrEmpty(carPhotos)) {
                // split takes a regular expression, so the pipe must be escaped. split also drops
                // trailing empty pieces, so "a|b|" gives two paths.
                String[] photoArr = carPhotos.split("\\|");
                // The count is the full number of paths even past six, while only the first six
                // are stored; for example, eight paths give a count of 8 with photos 01 to 06
                // filled.
                scm.setPicture_count(photoArr.length);
                for (int i = 0; i < photoArr.length; i++) {
                    if (i == 0) {
                        scm.setCar_photo_01(photoArr[i]);
                    } else if (i == 1) {
                        scm.setCar_photo_02(photoArr[i]);
                    } else if (i == 2) {
                        scm.setCar_photo_03(photoArr[i]);
                    } else if (i == 3) {
                        scm.setCar_photo_04(photoArr[i]);
                    } else if (i == 4) {
                        scm.setCar_photo_05(photoArr[i]);
                    } else if (i == 5) {
                        scm.setCar_photo_06(photoArr[i]);
                    }
                }
            }
            scm.setCar_price(cursor.getString(cursor.getColumnIndex("display_price")));
            scm.setCar_year_due_time(cursor.getString(cursor.getColumnIndex("examine_expire_date")));
            scm.setCar_user_phone(cursor.getString(cursor.getColumnIndex("link_tel")));
            scm.setCar_user_name(cursor.getString(cursor.getColumnIndex("link_man")));
            scm.setCity_id(cursor.getInt(cursor.getColumnIndex("ucar_location_city_id")));
            scm.setCar_reg_address(cursor.getString(cursor.getColumnIndex("city_name")));
            scm.setCar_reg(cursor.getString(cursor.getColumnIndex("on_the_car_year")));
        }

        return scm;
    }

    /**
     * Copies summary fields from a detail record into a list-style CarModel; a null input gives an
     * empty CarModel. The refer price is stored as the purchase money and the image path string as
     * the image URL, without reformatting.
     */
    public static CarModel toCarModel(BaseCarDetailModel bcm) {
        CarModel cm = new CarModel();
        if (bcm != null) {
            cm.setUcarid(bcm.getUcarId());
            cm.setCarId(bcm.getCarId());
            cm.setUserId(bcm.getUserId());
            cm.setPictureCount(bcm.getPictureCount());
            cm.setOnTheCarYear(bcm.getOnTheCarYear());
            cm.setCarName(bcm.getCarName());
            cm.setImageUrl(bcm.getImgsPath());
            cm.setCityName(bcm.getCityName());
            cm.setBrandName(bcm.getBrandName());
            cm.setCarPublishTime(bcm.getCarPublishTime());
            cm.setBrandId(bcm.getBrandId());
            cm.setBuyCarDateNew(bcm.getBuyCarDateNew());
            cm.setPurchaseMoney(bcm.getGetReferPrice());
            cm.setAuthenticated(bcm.getIsAuthenticated());
            cm.setMileage(bcm.getDrivingMileage());
            cm.setPic2gUrl(bcm.getPic2GUrl());
            // A null or empty source is skipped. Non-numeric text makes parseInt throw
            // NumberFormatException, which is not caught here.
            if (!CommonUtil.isNullOrEmpty(bcm.getCarSource1l())) {
                cm.setCarSource1l(Integer.parseInt(bcm.getCarSource1l()));
            }
        }

        return cm;
    }

    /**
     * Copies each listed column of a CarDetailTable row into a CarDetailModel by column name,
     * using the int, boolean or string getter chosen for each field; a null table gives an empty
     * model. Column names are passed exactly as written, including the mixed-case ones, so they
     * must match the table's keys character for character.
     */
    public static CarDetailModel toCarDetailModel(CarDetailTable cdt) {
        CarDetailModel cdm = new CarDetailModel();
        if (cdt != null) {
            cdm.setId(cdt.getInt("_id"));
            cdm.setUcarId(cdt.getInt("ucarid"));
            cdm.setUserId(cdt.getInt("user_id"));
            cdm.setProvinceId(cdt.getInt("province_id"));
            cdm.setCarTypeId(cdt.getInt("car_type_id"));
            cdm.setLicenseLocationCityId(cdt.getInt("license_location_city_id"));
            cdm.setUcarLocationCityId(cdt.getInt("ucar_location_city_id"));
            cdm.setUcarStatus(cdt.getInt("ucar_status"));
            cdm.setPictureCount(cdt.getInt("picture_count"));
            cdm.setMainBrandId(cdt.getInt("main_brand_id"));
            cdm.setBrandId(cdt.getInt("brand_id"));
            cdm.setCarId(cdt.getInt("car_id"));
            cdm.setVideoId(cdt.getInt("video_id"));
            cdm.setSex(cdt.getInt("sex"));
            cdm.setSaleWithLicense(cdt.getBool("is_sale_with_license"));
            cdm.setAppraised(cdt.getBool("is_appraised"));
            cdm.setVideoCar(cdt.getBool("is_video_car"));
            cdm.setFavourite(cdt.getBool("is_favourite"));
            cdm.setMaintainRecord(cdt.getString("maintain_record"));
            cdm.setImageSrc(cdt.getString("image_src"));
            cdm.setUcarSerialNumber(cdt.getString("ucar_serial_number"));
            cdm.setColor(cdt.getString("color"));
            cdm.setProvinceName(cdt.getString("province_name"));
            cdm.setCityName(cdt.getString("city_name"));
            cdm.setDrivingMileage(cdt.getString("driving_mileage"));
            cdm.setCarType(cdt.getString("car_type"));
            cdm.setCarSetting(cdt.getString("car_setting"));
            cdm.setGearBoxType(cdt.getString("gear_box_type"));
            cdm.setExhaustValue(cdt.getString("exhaust_value"));
            cdm.setCarName(cdt.getString("car_name"));
            cdm.setCarPublishTime(cdt.getString("car_publish_time"));
            cdm.setOnTheCarYear(cdt.getString("on_the_car_year"));
            cdm.setDisplayPrice(cdt.getString("display_price"));
            cdm.setNewCarPrice(cdt.getString("new_car_price"));
            cdm.setEvaPrice(cdt.getString("eva_price"));
            cdm.setVendorName(cdt.getString("vendor_name"));
            cdm.setVendorAddress(cdt.getString("vendor_address"));
            cdm.setMapInfo(cdt.getString("map_info"));
            cdm.setLinkMan(cdt.getString("link_man"));
            cdm.setLtDays(cdt.getString("lt_days"));
            cdm.setImgsPath(cdt.getString("imgs_path"));
            cdm.setBrandName(cdt.getString("brand_name"));
            cdm.setCarSource(cdt.getString("car_source"));
            cdm.setIsAuthenticated(cdt.getString("is_authenticated"));
            cdm.setExamineExpireDate(cdt.getString("examine_expire_date"));
            cdm.setInsuranceExpireDate(cdt.getString("insurance_expire_date"));
            cdm.setCarSourceStatus(cdt.getString("car_source_status"));
            cdm.setStateDescription(cdt.getString("state_description"));
            cdm.setBuyCarDate(cdt.getString("buy_car_date"));
            cdm.setCheckTime(cdt.getString("check_time"));
            cdm.setLinkTel(cdt.getString("link_tel"));
            cdm.setCreateTime(cdt.getString("create_time"));
            cdm.setStatusModifyTime(cdt.getString("status_modify_time"));
            cdm.setUserType(cdt.getString("user_type"));
            cdm.setMainBrandName(cdt.getString("main_brand_name"));
            cdm.setExhaust(cdt.getString("exhaust"));
            cdm.setCarEndTime(cdt.getString("car_end_time"));
            cdm.setCarSource1l(cdt.getString("car_source1l"));
            cdm.setCarSource2l(cdt.getString("car_source2l"));
            cdm.setCompleteRate(cdt.getString("complete_rate"));
            cdm.setLinkTelType(cdt.getString("link_tel_type"));
            cdm.setVendorType(cdt.getString("vendor_type"));
            cdm.setVideoUnique(cdt.getString("video_unique"));
            cdm.setNewCarPic(cdt.getString("new_car_pic"));
            cdm.setIsIncTransferPirce(cdt.getString("isinctransferpirce"));
            cdm.setSpName(cdt.getString("spname"));
            cdm.setIdentification(cdt.getString("Identification"));
            cdm.setBigImagesUrl(cdt.getString("bigimagesurl"));
            cdm.setIsDealerAuthorized(cdt.getInt("IsDealerAuthorized"));
            cdm.setFalseInfomationCount(cdt.getInt("falseinfomationcount"));
            cdm.setMarketTime(cdt.getString("markettime"));
            cdm.setProduceStatus(cdt.getString("producestatus"));
        }
        return cdm;
    }

    /**
     * Returns the position of stringValue in the string-array resource arrayId, compared
     * case-insensitively, and reloads the array from resources on every call. When isMaintain is
     * set, each option is compared without its last two characters. No match, or a null
     * stringValue, returns 0, which is the same result as a match on the first option.
     */
    private static int indexOfOption(int arrayId, String stringValue, boolean isMaintain, Context context) {
        String[] optionValues = context.getResources().getStringArray(arrayId);
        for (int i = 0; i < optionValues.length; i++) {
            if (isMaintain) {
                // For an option "abcdef" (length 6), substring(0, 4) gives "abcd", which is what
                // stringValue must equal. An option shorter than two characters makes substring
                // throw StringIndexOutOfBoundsException.
                if (optionValues[i].substring(0, optionValues[i].length() - 2).equalsIgnoreCase(stringValue)) {
                    return i;
                }
            } else {
                if (optionValues[i].equalsIgnoreCase(stringValue)) {
                    return i;
                }
            }

        }
        return 0;
    }
}
