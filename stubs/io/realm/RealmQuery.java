// In-memory stand-in of the io.realm API used by this app: conditions over the stored objects of a
// class (or over the items of a RealmList). Field names are the models' Java field names; a path
// through a RealmList ("fansList.id") matches when any item matches. Conditions are ANDed, or()
// separates alternatives (AND binds tighter) and beginGroup()/endGroup() nest.
package io.realm;

import android.os.Handler;

import java.util.*;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(Object object);
    }

    /** Alternatives (or) of conjunctions (and). */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();

        Group() { alternatives.add(new ArrayList<>()); }

        @Override
        public boolean test(Object object) {
            for (List<Condition> all : alternatives) {
                boolean ok = true;
                for (Condition c : all) ok = ok && c.test(object);
                if (ok) return true;
            }
            return false;
        }
    }

    private enum Op { EQ, NE, GT, GE, LT, LE, CONTAINS }

    final Realm realm;
    final RealmStore store;
    private final Class<E> clazz; // null for a RealmList query
    private final List<E> source; // the RealmList, or null for the class's stored objects
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, RealmStore store, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.store = store;
        this.clazz = clazz;
        this.source = source;
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String field, String value) { return where(field, Op.EQ, value); }
    public RealmQuery<E> equalTo(String field, Integer value) { return where(field, Op.EQ, value); }
    public RealmQuery<E> equalTo(String field, Long value) { return where(field, Op.EQ, value); }
    public RealmQuery<E> equalTo(String field, Boolean value) { return where(field, Op.EQ, value); }
    public RealmQuery<E> notEqualTo(String field, String value) { return where(field, Op.NE, value); }
    public RealmQuery<E> notEqualTo(String field, Integer value) { return where(field, Op.NE, value); }
    public RealmQuery<E> notEqualTo(String field, Long value) { return where(field, Op.NE, value); }
    public RealmQuery<E> notEqualTo(String field, Boolean value) { return where(field, Op.NE, value); }
    public RealmQuery<E> greaterThan(String field, Date value) { return where(field, Op.GT, value); }
    public RealmQuery<E> greaterThan(String field, long value) { return where(field, Op.GT, value); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) { return where(field, Op.GE, value); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) { return where(field, Op.GE, value); }
    public RealmQuery<E> lessThan(String field, Date value) { return where(field, Op.LT, value); }
    public RealmQuery<E> lessThan(String field, long value) { return where(field, Op.LT, value); }
    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) { return where(field, Op.LE, value); }
    public RealmQuery<E> lessThanOrEqualTo(String field, long value) { return where(field, Op.LE, value); }

    /** Both ends included. */
    public RealmQuery<E> between(String field, Date from, Date to) {
        return where(field, Op.GE, from).where(field, Op.LE, to);
    }

    public RealmQuery<E> in(String field, Long[] values) { return in(field, (Object[]) values); }
    public RealmQuery<E> in(String field, String[] values) { return in(field, (Object[]) values); }

    /** Case-sensitive substring test; a null field or value matches nothing. */
    public RealmQuery<E> contains(String field, String value) { return where(field, Op.CONTAINS, value); }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new UnsupportedOperationException("endGroup() without beginGroup()");
        Group group = groups.pop();
        last().add(group);
        return this;
    }

    // ---- results ----

    public long count() { return select(null, null).size(); }

    public E findFirst() {
        List<E> all = select(null, null);
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * An unloaded placeholder (isLoaded() false) for asObservable(): once the query has run on
     * this thread's Looper, the observable emits the stored object it finds.
     */
    @SuppressWarnings("unchecked")
    public E findFirstAsync() {
        final E placeholder = (E) RealmStore.newInstance(clazz);
        placeholder.asyncQuery = frozen();
        Handler handler = RealmStore.currentHandler();
        // Only with a Looper is the placeholder left unloaded and loaded later by the posted run.
        // On a thread without one it counts as loaded at once. Realm instead refuses an async
        // query on such a thread with an IllegalStateException.
        if (handler != null) {
            placeholder.pending = true;
            handler.post(() -> {
                placeholder.pending = false;
                store.notifyWatches();
            });
        }
        return placeholder;
    }

    public RealmResults<E> findAll() { return results(false); }
    public RealmResults<E> findAllSorted(String field) { return results(false, field, Sort.ASCENDING); }
    public RealmResults<E> findAllSorted(String field, Sort order) { return results(false, field, order); }
    public RealmResults<E> findAllAsync() { return results(true); }
    public RealmResults<E> findAllSortedAsync(String field) { return results(true, field, Sort.ASCENDING); }
    public RealmResults<E> findAllSortedAsync(String field, Sort order) { return results(true, field, order); }

    public RealmResults<E> findAllSortedAsync(String field1, Sort order1, String field2, Sort order2) {
        return results(true, field1, order1, field2, order2);
    }

    // ---- internals ----

    /** fieldsAndOrders: field name, Sort, field name, Sort, ... */
    private RealmResults<E> results(boolean async, Object... fieldsAndOrders) {
        int n = fieldsAndOrders.length / 2;
        String[] fields = new String[n];
        Sort[] orders = new Sort[n];
        for (int i = 0; i < n; i++) {
            fields[i] = (String) fieldsAndOrders[2 * i];
            orders[i] = (Sort) fieldsAndOrders[2 * i + 1];
            // Sort field names are checked here only for a class query. For a RealmList query
            // clazz is null, so a wrong name is accepted at this point, unlike Realm, which
            // rejects it when the results are requested.
            if (clazz != null) RealmStore.field(clazz, fields[i]); // fails early on a wrong name
        }
        return new RealmResults<>(frozen(), fields, orders, async);
    }

    /** A copy whose conditions stay as they are when this query gets more of them. */
    private RealmQuery<E> frozen() {
        RealmQuery<E> q = new RealmQuery<>(realm, store, clazz, source);
        Group copy = new Group();
        copy.alternatives.clear();
        for (List<Condition> all : root().alternatives) copy.alternatives.add(new ArrayList<>(all));
        q.last().add(copy);
        return q;
    }

    private Group root() {
        if (groups.size() != 1) throw new UnsupportedOperationException("Missing endGroup()");
        return groups.peek();
    }

    private List<Condition> last() {
        List<List<Condition>> alternatives = groups.peek().alternatives;
        return alternatives.get(alternatives.size() - 1);
    }

    private RealmQuery<E> in(String field, Object[] values) {
        if (values == null || values.length == 0) throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        beginGroup();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) or();
            where(field, Op.EQ, values[i]);
        }
        return endGroup();
    }

    private RealmQuery<E> where(String field, Op op, Object value) {
        String[] path = field.split("\\.");
        // For a RealmList query this check is skipped as well. A misspelt field or path is then
        // not rejected when the condition is added, as Realm would reject it.
        if (clazz != null) { // fails early on a wrong name, like Realm
            Class<?> c = clazz;
            for (String name : path) c = RealmStore.target(RealmStore.field(c, name));
        }
        last().add(object -> match(object, path, 0, op, value));
        return this;
    }

    private static boolean match(Object object, String[] path, int i, Op op, Object value) {
        Object v = RealmStore.get(object, RealmStore.field(object.getClass(), path[i]));
        if (i < path.length - 1) {
            for (Object item : v instanceof List ? (List<?>) v : Collections.singletonList(v)) {
                if (item != null && match(item, path, i + 1, op, value)) return true;
            }
            return false;
        }
        switch (op) {
            case EQ: return same(v, value);
            case NE: return !same(v, value);
            case CONTAINS: return v != null && value != null && v.toString().contains((String) value);
            default:
                if (v == null || value == null) return false;
                int c = compare(v, value);
                return op == Op.GT ? c > 0 : op == Op.GE ? c >= 0 : op == Op.LT ? c < 0 : c <= 0;
        }
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : a.equals(b);
    }

    /** Nulls first; dates, numbers, booleans and strings by value. */
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            boolean real = x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float;
            return real ? Double.compare(x.doubleValue(), y.doubleValue()) : Long.compare(x.longValue(), y.longValue());
        }
        if (a instanceof Boolean && b instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
        throw new IllegalArgumentException("Cannot compare " + a.getClass() + " with " + b.getClass());
    }

    /** The matching objects in store (or list) order, then stably sorted by the fields. */
    @SuppressWarnings("unchecked")
    List<E> select(String[] fields, Sort[] orders) {
        Condition condition = root();
        List<E> out = new ArrayList<>();
        if (store != null) store.lock.lock();
        try {
            List<?> all = source != null ? new ArrayList<>(source) : clazz == null ? Collections.emptyList() : store.table(clazz);
            for (Object o : all) {
                if (o != null && condition.test(o)) out.add((E) o);
            }
            if (fields != null && fields.length > 0) {
                out.sort((a, b) -> {
                    for (int i = 0; i < fields.length; i++) {
                        int c = compare(RealmStore.get(a, RealmStore.field(a.getClass(), fields[i])),
                                RealmStore.get(b, RealmStore.field(b.getClass(), fields[i])));
                        if (c != 0) return orders[i] == Sort.DESCENDING ? -c : c;
                    }
                    return 0;
                });
            }
        } finally {
            if (store != null) store.lock.unlock();
        }
        return out;
    }
}
