// In-memory stand-in of the io.realm API used by this app: what changed in RealmResults between
// two notifications. Deletion ranges index the old list; insertion and change ranges index the new
// one, so removing the deletions from the end and then inserting in order rebuilds the new list.
package io.realm;

import java.util.*;

public class OrderedCollectionChangeSet {

    public static class Range {
        public final int startIndex;
        public final int length;

        Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }

    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    private OrderedCollectionChangeSet(Range[] deletions, Range[] insertions, Range[] changes) {
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
    }

    public Range[] getDeletionRanges() { return deletions; }
    public Range[] getInsertionRanges() { return insertions; }
    public Range[] getChangeRanges() { return changes; }

    /**
     * Rows are matched by identity. The longest run of rows that kept their relative order stays
     * (a moved row is deleted and inserted); a kept row whose fingerprint differs is changed.
     */
    static OrderedCollectionChangeSet diff(List<?> oldRows, List<?> oldFps, List<?> newRows, List<?> newFps) {
        Map<Object, Integer> oldIndex = new IdentityHashMap<>();
        for (int i = 0; i < oldRows.size(); i++) oldIndex.put(oldRows.get(i), i);
        int n = newRows.size();
        int[] from = new int[n], prev = new int[n], tails = new int[n];
        int len = 0;
        for (int j = 0; j < n; j++) { // longest increasing subsequence of old indexes
            Integer i = oldIndex.get(newRows.get(j));
            from[j] = i == null ? -1 : i;
            if (from[j] < 0) continue;
            int lo = 0, hi = len;
            while (lo < hi) {
                int mid = (lo + hi) >>> 1;
                if (from[tails[mid]] < from[j]) lo = mid + 1;
                else hi = mid;
            }
            prev[j] = lo > 0 ? tails[lo - 1] : -1;
            tails[lo] = j;
            len = Math.max(len, lo + 1);
        }
        boolean[] deleted = new boolean[oldRows.size()], inserted = new boolean[n], changed = new boolean[n];
        Arrays.fill(deleted, true);
        Arrays.fill(inserted, true);
        for (int j = len > 0 ? tails[len - 1] : -1; j >= 0; j = prev[j]) {
            inserted[j] = false;
            deleted[from[j]] = false;
            changed[j] = !oldFps.get(from[j]).equals(newFps.get(j));
        }
        return new OrderedCollectionChangeSet(ranges(deleted), ranges(inserted), ranges(changed));
    }

    private static Range[] ranges(boolean[] flags) {
        List<Range> out = new ArrayList<>();
        for (int i = 0; i < flags.length; i++) {
            int start = i;
            while (i < flags.length && flags[i]) i++;
            if (i > start) out.add(new Range(start, i - start));
        }
        return out.toArray(new Range[0]);
    }
}
