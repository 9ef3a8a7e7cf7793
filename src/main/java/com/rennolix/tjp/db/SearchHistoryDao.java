package com.rennolix.tjp.db;

import java.util.List;

/**
 * Search-history store: the keywords a user searched, kept in the local SQLite table {@link SearchHistoryDB}.
 */
public interface SearchHistoryDao {

    long insertSearchHistory(String keyWords);

    List<String> querySearchHistoryList();

    List<String> querySearchHistoryByKeyWords(String keyWords);

    int deleteAll();
}
