/*
 * Maps one car listing onto a row of the db_ucar_car_item table through BaseRecord. The static
 * column sets tell the base class which columns are text, integer or special. DB_BUILDER creates
 * the table or adds columns to an older database. The constructors fill a record from a list-item
 * CarModel, from a CarDetailModel, or from a query cursor. Values go in through setInt, setLong
 * and setString, and save writes the record to the provider URI that getContentUri returns.
 * CAR_TABLE_TYPE is the only NOT NULL column, and both model constructors set it from their
 * caller's argument.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CarDetailModel;
import com.ralvadex.netlib.model.CarModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class CarItemTable extends BaseRecord {
    /**
     * Each constant is both a SQL column name and the key for the set/get calls. Upgrades only
     * ever ADD columns, so changing a constant's string would leave existing databases without a
     * column of the new name.
     */
    public static final String VIDEO_UNIQUE = "video_unique";
    public static final String PURCHASE_MONEY_BY_ORDER = "purchase_money_by_order";
    public static final String MILEAGE_BY_ORDER = "mileage_by_order";
    public static final String CAR_PUBLISH_TIME = "car_publish_time";
    public static final String VENDOR_PRICE = "vendorprice";
    public static final String DEALER_PRICE = "dealerprice";
    public static final String MIN_PRICE = "minprice";
    public static final String MAX_PRICE = "maxprice";
    public static final String IS_READ = "isread";
    public static final String IS_ZHIBAO = "iszhibao";
    public static final String DEALER_ID = "dealerId";
    public static final String CONTACT_PHONE_HISTORY = "contact_phone_history";
    public static final String CONTACT_SMS_HISTORY = "contact_sms_history";
    public static final String CONTACT_UPDATE_TIME = "contact_update_time";
    public static final String CPC = "cpc";
    public static final String CPWT = "cpwt";
    public static final String CAR_SHORT_PUBLISH_TIME = "carshortpublishtime";
    public static final String BIG_IMAGES_URL = "bigimagesurl";
    public static final String SHOW_PUBLISH_TIME = "ShowPublisTime";
    public static final String CAR_SERVICE = "CarService";
    public static final String BRAND_ID = "Brandid";
    public static final String IS_TOP = "istop";
    public static final String BUY_CAR_DATE_NEW = "BuyCarDate_New";
    public static final String IS_ENVIRONS_CAR = "IsEnvironsCar";
    public static final String SHOW_LABEL_LESS_MILEAGE = "ShowLableLessMileage";
    public static final String IS_ACTIVITY = "IsActivity";
    public static final String TABLE_NAME = "db_ucar_car_item";
    public static final String ACTIVITY_SLOGAN = "ActivitySlogan";
    public static final String CAR_LABEL_LIST = "carLabelList";
    public static final int SOURCE_TYPE_0 = 0;
    public static final int SOURCE_TYPE_1 = 1;
    public static final int SOURCE_TYPE_2 = 2;
    public static final int SOURCE_TYPE_3 = 3;
    public static final int SOURCE_TYPE_4 = 4;
    /**
     * Carries the same value as SOURCE_TYPE_2, so a stored or compared value of 2 matches both
     * names.
     */
    public static final int SOURCE_TYPE_2_2 = 2;
    public static final int ITEM_TYPE_0 = 0;
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    /**
     * Equals ITEM_TYPE_6, so the two names cannot be told apart once a value is stored or
     * compared.
     */
    public static final int ITEM_TYPE_6_2 = 6;
    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_10 = 10;
    public static final int ITEM_TYPE_11 = 11;
    public static final int ITEM_TYPE_12 = 12;
    public static final int ITEM_TYPE_13 = 13;

    /**
     * Holds the same string as TABLE_NAME. buildContentUri uses this constant while DB_BUILDER
     * uses TABLE_NAME, so changing only one makes the URI path and the created table name differ.
     */
    public static final String TABLE_NAME_ALIAS = "db_ucar_car_item";
    public static final String UCAR_ID = "ucarid";
    public static final String SALE_STATUS = "sale_status";
    public static final String UPDATE_TIME = "update_time";
    public static final String PURCHASE_MONEY = "purchase_money";
    public static final String ON_THE_CAR_YEAR = "on_the_car_year";
    public static final String CAR_NAME = "car_name";
    public static final String FAV_TIME = "fav_time";
    public static final String IMAGE_URL = "image_url";
    public static final String CITY_NAME = "city_name";
    public static final String CITY_ID = "city_id";
    public static final String CAR_ID = "car_id";
    public static final String USER_ID = "user_id";
    public static final String CAR_SOURCE = "car_source1l";
    public static final String MILEAGE = "mileage";
    public static final String AUTHENTICATED = "authenticated";
    public static final String BRAND_NAME = "brandname";
    public static final String PICTURE_COUNT = "picturecount";
    public static final String PIC_2G_URL = "pic2gurl";
    public static final String SPID = "spid";
    public static final String CAR_TABLE_TYPE = "car_table_type";
    public static final String ORDER_ID = "order_id";
    public static final String SERIAL_ID = "serialid";
    public static final String IS_DEALER_AUTHORIZED = "IsDealerAuthorized";
    public static final String VIDEO_ID = "videoid";
    /**
     * Column-type sets passed to BaseRecord by all three constructors. Nothing is ever added to
     * EXTRA_COLUMNS here, so it stays empty.
     */
    private static final Set<String> INT_COLUMNS = new HashSet<String>();
    private static final Set<String> EXTRA_COLUMNS = new HashSet<String>();
    private static final Set<String> SPECIAL_COLUMNS = new HashSet<String>();
    private static final Set<String> TEXT_COLUMNS = new HashSet<String>();

    static {
        INT_COLUMNS.add(BaseColumns._ID);
        INT_COLUMNS.add(UCAR_ID);
        INT_COLUMNS.add(SALE_STATUS);
        INT_COLUMNS.add(CITY_ID);
        INT_COLUMNS.add(CAR_ID);
        INT_COLUMNS.add(USER_ID);
        INT_COLUMNS.add(CAR_SOURCE);
        INT_COLUMNS.add(CAR_TABLE_TYPE);
        INT_COLUMNS.add(PICTURE_COUNT);
        INT_COLUMNS.add(SPID);
        INT_COLUMNS.add(ORDER_ID);
        INT_COLUMNS.add(SERIAL_ID);
        INT_COLUMNS.add(VIDEO_ID);
        INT_COLUMNS.add(IS_READ);
        INT_COLUMNS.add(DEALER_ID);
        INT_COLUMNS.add(CPC);
        INT_COLUMNS.add(SHOW_PUBLISH_TIME);
        INT_COLUMNS.add(CAR_SERVICE);
        INT_COLUMNS.add(BRAND_ID);
        INT_COLUMNS.add(IS_TOP);

        // Holds the contact counters, the contact update time and the two numeric ordering copies,
        // all declared INTEGER in the schema but kept out of INT_COLUMNS.
        SPECIAL_COLUMNS.add(CONTACT_PHONE_HISTORY);
        SPECIAL_COLUMNS.add(CONTACT_SMS_HISTORY);
        SPECIAL_COLUMNS.add(PURCHASE_MONEY_BY_ORDER);
        SPECIAL_COLUMNS.add(MILEAGE_BY_ORDER);
        SPECIAL_COLUMNS.add(CONTACT_UPDATE_TIME);
        TEXT_COLUMNS.add(PURCHASE_MONEY);
        TEXT_COLUMNS.add(UPDATE_TIME);
        TEXT_COLUMNS.add(CAR_NAME);
        TEXT_COLUMNS.add(FAV_TIME);
        TEXT_COLUMNS.add(IMAGE_URL);
        TEXT_COLUMNS.add(CITY_NAME);
        TEXT_COLUMNS.add(MILEAGE);
        TEXT_COLUMNS.add(ON_THE_CAR_YEAR);
        TEXT_COLUMNS.add(AUTHENTICATED);
        TEXT_COLUMNS.add(IS_DEALER_AUTHORIZED);
        TEXT_COLUMNS.add(BRAND_NAME);
        TEXT_COLUMNS.add(PIC_2G_URL);
        TEXT_COLUMNS.add(VIDEO_UNIQUE);
        TEXT_COLUMNS.add(CAR_PUBLISH_TIME);
        TEXT_COLUMNS.add(VENDOR_PRICE);
        TEXT_COLUMNS.add(DEALER_PRICE);
        TEXT_COLUMNS.add(MIN_PRICE);
        TEXT_COLUMNS.add(MAX_PRICE);
        TEXT_COLUMNS.add(IS_ZHIBAO);
        TEXT_COLUMNS.add(CPWT);
        TEXT_COLUMNS.add(CAR_SHORT_PUBLISH_TIME);
        TEXT_COLUMNS.add(BIG_IMAGES_URL);
        TEXT_COLUMNS.add(BUY_CAR_DATE_NEW);
        TEXT_COLUMNS.add(IS_ENVIRONS_CAR);
        TEXT_COLUMNS.add(SHOW_LABEL_LESS_MILEAGE);
        TEXT_COLUMNS.add(ACTIVITY_SLOGAN);
        TEXT_COLUMNS.add(CAR_LABEL_LIST);
    }

    /**
     * Built on the first buildContentUri call and reused afterwards; static, so every record of
     * this class shares it.
     */
    private static Uri contentUri = null;
    /**
     * Schema callbacks handed to DBManager: createTable for a fresh database, updateTable when an
     * older one is opened, and dropTable to remove the table.
     */
    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {
            // Column definitions joined with commas. Only the final entry, AUTHENTICATED, has no
            // trailing comma, so a new column must go before it or the comma must move.
            StringBuilder builder = new StringBuilder();
            builder.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(SPID).append(" INTEGER, ");
            builder.append(UCAR_ID).append(" INTEGER, ");
            builder.append(CITY_ID).append(" INTEGER, ");
            builder.append(CAR_ID).append(" INTEGER, ");
            builder.append(USER_ID).append(" INTEGER, ");
            builder.append(CAR_SOURCE).append(" INTEGER, ");
            builder.append(SALE_STATUS).append(" INTEGER, ");
            builder.append(PICTURE_COUNT).append(" INTEGER, ");
            builder.append(ORDER_ID).append(" INTEGER, ");
            builder.append(SERIAL_ID).append(" INTEGER, ");
            // An insert without car_table_type fails on this constraint; both model constructors
            // set it unconditionally, and the cursor constructor reads it back from the row.
            builder.append(CAR_TABLE_TYPE).append(" INTEGER NOT NULL, ");
            builder.append(VIDEO_ID).append(" INTEGER, ");
            builder.append(PURCHASE_MONEY_BY_ORDER).append(" INTEGER, ");
            builder.append(MILEAGE_BY_ORDER).append(" INTEGER, ");
            builder.append(IS_READ).append(" INTEGER, ");
            builder.append(DEALER_ID).append(" INTEGER, ");
            builder.append(CPC).append(" INTEGER, ");
            builder.append(SHOW_PUBLISH_TIME).append(" INTEGER, ");
            builder.append(PURCHASE_MONEY).append(" TEXT, ");
            builder.append(UPDATE_TIME).append(" TEXT, ");
            builder.append(CAR_NAME).append(" TEXT, ");
            builder.append(FAV_TIME).append(" TEXT, ");
            builder.append(IMAGE_URL).append(" TEXT, ");
            builder.append(CITY_NAME).append(" TEXT, ");
            builder.append(MILEAGE).append(" TEXT, ");
            builder.append(ON_THE_CAR_YEAR).append(" TEXT, ");
            builder.append(BRAND_NAME).append(" TEXT, ");
            builder.append(PIC_2G_URL).append(" TEXT, ");
            builder.append(VIDEO_UNIQUE).append(" TEXT, ");
            builder.append(IS_DEALER_AUTHORIZED).append(" TEXT, ");
            builder.append(CAR_PUBLISH_TIME).append(" TEXT, ");
            builder.append(VENDOR_PRICE).append(" TEXT, ");
            builder.append(DEALER_PRICE).append(" TEXT, ");
            builder.append(MIN_PRICE).append(" TEXT, ");
            builder.append(MAX_PRICE).append(" TEXT, ");
            builder.append(IS_ZHIBAO).append(" TEXT, ");
            builder.append(CPWT).append(" TEXT, ");
            builder.append(CAR_SHORT_PUBLISH_TIME).append(" TEXT, ");
            builder.append(BIG_IMAGES_URL).append(" TEXT, ");
            builder.append(CAR_SERVICE).append(" INTEGER, ");
            builder.append(CONTACT_PHONE_HISTORY).append(" INTEGER, ");
            builder.append(CONTACT_SMS_HISTORY).append(" INTEGER, ");
            builder.append(BRAND_ID).append(" INTEGER, ");
            builder.append(IS_TOP).append(" INTEGER, ");
            builder.append(CONTACT_UPDATE_TIME).append(" INTEGER, ");
            builder.append(BUY_CAR_DATE_NEW).append(" TEXT, ");
            builder.append(IS_ENVIRONS_CAR).append(" TEXT, ");
            builder.append(SHOW_LABEL_LESS_MILEAGE).append(" TEXT, ");
            builder.append(IS_ACTIVITY).append(" TEXT, ");
            builder.append(ACTIVITY_SLOGAN).append(" TEXT, ");
            builder.append(CAR_LABEL_LIST).append(" TEXT, ");
            builder.append(AUTHENTICATED).append(" TEXT ");

            // The column list goes to TableHelper without surrounding parentheses, together with
            // the table name.
            TableHelper.createTable(db, TABLE_NAME, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            // IF EXISTS keeps the call from failing when the table was never created.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Steps are cumulative: each block runs when the stored version is below its
            // threshold. A version-7 database runs every block from < 8 onward, while a version-20
            // database runs only the < 24, < 25 and < 28 blocks. newVersion is not consulted. A
            // column added to createTable also needs a block here with a new threshold, or
            // upgraded databases will lack it.
            if (oldVersion < 7) {
                // SQLite rejects ADD for a column that already exists, so each column is added in
                // exactly one block.
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + PIC_2G_URL
                        + " text; ");
            }
            if (oldVersion < 8) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + ORDER_ID
                        + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + SERIAL_ID
                        + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + VIDEO_ID
                        + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + VIDEO_UNIQUE
                        + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + IS_DEALER_AUTHORIZED
                        + " text; ");

            }
            if (oldVersion < 9) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        PURCHASE_MONEY_BY_ORDER + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        MILEAGE_BY_ORDER + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        CAR_PUBLISH_TIME + " text; ");
            }
            if (oldVersion < 10) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        VENDOR_PRICE + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        DEALER_PRICE + " text; ");
            }
            if (oldVersion < 11) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        MIN_PRICE + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        MAX_PRICE + " text; ");
            }
            if (oldVersion < 12) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        IS_READ + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        IS_ZHIBAO + " text; ");
            }
            if (oldVersion < 13) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        DEALER_ID + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        CONTACT_PHONE_HISTORY + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        CONTACT_SMS_HISTORY + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        CONTACT_UPDATE_TIME + " INTEGER; ");

            }
            if (oldVersion < 16) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        CPC + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        SHOW_PUBLISH_TIME + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        CPWT + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        CAR_SHORT_PUBLISH_TIME + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        BIG_IMAGES_URL + " text; ");
            }

            if (oldVersion < 17) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        CAR_SERVICE + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        BRAND_ID + " INTEGER; ");

            }
            if (oldVersion < 19) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        IS_TOP + " INTEGER; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        BUY_CAR_DATE_NEW + " text; ");
            }

            if (oldVersion < 24) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        IS_ENVIRONS_CAR + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        SHOW_LABEL_LESS_MILEAGE + " text; ");
            }
            if (oldVersion < 25) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        IS_ACTIVITY + " text; ");
            }
            if (oldVersion < 28) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        ACTIVITY_SLOGAN + " text; ");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " +
                        CAR_LABEL_LIST + " text; ");
            }
            // Always reports success; no path here returns false.
            return true;
        }
    };

    /**
     * Builds a record from a list-item CarModel, with carTableType chosen by the caller. Integer
     * fields are copied directly, and each URL field keeps only its first pipe-separated entry.
     */
    public CarItemTable(Context ctx, CarModel carModel, int carTableType) {
        super(true, TEXT_COLUMNS, INT_COLUMNS, SPECIAL_COLUMNS, EXTRA_COLUMNS);

        setInt(UCAR_ID, carModel.getUcarid());
        setInt(SALE_STATUS, carModel.getSaleStatus());
        setInt(CITY_ID, carModel.getCityId());
        setInt(CAR_ID, carModel.getCarId());
        setInt(USER_ID, carModel.getUserId());

        setInt(CAR_SOURCE, carModel.getCarSource1l());

        setInt(CAR_TABLE_TYPE, carTableType);
        setInt(PICTURE_COUNT, carModel.getPictureCount());
        setInt(SPID, carModel.getSpid());
        setInt(SERIAL_ID, carModel.getSerialid());
        setInt(SHOW_PUBLISH_TIME, carModel.getShowPublistime());
        //品牌
        setInt(BRAND_ID, carModel.getBrandId());
        setInt(IS_TOP, carModel.getIsTop());

        // numeric copies for ordering; skipped when the text is not a number
        try {
            // Price and mileage text are multiplied by 10000 and truncated to long so rows can be
            // ordered numerically; for example "12.5" becomes 125000 and "8" becomes 80000. Both
            // share one try block. A null or non-numeric price makes parseFloat throw and skips
            // both columns, while a bad mileage skips only the mileage column.
            long purchaseMoneyByOrder =
                    (long) (Float.parseFloat(carModel.getPurchaseMoney()) * 10000);
            setLong(PURCHASE_MONEY_BY_ORDER, purchaseMoneyByOrder);
            long mileageByOrder = (long) (Float.parseFloat(carModel.getMileage()) * 10000);
            setLong(MILEAGE_BY_ORDER, mileageByOrder);
        } catch (Exception e) {
        }

        setString(PURCHASE_MONEY, carModel.getPurchaseMoney());
        // Stamps the moment of construction, formatted for display, not the moment save runs.
        setString(UPDATE_TIME, CommonUtil.formatDateTime(ctx, System.currentTimeMillis()));
        setString(CAR_NAME, carModel.getCarName());
        setString(FAV_TIME, carModel.getFavTime());
        // A null or empty URL leaves IMAGE_URL unset. Otherwise "a.jpg|b.jpg" stores "a.jpg". The
        // pipe is escaped because split takes a regular expression, and a bare "|" would match the
        // empty string at every position.
        if (!TextUtils.isEmpty(carModel.getImageUrl())) {
            if (carModel.getImageUrl().contains("|")) {
                setString(IMAGE_URL, carModel.getImageUrl().split("\\|")[0]);
            } else {
                setString(IMAGE_URL, carModel.getImageUrl());
            }
        }
        setString(CITY_NAME, carModel.getCityName());
        setString(MILEAGE, carModel.getMileage());
        setString(ON_THE_CAR_YEAR, carModel.getOnTheCarYear());
        setString(AUTHENTICATED, carModel.getAuthenticated());
        setString(IS_DEALER_AUTHORIZED, carModel.getIsdealerauthorized());
        setString(BRAND_NAME, carModel.getBrandName());
        setString(CAR_PUBLISH_TIME, carModel.getCarPublishTime());
        setString(VENDOR_PRICE, carModel.getVendorprice());
        setString(DEALER_PRICE, carModel.getDealerprice());

        // Applies the same first-entry rule as IMAGE_URL, independently, to the 2G picture URL.
        if (!TextUtils.isEmpty(carModel.getPic2gUrl())) {
            if (carModel.getPic2gUrl().contains("|")) {
                setString(PIC_2G_URL, carModel.getPic2gUrl().split("\\|")[0]);
            } else {
                setString(PIC_2G_URL, carModel.getPic2gUrl());
            }
        }

        setInt(VIDEO_ID, carModel.getVideoId());
        setString(VIDEO_UNIQUE, carModel.getVideoUnique());

        setString(MIN_PRICE, carModel.getMinPrice());
        setString(MAX_PRICE, carModel.getMaxPrice());
        setInt(IS_READ, carModel.getIsRead());
        setString(IS_ZHIBAO, carModel.getIsZhiBao());
        setInt(CPC, carModel.getCpc());
        setString(CPWT, carModel.getCpwt());
        setString(CAR_SHORT_PUBLISH_TIME, carModel.getCarShortPublishTime());
        // Applies the same first-entry rule to the big-image URL; empty input leaves the column
        // unset.
        if (!TextUtils.isEmpty(carModel.getBigImagesUrl())) {
            if (carModel.getBigImagesUrl().contains("|")) {
                setString(BIG_IMAGES_URL, carModel.getBigImagesUrl().split("\\|")[0]);
            } else {
                setString(BIG_IMAGES_URL, carModel.getBigImagesUrl());
            }
        }
        setInt(CAR_SERVICE, carModel.getCarService());
        setString(BUY_CAR_DATE_NEW, carModel.getBuyCarDateNew());
    }

    /**
     * Builds a record from a CarDetailModel. The IS_ZHIBAO value comes from the caller's isZhiBao
     * argument rather than from the model.
     */
    public CarItemTable(Context ctx, CarDetailModel carModel, int carTableType, String isZhiBao) {
        super(true, TEXT_COLUMNS, INT_COLUMNS, SPECIAL_COLUMNS, EXTRA_COLUMNS);

        setString(IS_ZHIBAO, isZhiBao);
        setInt(UCAR_ID, carModel.getUcarId());
        setInt(SALE_STATUS, carModel.getUcarStatus());
        setInt(CITY_ID, carModel.getUcarLocationCityId());
        setInt(CAR_ID, carModel.getCarId());
        setInt(USER_ID, carModel.getUserId());

        setInt(BRAND_ID, carModel.getBrandId());

        // The detail model holds the car source as text, so a null or non-numeric value leaves
        // CAR_SOURCE unset instead of failing construction.
        try {
            setInt(CAR_SOURCE, Integer.parseInt(carModel.getCarSource1l()));
        } catch (Exception e) {
        }

        setInt(CAR_TABLE_TYPE, carTableType);
        setInt(PICTURE_COUNT, carModel.getPictureCount());
        setInt(SERIAL_ID, carModel.getBrandId());

        // numeric copies for ordering; skipped when the text is not a number
        try {
            // Uses the same ×10000 scaling and shared try block as the list-item constructor,
            // reading display price and driving mileage; for example "15" gives 150000.
            long purchaseMoneyByOrder =
                    (long) (Float.parseFloat(carModel.getDisplayPrice()) * 10000);
            setLong(PURCHASE_MONEY_BY_ORDER, purchaseMoneyByOrder);
            long mileageByOrder =
                    (long) (Float.parseFloat(carModel.getDrivingMileage()) * 10000);
            setLong(MILEAGE_BY_ORDER, mileageByOrder);
        } catch (Exception e) {
        }

        setString(PURCHASE_MONEY, carModel.getDisplayPrice());
        setString(UPDATE_TIME, CommonUtil.formatDateTime(ctx, System.currentTimeMillis()));
        setString(CAR_NAME, carModel.getCarName());
        setString(CITY_NAME, carModel.getCityName());
        setString(MILEAGE, carModel.getDrivingMileage());
        setString(ON_THE_CAR_YEAR, carModel.getOnTheCarYear());
        // equals is called on the constant, so a null value takes the else branch. Every record
        // built here ends up with one of the two fixed labels.
        if ("认证".equals(carModel.getIsAuthenticated())) {
            setString(AUTHENTICATED, "厂商认证");
        } else {
            setString(AUTHENTICATED, "非厂商认证");
        }
        // Only a flag of exactly 1 writes the label, taken from the application's string
        // resources. Any other value leaves the column unset.
        if (carModel.getIsDealerAuthorized() == 1) {
            setString(IS_DEALER_AUTHORIZED, TaocheApplicationLike.getInstance().mContext.getString(R.string.taocheauthenticated));
        }
        setString(BRAND_NAME, carModel.getBrandName());
        setString(CAR_PUBLISH_TIME, carModel.getCarPublishTime());

        // Takes the first non-empty source among the 2G picture URL, the image source and the
        // images path. It stores that source's first pipe-separated entry in both PIC_2G_URL and
        // IMAGE_URL. For example, an empty 2G URL with image source "x.jpg|y.jpg" stores "x.jpg"
        // in both. If all three are empty, neither column is set.
        if (!TextUtils.isEmpty(carModel.getPic2GUrl())) {
            if (carModel.getPic2GUrl().contains("|")) {
                String[] split = carModel.getPic2GUrl().split("\\|");
                setString(PIC_2G_URL, split[0]);
                setString(IMAGE_URL, split[0]);
            } else {
                setString(PIC_2G_URL, carModel.getPic2GUrl());
                setString(IMAGE_URL, carModel.getPic2GUrl());
            }
        } else if (!TextUtils.isEmpty(carModel.getImageSrc())) {
            if (carModel.getImageSrc().contains("|")) {
                String[] split = carModel.getImageSrc().split("\\|");
                setString(PIC_2G_URL, split[0]);
                setString(IMAGE_URL, split[0]);
            } else {
                setString(PIC_2G_URL, carModel.getImageSrc());
                setString(IMAGE_URL, carModel.getImageSrc());
            }
        } else if (!TextUtils.isEmpty(carModel.getImgsPath())) {
            if (carModel.getImgsPath().contains("|")) {
                String[] split = carModel.getImgsPath().split("\\|");
                setString(PIC_2G_URL, split[0]);
                setString(IMAGE_URL, split[0]);
            } else {
                setString(PIC_2G_URL, carModel.getImgsPath());
                setString(IMAGE_URL, carModel.getImgsPath());
            }
        }

        setInt(VIDEO_ID, carModel.getVideoId());
        setString(VIDEO_UNIQUE, carModel.getVideoUnique());
        setString(BUY_CAR_DATE_NEW, carModel.getBuyCarDateNew());
    }

    /**
     * Rebuilds a record from the cursor's current row using the same column sets the other
     * constructors use.
     */
    public CarItemTable(Cursor cursor) {
        super(cursor, true, TEXT_COLUMNS, INT_COLUMNS, SPECIAL_COLUMNS, EXTRA_COLUMNS);
    }

    /**
     * Joins the provider base URI with TABLE_NAME_ALIAS on the first call and returns the cached
     * instance after that.
     */
    public static Uri buildContentUri() {
        if (contentUri == null) {
            contentUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME_ALIAS);
        }
        return contentUri;
    }

    /**
     * These overrides add synchronized on the record, so the setters, the synchronized getters and
     * save on one instance run one at a time. getLong is the accessor without synchronized.
     */
    @Override
    public synchronized void setString(String fieldName, String value) {
        super.setString(fieldName, value);
    }

    @Override
    public synchronized String getString(String fieldName) {
        return super.getString(fieldName);
    }

    /**
     * Protected, unlike the other setters, so code outside this package and its subclasses cannot
     * write long values directly; here it fills the two ordering columns.
     */
    @Override
    protected synchronized void setLong(String fieldName, long value) {
        super.setLong(fieldName, value);
    }

    @Override
    public long getLong(String fieldName) {
        return super.getLong(fieldName);
    }

    @Override
    public synchronized void setInt(String fieldName, int value) {
        super.setInt(fieldName, value);
    }

    @Override
    public synchronized int getInt(String fieldName) {
        return super.getInt(fieldName);
    }

    @Override
    public synchronized void setBool(String fieldName, Boolean value) {
        super.setBool(fieldName, value);
    }

    /**
     * Shares the record's lock with the setters, so a save does not run while another thread is
     * partway through a setter call on the same record.
     */
    @Override
    public synchronized void save(ContentResolver contentResolver) {
        super.save(contentResolver);
    }

    /**
     * Gives BaseRecord the cached provider URI for this table.
     */
    @Override
    protected Uri getContentUri() {
        return buildContentUri();
    }

}
