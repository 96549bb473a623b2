package com.dratenia.yunke.websocket;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.yunke.model.ykchat.YKLastMessage;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKMessageContent;
import com.dratenia.yunke.model.ykchat.YKSocketResult;
import com.dratenia.yunke.model.ykfans.YKFans;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The local store of the chat: messages (ordered by primaryKey, given on first store), the last
 * message of each conversation with its unread counts, and the fans the socket reports. Every
 * call runs one synchronous transaction on a Realm of its own, so any thread may call.
 */
public class SocketRealmHelper {

    /**
     * The fan whose chat is open: its new messages are not counted as unread.
     */
    private static volatile long chattingId;

    private interface Work<T> {
        T run(Realm realm);
    }

    private static <T> T write(final Work<T> work) {
        Realm realm = Realm.getDefaultInstance();
        try {
            final List<T> result = new ArrayList<>();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    result.add(work.run(realm));
                }
            });
            return result.get(0);
        } finally {
            realm.close();
        }
    }

    /**
     * The id of the newest message received from the server (not sent from here), 0 if none.
     */
    public static long getLastMsgId() {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<YKMessage> messages = realm.where(YKMessage.class)
                    .notEqualTo("fromType", 2)
                    .findAllSorted("id", Sort.DESCENDING);
            return messages.isEmpty() ? 0 : messages.get(0)
                    .getId();
        } finally {
            realm.close();
        }
    }

    public static void updateMessage(YKMessage message) {
        updateMessage(Collections.singletonList(message));
    }

    /**
     * Stores the messages and moves each conversation's last message. An unmanaged message gets
     * its primaryKey here, so storing it again updates the same row; a server message (status 0,
     * no batch id) already stored under its id is updated, not counted again.
     */
    public static void updateMessage(final List<YKMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        write(new Work<Object>() {
            @Override
            public Object run(Realm realm) {
                long nextKey = nextKey(realm);
                for (YKMessage message : messages) {
                    boolean isNew = false;
                    if (message.getPrimaryKey() == 0) {
                        YKMessage old = null;
                        if (message.getStatus() == 0 && message.realmGet$messagesIdStr() == null) {
                            old = realm.where(YKMessage.class)
                                    .equalTo("userId", message.getUserId())
                                    .equalTo("id", message.getId())
                                    .findFirst();
                        }
                        isNew = old == null;
                        message.setPrimaryKey(isNew ? nextKey++ : old.getPrimaryKey());
                    }
                    YKMessage stored = realm.copyToRealmOrUpdate(message);
                    updateLast(realm, stored, isNew);
                }
                return null;
            }
        });
    }

    private static long nextKey(Realm realm) {
        RealmResults<YKMessage> all = realm.where(YKMessage.class)
                .findAllSorted("primaryKey", Sort.DESCENDING);
        return all.isEmpty() ? 1 : all.get(0)
                .getPrimaryKey() + 1;
    }

    private static void updateLast(Realm realm, YKMessage message, boolean isNew) {
        long userId = message.getUserId();
        if (userId <= 0) {
            return;
        }
        YKLastMessage last = realm.where(YKLastMessage.class)
                .equalTo("id", userId)
                .findFirst();
        if (last == null) {
            last = realm.createObject(YKLastMessage.class, userId);
        }
        YKMessage current = last.getMessage();
        if (current != null && current.getPrimaryKey() > message.getPrimaryKey()) {
            return;
        }
        int unread = last.getUnreadMessageCount();
        int other = last.getUnreadOtherCount();
        last.setMessage(message);
        if (!isNew) {
            last.setUnreadMessageCount(unread);
            last.setUnreadOtherCount(other);
        }
        if (userId == chattingId) {
            clearUnread(last);
        }
        if (last.getFans() == null) {
            last.setFans(realm.where(YKFans.class)
                    .equalTo("id", userId)
                    .findFirst());
        }
    }

    private static void clearUnread(YKLastMessage last) {
        last.setUnreadMessageCount(0);
        last.setUnreadOtherCount(0);
    }

    /**
     * Removes the stored message (a resend stores it again as a new one) and returns an unmanaged
     * copy without a primaryKey.
     */
    public static YKMessage deleteMessage(final YKMessage message) {
        return write(new Work<YKMessage>() {
            @Override
            public YKMessage run(Realm realm) {
                YKMessage stored = realm.where(YKMessage.class)
                        .equalTo("primaryKey", message.getPrimaryKey())
                        .findFirst();
                YKMessage copy = message;
                if (stored != null) {
                    copy = realm.copyFromRealm(stored);
                    stored.deleteFromRealm();
                    YKLastMessage last = realm.where(YKLastMessage.class)
                            .equalTo("id", copy.getUserId())
                            .findFirst();
                    if (last != null && last.getMessage() == null) {
                        RealmResults<YKMessage> rest = realm.where(YKMessage.class)
                                .equalTo("userId", copy.getUserId())
                                .findAllSorted("primaryKey", Sort.DESCENDING);
                        if (!rest.isEmpty()) {
                            last.setMessage(rest.get(0));
                            clearUnread(last);
                        }
                    }
                }
                copy.setPrimaryKey(0);
                return copy;
            }
        });
    }

    /**
     * Kind "user": the fan in the message body is stored (a new fan of this employee).
     */
    public static void updateFans(final List<YKMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        write(new Work<Object>() {
            @Override
            public Object run(Realm realm) {
                for (YKMessage message : messages) {
                    YKMessageContent content = message.getMessageContent();
                    if (content != null && content.getFans() != null) {
                        content.getFans()
                                .setLastOnlineAtForServerTime();
                        linkFans(realm, realm.copyToRealmOrUpdate(content.getFans()));
                    }
                }
                return null;
            }
        });
    }

    /**
     * Kind "update": the fields in the body's Data are merged into the stored fan (the fan of
     * user_id, or of Data's id).
     */
    public static void mergeFansInfo(final List<YKMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        write(new Work<Object>() {
            @Override
            public Object run(Realm realm) {
                for (YKMessage message : messages) {
                    YKMessageContent content = message.getMessageContent();
                    JsonElement data = content == null ? null : content.getUpdateFansData();
                    if (data == null || !data.isJsonObject()) {
                        continue;
                    }
                    long fansId = message.getUserId();
                    if (fansId <= 0 && data.getAsJsonObject()
                            .has("id")) {
                        fansId = data.getAsJsonObject()
                                .get("id")
                                .getAsLong();
                    }
                    YKFans stored = realm.where(YKFans.class)
                            .equalTo("id", fansId)
                            .findFirst();
                    if (stored == null) {
                        continue;
                    }
                    JsonObject json = GsonUtil.getGsonInstance()
                            .toJsonTree(stored)
                            .getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject()
                            .entrySet()) {
                        json.add(entry.getKey(), entry.getValue());
                    }
                    json.addProperty("id", fansId);
                    YKFans merged = GsonUtil.getGsonInstance()
                            .fromJson(json, YKFans.class);
                    merged.setLastOnlineAtForServerTime();
                    realm.copyToRealmOrUpdate(merged);
                }
                return null;
            }
        });
    }

    private static void linkFans(Realm realm, YKFans fans) {
        YKLastMessage last = realm.where(YKLastMessage.class)
                .equalTo("id", fans.getId())
                .findFirst();
        if (last != null) {
            last.setFans(fans);
        }
    }

    /**
     * The server's answer to a sent batch: the batch's messages take the server ids (in order),
     * or on an error become a tracker telling why.
     */
    public static void updateMessageForResult(final YKSocketResult result) {
        write(new Work<Object>() {
            @Override
            public Object run(Realm realm) {
                List<YKMessage> messages = new ArrayList<>(realm.where(YKMessage.class)
                        .equalTo("messagesIdStr", result.getIdStr())
                        .findAllSorted("primaryKey"));
                for (int i = 0; i < messages.size(); i++) {
                    YKMessage message = messages.get(i);
                    if (result.getCode() != 0) {
                        message.resultTracker(result);
                    } else if (i < result.getIds()
                            .size()) {
                        message.setId(result.getIds()
                                .get(i));
                    }
                    message.setStatus(0);
                }
                return null;
            }
        });
    }

    /**
     * Messages still sending (status 1) become failed (2): the connection is gone.
     */
    public static void markSendingMessagesFailed() {
        write(new Work<Object>() {
            @Override
            public Object run(Realm realm) {
                for (YKMessage message : realm.where(YKMessage.class)
                        .equalTo("status", 1)
                        .findAll()) {
                    message.setStatus(2);
                }
                return null;
            }
        });
    }

    /**
     * The id of the fan's newest message not yet reported read (0 if none); those messages are
     * marked read, since the caller reports them.
     */
    public static long markFansMessagesRead(final long fansId) {
        return write(new Work<Long>() {
            @Override
            public Long run(Realm realm) {
                long lastId = 0;
                for (YKMessage message : realm.where(YKMessage.class)
                        .equalTo("userId", fansId)
                        .equalTo("isRead", false)
                        .notEqualTo("fromType", 2)
                        .findAll()) {
                    lastId = Math.max(lastId, message.getId());
                    message.setRead(true);
                }
                return lastId;
            }
        });
    }

    /**
     * The fan's chat is open: its unread counts are cleared and stay 0 until exitChat.
     */
    public static void enterChat(long fansId) {
        chattingId = fansId;
        clearUnread(fansId);
    }

    public static void exitChat(long fansId) {
        if (chattingId == fansId) {
            chattingId = 0;
        }
        clearUnread(fansId);
    }

    private static void clearUnread(final long fansId) {
        write(new Work<Object>() {
            @Override
            public Object run(Realm realm) {
                YKLastMessage last = realm.where(YKLastMessage.class)
                        .equalTo("id", fansId)
                        .findFirst();
                if (last != null) {
                    clearUnread(last);
                }
                return null;
            }
        });
    }

    /**
     * Stores a last message of its own (e.g. the mass-message entry, id -1), keeping its pin; the
     * entry's previous message is replaced.
     */
    public static void updateLastMessage(final YKLastMessage lastMessage) {
        write(new Work<Object>() {
            @Override
            public Object run(Realm realm) {
                YKLastMessage old = realm.where(YKLastMessage.class)
                        .equalTo("id", lastMessage.getId())
                        .findFirst();
                if (old != null) {
                    lastMessage.setStick(old.isStick());
                    if (lastMessage.getId() <= 0 && old.getMessage() != null && old.getMessage()
                            .getUserId() <= 0) {
                        old.getMessage()
                                .deleteFromRealm();
                    }
                }
                YKMessage message = lastMessage.getMessage();
                if (message != null && message.getPrimaryKey() == 0) {
                    message.setPrimaryKey(nextKey(realm));
                }
                realm.copyToRealmOrUpdate(lastMessage);
                return null;
            }
        });
    }
}
