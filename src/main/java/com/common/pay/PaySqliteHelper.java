/*
 * Opens pay.db at schema version 1 through one shared helper that cTo creates on first call. KA
 * writes a whole order row, keyed by order number, and query reads rows newest first.
 * PayManagerCom.platSucceed reads an order with f, sets its paid fields and writes it back with
 * KA. GN.Xxgi takes the first paid row of a product from query.
 */
package com.common.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders kept on the device, one row per order number, in the database pay.db.
 */
public class PaySqliteHelper extends SQLiteOpenHelper {

    static final String TABLE = "pay_data";

    /**
     * Shared by every caller; cTo is synchronized, so threads racing on the first call still get
     * one helper.
     */
    private static PaySqliteHelper instance;

    private PaySqliteHelper(Context context) {
        super(context, "pay.db", null, 1);
    }

    public static synchronized PaySqliteHelper cTo(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the Activity that PayManagerCom passes in,
            // so the long-lived helper holds no Activity.
            instance = new PaySqliteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The orderNum primary key is what makes KA replace rather than add a row for an order
        // number it has seen.
        db.execSQL("CREATE TABLE " + TABLE + " (orderNum TEXT PRIMARY KEY, pltOrderNum TEXT, productId TEXT,"
                + " productDesc TEXT, productPrice REAL, orderSign TEXT, status INTEGER, serverStatus INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The rows of that order number. */
    public List<PayData> f(String orderNum) {
        return query("orderNum = ?", orderNum);
    }

    /** Keeps the order, replacing the row of the same order number. */
    public void KA(PayData payData) {
        ContentValues values = new ContentValues();
        values.put("orderNum", payData.orderNum);
        values.put("pltOrderNum", payData.pltOrderNum);
        values.put("productId", payData.productId);
        values.put("productDesc", payData.productDesc);
        values.put("productPrice", payData.productPrice);
        values.put("orderSign", payData.orderSign);
        values.put("status", payData.status);
        values.put("serverStatus", payData.serverStatus);
        // With CONFLICT_REPLACE, the old row of that orderNum is deleted and a new one inserted,
        // so every column comes from payData and a field left null or 0 overwrites the stored
        // value. This is why platSucceed loads the existing row first. The new row also gets a
        // new, highest rowid.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    List<PayData> query(String selection, String arg) {
        List<PayData> list = new ArrayList<>();
        // rowid DESC lists the most recently written rows first, so GN.Xxgi's first match is the
        // latest kept order. The selection must hold exactly one '?' for the single arg. The
        // cursor is closed even if reading a column throws.
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, new String[]{arg}, null, null, "rowid DESC")) {
            while (c.moveToNext()) {
                PayData d = new PayData();
                d.orderNum = c.getString(c.getColumnIndexOrThrow("orderNum"));
                d.pltOrderNum = c.getString(c.getColumnIndexOrThrow("pltOrderNum"));
                d.productId = c.getString(c.getColumnIndexOrThrow("productId"));
                d.productDesc = c.getString(c.getColumnIndexOrThrow("productDesc"));
                d.productPrice = c.getFloat(c.getColumnIndexOrThrow("productPrice"));
                d.orderSign = c.getString(c.getColumnIndexOrThrow("orderSign"));
                d.status = c.getInt(c.getColumnIndexOrThrow("status"));
                d.serverStatus = c.getInt(c.getColumnIndexOrThrow("serverStatus"));
                list.add(d);
            }
        }
        return list;
    }
}
