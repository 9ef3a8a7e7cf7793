/*
 * Opens the app's SQLite database file through a process-wide singleton and defines the
 * search-history table in it. Creation builds the table, and any version change drops it and
 * builds it again, so stored keywords are lost on upgrade. The two static checks query
 * sqlite_master and turn errors into false.
 */
package com.rennolix.tjp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SearchHistoryHelperSQLite extends SQLiteOpenHelper {

    public static final String DB_NAME = "tjp_data.db";

    /**
     * Raising this number makes onUpgrade run on the next open, which wipes the search-history
     * table.
     */
    public static final int VERSION = 15;

    private static SearchHistoryHelperSQLite myInstance;

    public SearchHistoryHelperSQLite(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Synchronized so two threads cannot each create a helper; once the first instance exists,
     * later contexts are ignored.
     */
    public synchronized static SearchHistoryHelperSQLite getInstance(Context context) {
        if (myInstance == null) {
            myInstance = new SearchHistoryHelperSQLite(context);
        }
        return myInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id only grows, so ordering by id gives insertion order; SQLite stores
        // the varchar column as text without enforcing the length.
        String createSql = "create table " + SearchHistoryDB._NAME + "("
                + SearchHistoryDB._ID + " integer primary key autoincrement,"
                + SearchHistoryDB.KEY_WORDS + " varchar(50)"
                + ")";
        db.execSQL(createSql);
    }

    /**
     * 删除旧表并重新创建
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String dropSql = "drop table if exists " + SearchHistoryDB._NAME;

        db.execSQL(dropSql);

        onCreate(db);

        System.out.println("oldVersion=" + oldVersion + "$$$$" + "newVersion=" + newVersion);

        // changeDb does no work and returns true.
        changeDb(db);

    }


    public static boolean checkColumnExists(String tableName, String columnName, SQLiteDatabase db) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // True when a row named tableName has CREATE text containing columnName anywhere,
            // since LIKE with surrounding % matches substrings and ignores ASCII case.
            String sql = "select * from sqlite_master where name = ? and sql like ?";
            cursor = db.rawQuery(sql, new String[]{tableName, "%" + columnName + "%"});
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            Log.e("lv", "checkColumnExists2..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return result;
    }


    public static boolean tableIsExist(String tableName, SQLiteDatabase db) {

        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Counts table entries with the trimmed name; a count above zero means the table
            // exists, and an error gives false.
            String sql = "select count(*) as c from Sqlite_master where type ='table' and name = ? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    public static boolean changeDb(SQLiteDatabase db) {
        return true;
    }

}
