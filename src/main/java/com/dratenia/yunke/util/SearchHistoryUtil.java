/*
 * Keeps search history in Realm, separately for each search type. Saving a word removes earlier
 * copies of it, inserts it, then trims that type to the HISTORY_LIMIT entries with the largest
 * ids. Reads return entries in descending id order. Each write method begins its own transaction,
 * so callers must not already be inside one.
 */
package com.dratenia.yunke.util;

import com.dratenia.yunke.model.SearchHistory;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class SearchHistoryUtil {

    public final static int HISTORY_LIMIT = 20;

    /**
     * Deleting existing rows with the same word and type before the insert keeps each word at most
     * once per type. The query runs before the transaction begins, and its live results are
     * deleted inside it.
     */
    public static void saveHistory(
            Realm realm, String searchWord, int searchType) {
        SearchHistory word = new SearchHistory(searchWord, searchType);
        RealmResults<SearchHistory> results = realm.where(SearchHistory.class)
                .equalTo("searchType", searchType)
                .equalTo("searchWord", searchWord)
                .findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.copyToRealm(word);
        realm.commitTransaction();
        deleteLimitHistories(realm, searchType);
    }

    /**
     * With ids sorted in descending order, index HISTORY_LIMIT - 1 holds the twentieth largest id,
     * and every row below it is deleted. Example: 25 rows with ids 1 to 25 give a cut id of 6, so
     * ids 1 to 5 are removed and 20 rows remain.
     */
    private static void deleteLimitHistories(Realm realm, int searchType) {
        RealmResults<SearchHistory> results = realm.where(SearchHistory.class)
                .equalTo("searchType", searchType)
                .findAllSorted("id", Sort.DESCENDING);
        if (results.size() > HISTORY_LIMIT) {
            long newLeastId = results.get(HISTORY_LIMIT - 1)
                    .getId();
            results = realm.where(SearchHistory.class)
                    .equalTo("searchType", searchType)
                    .lessThan("id", newLeastId)
                    .findAll();
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Returns live results in descending id order, the same order the trim step relies on.
     */
    public static RealmResults<SearchHistory> getHistoryWords(
            Realm realm, int searchType) {
        return realm.where(SearchHistory.class)
                .equalTo("searchType", searchType)
                .findAllSorted("id", Sort.DESCENDING);
    }

    public static void deleteAllHistories(Realm realm, int searchType) {
        RealmResults<SearchHistory> results = realm.where(SearchHistory.class)
                .equalTo("searchType", searchType)
                .findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
    }
}
