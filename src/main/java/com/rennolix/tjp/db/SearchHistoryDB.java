package com.rennolix.tjp.db;

/**
 * Table and column names of the search history.
 */
public class SearchHistoryDB {
    public static final String _NAME = "search_history";
    public static final String _ID = "_id";
    public static final String KEY_WORDS = "key_words";
}
