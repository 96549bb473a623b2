/*
 * Dispatches schema setup, table validation, object creation, copying, insertion, JSON import and
 * detached copies for seven model classes to static methods on each class's matching proxy type.
 * Most methods find the model class, either from a class argument or from an object (stepping up
 * to the superclass when the object is a RealmObjectProxy), and then walk an if-chain that
 * compares it with the seven classes and calls the same-named method on the proxy. A class that
 * matches no branch ends in the exception built by getMissingProxyClassException. The only state
 * is the fixed MODEL_CLASSES set, plus the object context that newInstance fills before building a
 * proxy and clears afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.dratenia.hljcommonlibrary.models.realm.ChannelStick;
import com.dratenia.hljcommonlibrary.models.realm.CrashInfo;
import com.dratenia.hljcommonlibrary.models.realm.Notification;
import com.dratenia.hljcommonlibrary.models.realm.PostAnswerBody;
import com.dratenia.hljcommonlibrary.models.realm.Tracker;
import com.dratenia.hljcommonlibrary.models.realm.WSChat;
import com.dratenia.hljcommonlibrary.models.realm.WSChatAuthor;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state, so one instance can serve every call. Every if-chain below repeats the
 * same seven classes; a class added to MODEL_CLASSES but left out of a chain reaches that chain's
 * exception branch instead of a proxy.
 */
@RealmModule
class CommonRealmModuleMediator extends RealmProxyMediator {

