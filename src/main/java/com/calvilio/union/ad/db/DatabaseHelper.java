package com.calvilio.union.ad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The SDK's database, a file in the folder given; one table of ad orders, each kept as its JSON.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "union_ad.db";
    public static final String TABLE_ORDERS = "ad_orders";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_JSON = "json";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context, String dbPath) {
        super(context, new File(dbPath, DB_NAME).getAbsolutePath(), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ORDERS + " (" + COLUMN_ORDER_ID + " TEXT PRIMARY KEY, " + COLUMN_JSON
                + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
