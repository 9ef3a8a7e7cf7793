/*
 * Checks SearchHistoryDaoImp against the Robolectric application's database. An exact-keyword
 * lookup returns every matching row, duplicates included, and matches no prefixes. The list query
 * gives at most twenty keywords, newest first, and deleteAll returns how many rows it removed.
 */
package com.rennolix.tjp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchHistoryDaoImpTest {

    @Test
    public void insertThenLookUpByExactKeyword() {
        SearchHistoryDao dao = new SearchHistoryDaoImp(RuntimeEnvironment.getApplication());
        dao.deleteAll(); // the helper is a process-wide singleton: start from an empty table
        assertTrue(dao.insertSearchHistory("phone") > 0);
        dao.insertSearchHistory("phone case");
        dao.insertSearchHistory("phone");

        // "phone" was inserted twice and both rows come back, while "phone case" is left out, so
        // the match is on the whole keyword.
        assertEquals(Arrays.asList("phone", "phone"), dao.querySearchHistoryByKeyWords("phone"));
        assertTrue(dao.querySearchHistoryByKeyWords("pho").isEmpty());
    }

    @Test
    public void listGivesTheNewestTwentyNewestFirst() {
        SearchHistoryDao dao = new SearchHistoryDaoImp(RuntimeEnvironment.getApplication());
        dao.deleteAll(); // the helper is a process-wide singleton: start from an empty table
        for (int i = 1; i <= 25; i++) {
            dao.insertSearchHistory("k" + i);
        }
        List<String> list = dao.querySearchHistoryList();
        assertEquals(20, list.size());
        assertEquals("k25", list.get(0));
        // Newest first over 25 inserts: index 0 is k25 and index 19 is k(25-19) = k6, so k1 to k5
        // fall outside the twenty.
        assertEquals("k6", list.get(19));

        // deleteAll counts all 25 rows, so every insert was kept even though the list query shows
        // only 20.
        assertEquals(25, dao.deleteAll());
        assertTrue(dao.querySearchHistoryList().isEmpty());
    }
}