    /**
     * The seven supported model classes. getModelClasses returns this same set to callers.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Filled as a mutable HashSet and then wrapped. Iteration order follows hashing, not the
        // order of the add calls below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(ChannelStick.class);
        modelClasses.add(Tracker.class);
        modelClasses.add(WSChat.class);
        modelClasses.add(PostAnswerBody.class);
        modelClasses.add(CrashInfo.class);
        modelClasses.add(WSChatAuthor.class);
        modelClasses.add(Notification.class);
        // Once wrapped, any add or remove on the returned set throws
        // UnsupportedOperationException, so callers cannot change the supported classes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * checkClass runs before the branch is chosen. The table returned comes straight from the
     * proxy's initTable for the given sharedRealm; nothing is cached here.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        checkClass(clazz);

        Table table;
        // Classes are compared with equals, so only the exact model class matches. A proxy class
        // or any other subclass passed here would match no branch.
        if (clazz.equals(ChannelStick.class)) {
            table = ChannelStickRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Tracker.class)) {
            table = TrackerRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(WSChat.class)) {
            table = WSChatRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PostAnswerBody.class)) {
            table = PostAnswerBodyRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(CrashInfo.class)) {
            table = CrashInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(WSChatAuthor.class)) {
            table = WSChatAuthorRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Notification.class)) {
            table = NotificationRealmProxy.initTable(sharedRealm);
        } else {
            // Reached for any class outside the seven. The exception is thrown rather than
            // returned, so the assignment to table never happens.
            throw getMissingProxyClassException(clazz);
        }
        return table;
    }

    /**
     * Builds or fetches the object schema for one model class inside the given realmSchema by
     * delegating to the proxy. The realmSchema argument is passed on unchanged.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        checkClass(clazz);

        RealmObjectSchema realmObjectSchema;
        if (clazz.equals(ChannelStick.class)) {
            realmObjectSchema = ChannelStickRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Tracker.class)) {
            realmObjectSchema = TrackerRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(WSChat.class)) {
            realmObjectSchema = WSChatRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PostAnswerBody.class)) {
            realmObjectSchema = PostAnswerBodyRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(CrashInfo.class)) {
            realmObjectSchema = CrashInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(WSChatAuthor.class)) {
            realmObjectSchema = WSChatAuthorRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(Notification.class)) {
            realmObjectSchema = NotificationRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return realmObjectSchema;
    }

    /**
     * Delegates the column check for one class to its proxy and returns the ColumnInfo the proxy
     * produces. allowExtraColumns is passed through unchanged, so any leniency about extra columns
     * is decided by the proxy.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        checkClass(clazz);

        ColumnInfo columnInfo;
        if (clazz.equals(ChannelStick.class)) {
            columnInfo = ChannelStickRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Tracker.class)) {
            columnInfo = TrackerRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(WSChat.class)) {
            columnInfo = WSChatRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PostAnswerBody.class)) {
            columnInfo = PostAnswerBodyRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CrashInfo.class)) {
            columnInfo = CrashInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(WSChatAuthor.class)) {
            columnInfo = WSChatAuthorRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(Notification.class)) {
            columnInfo = NotificationRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return columnInfo;
    }

    /**
     * Returns the field-name list the proxy reports for the class, without copying it here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        List<String> result;
        if (clazz.equals(ChannelStick.class)) {
            result = ChannelStickRealmProxy.getFieldNames();
        } else if (clazz.equals(Tracker.class)) {
            result = TrackerRealmProxy.getFieldNames();
        } else if (clazz.equals(WSChat.class)) {
            result = WSChatRealmProxy.getFieldNames();
        } else if (clazz.equals(PostAnswerBody.class)) {
            result = PostAnswerBodyRealmProxy.getFieldNames();
        } else if (clazz.equals(CrashInfo.class)) {
            result = CrashInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(WSChatAuthor.class)) {
            result = WSChatAuthorRealmProxy.getFieldNames();
        } else if (clazz.equals(Notification.class)) {
            result = NotificationRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return result;
    }

    /**
     * Returns the proxy's table name for the class; the string is not built here.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        String tableName;
        if (clazz.equals(ChannelStick.class)) {
            tableName = ChannelStickRealmProxy.getTableName();
        } else if (clazz.equals(Tracker.class)) {
            tableName = TrackerRealmProxy.getTableName();
        } else if (clazz.equals(WSChat.class)) {
            tableName = WSChatRealmProxy.getTableName();
        } else if (clazz.equals(PostAnswerBody.class)) {
            tableName = PostAnswerBodyRealmProxy.getTableName();
        } else if (clazz.equals(CrashInfo.class)) {
            tableName = CrashInfoRealmProxy.getTableName();
        } else if (clazz.equals(WSChatAuthor.class)) {
            tableName = WSChatAuthorRealmProxy.getTableName();
        } else if (clazz.equals(Notification.class)) {
            tableName = NotificationRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return tableName;
    }

    /**
     * The proxy constructors take no arguments. The realm, row, column info, default-value flag
     * and excluded fields are therefore handed over through the shared object context, which is
     * set before construction and cleared afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set before checkClass runs. If baseRealm is not a BaseRealm, the cast
            // throws ClassCastException first, and the finally block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            // Each new proxy picks up the values just stored in objectContext, so this chain must
            // run after set and before clear.
            if (clazz.equals(ChannelStick.class)) {
                return clazz.cast(new ChannelStickRealmProxy());
            } else if (clazz.equals(Tracker.class)) {
                return clazz.cast(new TrackerRealmProxy());
            } else if (clazz.equals(WSChat.class)) {
                return clazz.cast(new WSChatRealmProxy());
            } else if (clazz.equals(PostAnswerBody.class)) {
                return clazz.cast(new PostAnswerBodyRealmProxy());
            } else if (clazz.equals(CrashInfo.class)) {
                return clazz.cast(new CrashInfoRealmProxy());
            } else if (clazz.equals(WSChatAuthor.class)) {
                return clazz.cast(new WSChatAuthorRealmProxy());
            } else if (clazz.equals(Notification.class)) {
                return clazz.cast(new NotificationRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs even when checkClass, a constructor or the missing-proxy exception throws.
            // Without it, the row and realm from this call could stay in the context and be read
            // by the next proxy built from it.
            objectContext.clear();
        }
    }

    /**
     * Hands out the shared unmodifiable set itself, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * No checkClass call here; an unsupported class is caught only by the final exception branch.
     * Example: obj is a WSChatRealmProxy instance, getSuperclass gives WSChat, and the call goes
     * to WSChatRealmProxy.copyOrUpdate. The update flag and cache are passed through untouched, so
     * one cache can serve several related copies.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // The returned object comes from the proxy; clazz.cast only re-types it to E.
        if (clazz.equals(ChannelStick.class)) {
            return clazz.cast(ChannelStickRealmProxy.copyOrUpdate(realm, (ChannelStick) obj, update, cache));
        } else if (clazz.equals(Tracker.class)) {
            return clazz.cast(TrackerRealmProxy.copyOrUpdate(realm, (Tracker) obj, update, cache));
        } else if (clazz.equals(WSChat.class)) {
            return clazz.cast(WSChatRealmProxy.copyOrUpdate(realm, (WSChat) obj, update, cache));
        } else if (clazz.equals(PostAnswerBody.class)) {
            return clazz.cast(PostAnswerBodyRealmProxy.copyOrUpdate(realm, (PostAnswerBody) obj, update, cache));
        } else if (clazz.equals(CrashInfo.class)) {
            return clazz.cast(CrashInfoRealmProxy.copyOrUpdate(realm, (CrashInfo) obj, update, cache));
        } else if (clazz.equals(WSChatAuthor.class)) {
            return clazz.cast(WSChatAuthorRealmProxy.copyOrUpdate(realm, (WSChatAuthor) obj, update, cache));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(NotificationRealmProxy.copyOrUpdate(realm, (Notification) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy. The caller-supplied cache is passed on unchanged, so
     * several single inserts can share it; nothing is returned.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(ChannelStick.class)) {
            ChannelStickRealmProxy.insert(realm, (ChannelStick) object, cache);
        } else if (clazz.equals(Tracker.class)) {
            TrackerRealmProxy.insert(realm, (Tracker) object, cache);
        } else if (clazz.equals(WSChat.class)) {
            WSChatRealmProxy.insert(realm, (WSChat) object, cache);
        } else if (clazz.equals(PostAnswerBody.class)) {
            PostAnswerBodyRealmProxy.insert(realm, (PostAnswerBody) object, cache);
        } else if (clazz.equals(CrashInfo.class)) {
            CrashInfoRealmProxy.insert(realm, (CrashInfo) object, cache);
        } else if (clazz.equals(WSChatAuthor.class)) {
            WSChatAuthorRealmProxy.insert(realm, (WSChatAuthor) object, cache);
        } else if (clazz.equals(Notification.class)) {
            NotificationRealmProxy.insert(realm, (Notification) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The whole collection is routed by the class of its first element. Every remaining element
     * goes through that same proxy's iterator-based insert, so all elements are expected to share
     * the first element's model class.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One map, presized to the collection size, is shared by the first-element insert and by
        // the iterator insert, so the later objects see the entries the first insert added.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection nothing is inserted and no class is checked, so the method
        // returns without throwing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(ChannelStick.class)) {
                ChannelStickRealmProxy.insert(realm, (ChannelStick) object, cache);
            } else if (clazz.equals(Tracker.class)) {
                TrackerRealmProxy.insert(realm, (Tracker) object, cache);
            } else if (clazz.equals(WSChat.class)) {
                WSChatRealmProxy.insert(realm, (WSChat) object, cache);
            } else if (clazz.equals(PostAnswerBody.class)) {
                PostAnswerBodyRealmProxy.insert(realm, (PostAnswerBody) object, cache);
            } else if (clazz.equals(CrashInfo.class)) {
                CrashInfoRealmProxy.insert(realm, (CrashInfo) object, cache);
            } else if (clazz.equals(WSChatAuthor.class)) {
                WSChatAuthorRealmProxy.insert(realm, (WSChatAuthor) object, cache);
            } else if (clazz.equals(Notification.class)) {
                NotificationRealmProxy.insert(realm, (Notification) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }

            // By now the iterator has already moved past the first element. Example: for a list
            // [a, b, c], a is inserted on its own above, and the proxy's iterator insert then
            // receives b and c. A single-element collection skips this block entirely.
            if (iterator.hasNext()) {
                if (clazz.equals(ChannelStick.class)) {
                    ChannelStickRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Tracker.class)) {
                    TrackerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WSChat.class)) {
                    WSChatRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PostAnswerBody.class)) {
                    PostAnswerBodyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CrashInfo.class)) {
                    CrashInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WSChatAuthor.class)) {
                    WSChatAuthorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Notification.class)) {
                    NotificationRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Cannot differ from the first chain's result, because clazz has not changed
                    // since then; it only keeps the if-chain complete.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but the proxy's insertOrUpdate is called. The
     * cache is passed through, and the model class comes from the superclass when obj is a
     * RealmObjectProxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(ChannelStick.class)) {
            ChannelStickRealmProxy.insertOrUpdate(realm, (ChannelStick) obj, cache);
        } else if (clazz.equals(Tracker.class)) {
            TrackerRealmProxy.insertOrUpdate(realm, (Tracker) obj, cache);
        } else if (clazz.equals(WSChat.class)) {
            WSChatRealmProxy.insertOrUpdate(realm, (WSChat) obj, cache);
        } else if (clazz.equals(PostAnswerBody.class)) {
            PostAnswerBodyRealmProxy.insertOrUpdate(realm, (PostAnswerBody) obj, cache);
        } else if (clazz.equals(CrashInfo.class)) {
            CrashInfoRealmProxy.insertOrUpdate(realm, (CrashInfo) obj, cache);
        } else if (clazz.equals(WSChatAuthor.class)) {
            WSChatAuthorRealmProxy.insertOrUpdate(realm, (WSChatAuthor) obj, cache);
        } else if (clazz.equals(Notification.class)) {
            NotificationRealmProxy.insertOrUpdate(realm, (Notification) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same shape as the collection insert. The first element picks the proxy and is written alone,
     * the remaining elements go through that proxy's iterator form, and an empty collection does
     * nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Shared across both proxy calls below so that objects already handled by the first call
        // are visible to the rest.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(ChannelStick.class)) {
                ChannelStickRealmProxy.insertOrUpdate(realm, (ChannelStick) object, cache);
            } else if (clazz.equals(Tracker.class)) {
                TrackerRealmProxy.insertOrUpdate(realm, (Tracker) object, cache);
            } else if (clazz.equals(WSChat.class)) {
                WSChatRealmProxy.insertOrUpdate(realm, (WSChat) object, cache);
            } else if (clazz.equals(PostAnswerBody.class)) {
                PostAnswerBodyRealmProxy.insertOrUpdate(realm, (PostAnswerBody) object, cache);
            } else if (clazz.equals(CrashInfo.class)) {
                CrashInfoRealmProxy.insertOrUpdate(realm, (CrashInfo) object, cache);
            } else if (clazz.equals(WSChatAuthor.class)) {
                WSChatAuthorRealmProxy.insertOrUpdate(realm, (WSChatAuthor) object, cache);
            } else if (clazz.equals(Notification.class)) {
                NotificationRealmProxy.insertOrUpdate(realm, (Notification) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }

            // The iterator is already past the first element. The proxy continues from the second
            // element and never sees the first one twice.
            if (iterator.hasNext()) {
                if (clazz.equals(ChannelStick.class)) {
                    ChannelStickRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Tracker.class)) {
                    TrackerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WSChat.class)) {
                    WSChatRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PostAnswerBody.class)) {
                    PostAnswerBodyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CrashInfo.class)) {
                    CrashInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WSChatAuthor.class)) {
                    WSChatAuthorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Notification.class)) {
                    NotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * checkClass runs first, then the proxy builds or updates an object from the JSON. Any
     * JSONException raised by the proxy propagates to the caller unchanged; update is passed
     * through.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);

        if (clazz.equals(ChannelStick.class)) {
            return clazz.cast(ChannelStickRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Tracker.class)) {
            return clazz.cast(TrackerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WSChat.class)) {
            return clazz.cast(WSChatRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PostAnswerBody.class)) {
            return clazz.cast(PostAnswerBodyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CrashInfo.class)) {
            return clazz.cast(CrashInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WSChatAuthor.class)) {
            return clazz.cast(WSChatAuthorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(NotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The proxy reads the object from the stream, so the reader's position moves forward as it
     * parses. An IOException from the proxy propagates to the caller; no update flag exists on
     * this path.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        if (clazz.equals(ChannelStick.class)) {
            return clazz.cast(ChannelStickRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Tracker.class)) {
            return clazz.cast(TrackerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WSChat.class)) {
            return clazz.cast(WSChatRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PostAnswerBody.class)) {
            return clazz.cast(PostAnswerBodyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CrashInfo.class)) {
            return clazz.cast(CrashInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WSChatAuthor.class)) {
            return clazz.cast(WSChatAuthorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(NotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Unlike copyOrUpdate, the class is always taken from the superclass with no instanceof check.
     * realmObject is therefore expected to be a proxy instance; for a plain model object,
     * getSuperclass would return its parent class and match none of the branches.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Each proxy call starts at depth 0 and is given maxDepth and the cache unchanged, so the
        // proxy controls how deep referenced objects are copied.
        if (clazz.equals(ChannelStick.class)) {
            return clazz.cast(ChannelStickRealmProxy.createDetachedCopy((ChannelStick) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Tracker.class)) {
            return clazz.cast(TrackerRealmProxy.createDetachedCopy((Tracker) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WSChat.class)) {
            return clazz.cast(WSChatRealmProxy.createDetachedCopy((WSChat) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostAnswerBody.class)) {
            return clazz.cast(PostAnswerBodyRealmProxy.createDetachedCopy((PostAnswerBody) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CrashInfo.class)) {
            return clazz.cast(CrashInfoRealmProxy.createDetachedCopy((CrashInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WSChatAuthor.class)) {
            return clazz.cast(WSChatAuthorRealmProxy.createDetachedCopy((WSChatAuthor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(NotificationRealmProxy.createDetachedCopy((Notification) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns true, whatever model classes are registered.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
