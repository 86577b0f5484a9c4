/*
 * Owns the database file and its schema through a fixed list of DBBuilder entries, one per table.
 * onCreate asks every builder to create its table. onUpgrade gives each builder the old and new
 * versions and rebuilds any table the builder cannot migrate in place. Raising DB_VERSION makes
 * the next open call onUpgrade with the stored version. The singleton holds the application
 * context, so one helper and its cached database serve both KssProvider and DBHelper.
 */
package com.lorvalix.taocheapp.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvalix.taocheapp.db.table.AnswerDetailRecord;
import com.lorvalix.taocheapp.db.table.AnswerRecord;
import com.lorvalix.taocheapp.db.table.AnswerRecord2;
import com.lorvalix.taocheapp.db.table.AppraiserConsultRecord;
import com.lorvalix.taocheapp.db.table.ArticleRecord;
import com.lorvalix.taocheapp.db.table.AskPriceColumns;
import com.lorvalix.taocheapp.db.table.BannerAdTable;
import com.lorvalix.taocheapp.db.table.BrandTable;
import com.lorvalix.taocheapp.db.table.CarCompareParamsTable;
import com.lorvalix.taocheapp.db.table.CarDetailTable;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.db.table.CarParamTable;
import com.lorvalix.taocheapp.db.table.CarParameterValue;
import com.lorvalix.taocheapp.db.table.CarSeriesRecord;
import com.lorvalix.taocheapp.db.table.CarType;
import com.lorvalix.taocheapp.db.table.CarTypeRecord;
import com.lorvalix.taocheapp.db.table.ChangeCarItem;
import com.lorvalix.taocheapp.db.table.ChangeNewCar;
import com.lorvalix.taocheapp.db.table.ChatMessage;
import com.lorvalix.taocheapp.db.table.CityTable;
import com.lorvalix.taocheapp.db.table.DealerTable;
import com.lorvalix.taocheapp.db.table.ExchangeTable;
import com.lorvalix.taocheapp.db.table.FootprintTable;
import com.lorvalix.taocheapp.db.table.HotBrandTable;
import com.lorvalix.taocheapp.db.table.HotManufacturerRecord;
import com.lorvalix.taocheapp.db.table.HotSearchWordRecord;
import com.lorvalix.taocheapp.db.table.HotSeriesRecord;
import com.lorvalix.taocheapp.db.table.HotTradeSeriesRecord;
import com.lorvalix.taocheapp.db.table.KoubeiRecord;
import com.lorvalix.taocheapp.db.table.ManufacturerRecord;
import com.lorvalix.taocheapp.db.table.MasterBrandTable;
import com.lorvalix.taocheapp.db.table.MyQuestTable;
import com.lorvalix.taocheapp.db.table.NewsTable;
import com.lorvalix.taocheapp.db.table.PageLabelTable;
import com.lorvalix.taocheapp.db.table.PriceAreaTable;
import com.lorvalix.taocheapp.db.table.PriceMonthTable;
import com.lorvalix.taocheapp.db.table.ProvinceTable;
import com.lorvalix.taocheapp.db.table.QuestionTypeTable;
import com.lorvalix.taocheapp.db.table.ScreenHistoryValues;
import com.lorvalix.taocheapp.db.table.SellCarValues;
import com.lorvalix.taocheapp.db.table.SeriesTable;
import com.lorvalix.taocheapp.db.table.SignMissionTable;
import com.lorvalix.taocheapp.db.table.ToolItemTable;
import com.lorvalix.taocheapp.db.table.ValuationTable;
import com.lorvalix.taocheapp.db.table.VehicleTable;

/**
 * The one SQLiteOpenHelper of the app, shared by DBHelper (DAO path) and KssProvider.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Each table class supplies one; updateTable returns true when it has brought its table to
     * newVersion itself, and false to have it dropped and created again.
     */
    public interface DBBuilder {
        void createTable(SQLiteDatabase db);

        void dropTable(SQLiteDatabase db);

        boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion);

        String getTableName();
    }

    private static final String DB_NAME = "taocheapp.db";
    // Upgrade steps in the table builders go up to version 29.
    private static final int DB_VERSION = 29;

    /**
     * Tables are created and upgraded in this order, and a table missing here is never created; a
     * new table needs its builder here and also an upgrade step, since onCreate runs only on a
     * fresh database.
     */
    private static final DBBuilder[] BUILDERS = {
            AnswerDetailRecord.DB_BUILDER,
            AnswerRecord.DB_BUILDER,
            AnswerRecord2.DB_BUILDER,
            AppraiserConsultRecord.DB_BUILDER,
            ArticleRecord.DB_BUILDER,
            AskPriceColumns.DB_BUILDER,
            BannerAdTable.BUILDER,
            BrandTable.BUILDER,
            CarCompareParamsTable.BUILDER,
            CarDetailTable.TABLE_BUILDER,
            CarItemTable.DB_BUILDER,
            CarParamTable.DB_BUILDER,
            CarParameterValue.DB_BUILDER,
            CarSeriesRecord.DB_BUILDER,
            CarType.DB_BUILDER,
            CarTypeRecord.DB_BUILDER,
            ChangeCarItem.DB_BUILDER,
            ChangeNewCar.DB_BUILDER,
            ChatMessage.DB_BUILDER,
            CityTable.DB_BUILDER,
            DealerTable.DB_BUILDER,
            ExchangeTable.DB_BUILDER,
            FootprintTable.DB_BUILDER,
            HotBrandTable.DB_BUILDER,
            HotManufacturerRecord.BUILDER,
            HotSearchWordRecord.BUILDER,
            HotSeriesRecord.BUILDER,
            HotTradeSeriesRecord.BUILDER,
            KoubeiRecord.BUILDER,
            ManufacturerRecord.DB_BUILDER,
            MasterBrandTable.MASTER_BRAND_DB_BUILDER,
            MyQuestTable.tableBuilder,
            NewsTable.tableBuilder,
            PageLabelTable.tableBuilder,
            PriceAreaTable.tableBuilder,
            PriceMonthTable.tableBuilder,
            ProvinceTable.tableBuilder,
            QuestionTypeTable.tableBuilder,
            ScreenHistoryValues.DB_BUILDER,
            SellCarValues.DB_BUILDER,
            SeriesTable.SERIES_DB_BUILDER,
            SignMissionTable.SIGN_MISSION_DB_BUILDER,
            ToolItemTable.TOOL_ITEM_DB_BUILDER,
            ValuationTable.VALUATION_DB_BUILDER,
            VehicleTable.VEHICLE_DB_BUILDER,
    };

    private static DBManager instance;

    /**
     * The context is used on the first call only.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton holds no
            // activity alive.
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    private DBManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this inside a transaction, so a builder that throws leaves no
        // half-made schema and creation is tried again on the next open.
        for (DBBuilder builder : BUILDERS) {
            builder.createTable(db);
        }
    }

    /**
     * A builder whose updateTable returns false gets its table dropped and created again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DBBuilder builder : BUILDERS) {
            // Every builder is asked, even when its table did not change; a false answer loses the
            // table's rows, as the table comes back empty.
            if (!builder.updateTable(db, oldVersion, newVersion)) {
                builder.dropTable(db);
                builder.createTable(db);
            }
        }
    }
}
