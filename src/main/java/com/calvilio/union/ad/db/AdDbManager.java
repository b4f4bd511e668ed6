package com.calvilio.union.ad.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvilio.union.ad.vo.AdOrderInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the orders the SDK handles. Does nothing while dbHelper is null.
 */
public final class AdDbManager {
    private static final AdDbManager instance = new AdDbManager();
    private static final Gson GSON = new Gson();

    public DatabaseHelper dbHelper;

    private AdDbManager() {
    }

    public static AdDbManager getInstance() {
        return instance;
    }

    public synchronized List<AdOrderInfo> queryAll() {
        List<AdOrderInfo> orders = new ArrayList<>();
        if (dbHelper == null) {
            return orders;
        }
        Cursor cursor = dbHelper.getReadableDatabase().query(DatabaseHelper.TABLE_ORDERS,
                new String[]{DatabaseHelper.COLUMN_JSON}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                orders.add(GSON.fromJson(cursor.getString(0), AdOrderInfo.class));
            }
        } finally {
            cursor.close();
        }
        return orders;
    }

    /** Inserts the order, or replaces the row of the same order id. */
    public synchronized void save(AdOrderInfo order) {
        if (dbHelper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_ORDER_ID, order.getAdOrderId());
        values.put(DatabaseHelper.COLUMN_JSON, GSON.toJson(order));
        dbHelper.getWritableDatabase().insertWithOnConflict(DatabaseHelper.TABLE_ORDERS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(AdOrderInfo order) {
        if (dbHelper == null) {
            return;
        }
        dbHelper.getWritableDatabase().delete(DatabaseHelper.TABLE_ORDERS,
                DatabaseHelper.COLUMN_ORDER_ID + " = ?", new String[]{order.getAdOrderId()});
    }
}
