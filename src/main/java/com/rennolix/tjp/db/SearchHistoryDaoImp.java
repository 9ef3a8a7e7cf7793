/*
 * Stores search keywords in one SQLite table and reads them back through the shared helper
 * singleton. Each public method locks on that helper, reopens the database if an earlier call
 * closed it, runs one insert, query or delete, and closes the database again in a finally block,
 * so the next call must reopen it. Errors are printed and turned into a default result: -1 for
 * insert, 0 for delete, and an empty or partly filled list for queries.
 */
package com.rennolix.tjp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDaoImp implements SearchHistoryDao {

    /**
     * Maximum rows a query returns; both queries read only the first page, at offset 0 * 20 = 0.
     */
    public static final int PAGECOUNT = 20;
    private SearchHistoryHelperSQLite helperSQLite;
    private SQLiteDatabase db;

    public SearchHistoryDaoImp(Context context) {
        this.helperSQLite = SearchHistoryHelperSQLite.getInstance(context);
        db = helperSQLite.getWritableDatabase();
    }

    /**
     * 将对象转换成ContentValues
     */
    public ContentValues model2ContentValues(String keyWords) {
        ContentValues values = new ContentValues(1);
        values.put(SearchHistoryDB.KEY_WORDS, keyWords);

        return values;
    }

    /**
     * 将游标转换成对象
     */
    public static String cursor2Model(Cursor cursor) {
        // Reads the keyword column of the cursor's current row, so the caller must already have
        // moved the cursor onto a row.
        return cursor.getString(cursor.getColumnIndex(SearchHistoryDB.KEY_WORDS));
    }

    @Override
    public long insertSearchHistory(String keyWords) {

        // Locking on the helper singleton, not on this object, serialises database access across
        // every DAO built on the same helper.
        synchronized (helperSQLite) {
            long rtn = -1;
            if (!db.isOpen()) {
                db = helperSQLite.getWritableDatabase();
            }

            try {
                // SQLiteDatabase.insert returns the new row id, or -1 on error; a thrown exception
                // also leaves -1.
                rtn = db.insert(SearchHistoryDB._NAME, null, model2ContentValues(keyWords));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }

            return rtn;
        }

    }

    @Override
    public List<String> querySearchHistoryList() {
        List<String> list = new ArrayList<String>();
        synchronized (helperSQLite) {
            Cursor cursor = null;
            if (!db.isOpen()) {
                db = helperSQLite.getWritableDatabase();
            }
            try {
                // Keeps rows with ids below Integer.MAX_VALUE; with descending id order and the
                // limit, the result is the 20 most recently inserted keywords, newest first.
                String where = SearchHistoryDB._ID + " < ? ";
                String[] whereArgs = {String.valueOf(Integer.MAX_VALUE)};

                String orderBy = SearchHistoryDB._ID
                        + " desc limit " + PAGECOUNT + " offset " + 0 * PAGECOUNT;

                cursor = db.query(SearchHistoryDB._NAME, null, where, whereArgs, null,
                        null, orderBy);

                if (cursor == null) {
                    // Returning here still runs the finally block, so the database is closed on
                    // this path too.
                    return list;
                }
                while (cursor.moveToNext()) {
                    String keyWords = cursor2Model(cursor);
                    list.add(keyWords);
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();

            }

        }
        return list;
    }

    @Override
    public List<String> querySearchHistoryByKeyWords(String keyWords) {
        List<String> list = new ArrayList<String>();
        synchronized (helperSQLite) {
            Cursor cursor = null;
            if (!db.isOpen()) {
                db = helperSQLite.getWritableDatabase();
            }
            try {
                // Exact match on the keyword, case-sensitive under SQLite's default comparison;
                // ascending ids return the oldest matching rows first, at most 20.
                String where = SearchHistoryDB.KEY_WORDS + " = ? ";
                String[] whereArgs = {keyWords};

                String orderBy = SearchHistoryDB._ID
                        + " asc limit " + PAGECOUNT + " offset " + 0 * PAGECOUNT;

                cursor = db.query(SearchHistoryDB._NAME, null, where, whereArgs, null,
                        null, orderBy);

                if (cursor == null) {
                    return list;
                }
                while (cursor.moveToNext()) {
                    String keywords = cursor2Model(cursor);
                    list.add(keywords);
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();

            }
        }
        return list;
    }

    @Override
    public int deleteAll() {
        synchronized (helperSQLite) {
            int rtn = 0;
            if (!db.isOpen()) {
                db = helperSQLite.getWritableDatabase();
            }
            try {
                // A null where clause deletes every row and returns how many were removed; an
                // exception leaves 0.
                rtn = db.delete(SearchHistoryDB._NAME, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();

            }
            return rtn;
        }
    }
}
