/*
 * Creates and versions the SQLite file that holds the collectInfo log table, one JSON string and
 * one date string per row, keyed by an autoincrement id. onCreate and onUpgrade build the same
 * schema.
 */
package com.renvitro.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户日志记录表
 * <p>
 * 注意！请勿修改表name,字段name
 */
public class StatisticsDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "statistics.db"; //保存的数据库文件名
    /**
     * Raising this value makes onUpgrade run on existing installs.
     */
    private static final int DB_VERSION = 2; //数据库版本

    public StatisticsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table collectInfo(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "json VARCHAR(200) NOT NULL," +
                "time VARCHAR(20) NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old table is dropped before it is rebuilt, so every stored log row is lost on an
        // upgrade.
        db.execSQL("DROP TABLE collectInfo");
        db.execSQL("create table collectInfo(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "json VARCHAR(200) NOT NULL," +
                "time VARCHAR(20) NOT NULL);");
    }
}
