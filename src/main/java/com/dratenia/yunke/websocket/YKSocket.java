/*
 * Maintains one chat WebSocket per process that exchanges JSON arrays of the form [eventName,
 * data] with Constants.SOCKET_HOST. connect() opens the socket with the user's HTTP headers and
 * the last stored message id, and subscribes to network-change events on the RxBus so the socket
 * reconnects when connectivity returns. Incoming frames are dispatched by their first element to
 * ping, new-message, delivery-receipt and server-close handlers. Those handlers persist through
 * SocketRealmHelper and acknowledge back over the same socket. onClosed() is the single teardown
 * path, and any caller whose socket is not open triggers a reconnect attempt.
 */
package com.dratenia.yunke.websocket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dratenia.hljcommonlibrary.rxbus.RxBus;
import com.dratenia.hljcommonlibrary.rxbus.RxBusSubscriber;
import com.dratenia.hljcommonlibrary.utils.CommonUtil;
import com.dratenia.hljcommonlibrary.utils.ToastUtil;
import com.dratenia.hljhttplibrary.entities.HljHttpStatus;
import com.dratenia.hljhttplibrary.utils.GsonUtil;
import com.dratenia.yunke.Constants;
import com.dratenia.yunke.YunKeApplication;
import com.dratenia.yunke.activity.LoginActivity;
import com.dratenia.yunke.model.YKRxEvent;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykchat.YKSocketResult;
import com.dratenia.yunke.model.ykuser.YKUser;
import com.dratenia.yunke.util.HljYKHttpHeader;
import com.dratenia.yunke.util.Session;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.WebSocket;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registered as the connect callback of AsyncHttpClient, so onCompleted receives the outcome of
 * each socket attempt started in connect().
 */
public class YKSocket implements AsyncHttpClient.WebSocketConnectCallback {
    private static YKSocket INSTANCE;
    private final String Tag = "YKSocket";
    /**
     * Holds only the application context, weakly, so getContext() can return null once it has been
     * collected.
     */
    private WeakReference<Context> contextWeakReference;
    private WebSocket webSocket;
    /**
     * Time in milliseconds of the last socket attempt. It starts at 0, so the first connect() is
     * never throttled.
     */
    private long connectTime;
    /**
     * Network watcher created by connect() and cancelled by disconnect(). It stays alive across
     * socket closes so that reconnects keep happening.
     */
    private Subscription rxNetSubscription;
    /**
     * Set by disconnect() and cleared by connect(), so it reflects whichever of the two ran last.
     */
    private boolean isDisconnect;

    public YKSocket() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static YKSocket getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new YKSocket();
        }
        return INSTANCE;
    }

    public Context getContext() {
        return contextWeakReference == null ? null : contextWeakReference.get();
    }

    /**
     * Cancels the network watcher before closing, so a later network-up event does not reopen the
     * socket. Only a new connect() call starts reconnection again.
     */
    public synchronized void disconnect() {
        CommonUtil.unSubscribeSubs(rxNetSubscription);
        isDisconnect = true;
        onClosed();
    }

    /**
     * Safe to call repeatedly: the watcher is only created when none is active, and a new socket
     * is only opened when the socket is down, a user is logged in, and the throttle window has
     * passed.
     */
    public synchronized void connect(Context mContext) {
        isDisconnect = false;
        // The first context seen wins. Later callers' contexts are ignored while the stored one is
        // still alive.
        if (getContext() == null) {
            contextWeakReference = new WeakReference<>(mContext.getApplicationContext());
        }
        if (rxNetSubscription == null || rxNetSubscription.isUnsubscribed()) {
            // Turns every NETWORK_CHANGE event into a connected flag and passes only changes to
            // true. For example, the flags false, true, true produce exactly one connect() call,
            // and false, true, false, true produce two.
            rxNetSubscription = RxBus.getDefault()
                    .toObservable(YKRxEvent.class)
                    .filter(new Func1<YKRxEvent, Boolean>() {
                        @Override
                        public Boolean call(YKRxEvent ykRxEvent) {
                            return ykRxEvent.getType() == YKRxEvent.RxEventType.NETWORK_CHANGE;
                        }
                    })
                    .map(new Func1<YKRxEvent, Boolean>() {
                        @Override
                        public Boolean call(YKRxEvent rxEvent) {
                            return rxEvent.getObject() != null
                                    && rxEvent.getObject() instanceof NetworkInfo && ((NetworkInfo) rxEvent
                                    .getObject()).isConnected();
                        }
                    })
                    .distinctUntilChanged()
                    .filter(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean aBoolean) {
                            return aBoolean;
                        }
                    })
                    .subscribe(new RxBusSubscriber<Boolean>() {
                        @Override
                        protected void onEvent(Boolean aBoolean) {
                            // Uses the stored application context, because mContext may belong to
                            // a caller that is gone.
                            connect(getContext());
                        }
                    });
        }
        // With connectTime at 5000, a call at 12000 is skipped (7000 ms elapsed), while a call at
        // 15000 proceeds.
        if (CommonUtil.isNetworkConnected(mContext) && !isConnected() && (System
                .currentTimeMillis() - connectTime) >= 10000) {  // default 10s
            YKUser user = Session.getInstance()
                    .getCurrentUser(mContext);
            if (user != null) {
                try {
                    // The timestamp is recorded before opening, so a failed attempt still blocks
                    // retries for 10 seconds.
                    connectTime = System.currentTimeMillis();
                    // Closes any half-open previous socket first. This also marks messages that
                    // are still sending as failed.
                    onClosed();
                    AsyncHttpGet asyncHttpGet = new AsyncHttpGet(Constants.SOCKET_HOST);
                    Map<String, String> mHeaders = new HljYKHttpHeader(mContext).getHeaderMap();
                    if (mHeaders != null && !mHeaders.isEmpty()) {
                        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                            asyncHttpGet.addHeader(entry.getKey(), entry.getValue());
                        }
                    }
                    // Sending the last stored message id lets the server know which messages the
                    // client already has. A value of 0 or less omits the header.
                    long lastId = SocketRealmHelper.getLastMsgId();
                    if (lastId > 0) {
                        asyncHttpGet.addHeader("lastid", String.valueOf(lastId));
                    }
                    AsyncHttpClient.getDefaultInstance()
                            .websocket(asyncHttpGet, null, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCompleted(Exception ex, final WebSocket webSocket) {
        // A null socket means the attempt failed. The stored socket is torn down but not
        // reassigned, so isConnected() stays false until the next attempt.
        if (webSocket == null) {
            ex.printStackTrace();
            onClosed();
        } else {
            try {
                webSocket.setStringCallback(new WebSocket.StringCallback() {
                    public void onStringAvailable(String s) {
                        // Each frame is parsed as a JSON array. Element 0 is the event name and
                        // element 1, when present, is the payload. Events with no payload and
                        // unknown names are ignored.
                        if (!TextUtils.isEmpty(s)) {
                            Log.e(Tag, "receive:" + s);
                            Gson gson = GsonUtil.getGsonInstance();
                            List<JsonElement> list = gson.fromJson(s,
                                    new TypeToken<List<JsonElement>>() {}.getType());
                            if (!list.isEmpty()) {
                                String type = list.get(0)
                                        .getAsString();
                                switch (type) {
                                    case "PING":
                                        sendPong();
                                        break;
                                    case "new_message":
                                        if (list.size() > 1) {
                                            onNewMessage(list.get(1));
                                        }
                                        break;
                                    case "got_message":
                                        if (list.size() > 1) {
                                            onSendCallback(list.get(1));
                                        }
                                        break;
                                    case "close":
                                        if (list.size() > 1) {
                                            onServerClose(list.get(1));
                                        }
                                        break;
                                }
                            }
                        }
                    }
                });
                // Each socket gets its own close handler. The identity check below ensures that an
                // old socket closing late cannot tear down a newer one stored in the field.
                webSocket.setClosedCallback(new CompletedCallback() {
                    @Override
                    public void onCompleted(Exception e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        if (YKSocket.this.webSocket == webSocket) {
                            onClosed();
                        }
                    }
                });
                // Assigned only after both callbacks are installed, so isConnected() never reports
                // a socket that has no handlers.
                this.webSocket = webSocket;
            } catch (Exception e) {
                Log.e(Tag, "Callback Exception");
                e.printStackTrace();
                onClosed();
            }
        }
    }

    /**
     * Replies to the server's PING heartbeat.
     */
    private void sendPong() {
        sendMessage(getContext(), "PONG", null);
    }

    /**
     * When the socket is not open, the payload is not sent. A reconnect is attempted instead,
     * subject to the same throttle and login checks as connect().
     */
    private void sendMessage(Context context, String eventName, Object data) {
        WebSocket socket = webSocket;
        if (socket == null || !socket.isOpen()) {
            if (context != null) {
                connect(context);
            }
        } else {
            // Builds [eventName] or [eventName, data], matching the incoming frame layout.
            List<Object> list = new ArrayList<>();
            list.add(eventName);
            if (data != null) {
                list.add(data);
            }
            String msg = GsonUtil.getGsonInstance()
                    .toJson(list);
            Log.e(Tag, "send:" + msg);
            socket.send(msg);
        }
    }

    /**
     * The payload is expected to be an object with a "messages" array and a "from" string. A
     * missing "from" leaves fromTypeStr null without aborting processing.
     */
    private void onNewMessage(JsonElement jsonElement) {
        if (jsonElement != null) {
            try {
                List<YKMessage> messages = GsonUtil.getGsonInstance()
                        .fromJson(jsonElement.getAsJsonObject()
                                .getAsJsonArray("messages"), new TypeToken<List<YKMessage>>() {}
                                .getType());
                String fromTypeStr = null;
                try {
                    fromTypeStr = jsonElement.getAsJsonObject()
                            .get("from")
                            .getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (messages != null) {
                    List<Long> ids = new ArrayList<>();
                    List<YKMessage> fansMessages = new ArrayList<>();
                    List<YKMessage> chatMessages = new ArrayList<>();
                    List<YKMessage> updateMessages = new ArrayList<>();
                    // Every id is acknowledged, including messages whose kind is empty or
                    // unrecognized and so are not stored.
                    for (YKMessage message : messages) {
                        ids.add(message.getId());
                        if (TextUtils.isEmpty(message.getKind())) {
                            continue;
                        }
                        switch (message.getKind()) {
                            // "message" sets the sender fields and then falls through into
                            // "tracker", so both kinds are refreshed and stored as chat messages.
                            case "message":
                                message.setFromType(1);
                                message.setFromTypeStr(fromTypeStr);
                            case "tracker":
                                message.onRealmChange();
                                chatMessages.add(message);
                                break;
                            case "user":
                                fansMessages.add(message);
                                break;
                            case "update":
                                updateMessages.add(message);
                                break;
                        }
                    }
                    // Each batch is written even when it is empty. The three writes run before the
                    // acknowledgement, so ids are confirmed only after the stores are updated.
                    SocketRealmHelper.updateFans(fansMessages);
                    SocketRealmHelper.updateMessage(chatMessages);
                    SocketRealmHelper.mergeFansInfo(updateMessages);
                    sendGotMessage(ids);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acknowledges received message ids with a {"ids": [...]} payload.
     */
    private void sendGotMessage(List<Long> ids) {
        Map<String, List<Long>> data = new HashMap<>();
        data.put("ids", ids);
        sendMessage(getContext(), "got_message", data);
    }

    public boolean isConnected() {
        return webSocket != null && webSocket.isOpen();
    }

    public boolean isDisconnect() {
        return isDisconnect;
    }

    /**
     * Shared teardown for disconnects, failed attempts, socket closes and server close requests.
     * Clearing the field is what makes isConnected() false.
     */
    private void onClosed() {
        if (webSocket != null) {
            webSocket.close();
            webSocket = null;
        }
        // Runs even when no socket existed, so outgoing messages left in the sending state are
        // marked failed every time.
        SocketRealmHelper.markSendingMessagesFailed();
    }

    /**
     * Stores the messages locally first, then sends them as one batch. When offline, the messages
     * are saved as failed, and the send call only triggers a reconnect.
     */
    public void sendMessage(Context context, YKMessage... messages) {
        if (getContext() == null) {
            contextWeakReference = new WeakReference<>(context.getApplicationContext());
        }
        List<JsonObject> messagesJson = new ArrayList<>();
        // The millisecond timestamp is concatenated with a random number in 10000..909998 to form
        // a batch id. Every message in this call shares that id, and it is also sent as the batch
        // "id".
        String messagesIdStr =
                System.currentTimeMillis() + String.valueOf(new Random().nextInt(899999) + 10000);
        for (YKMessage message : messages) {
            // 1: sending, 2: failed (no connection)
            message.setStatus(isConnected() ? 1 : 2);
            message.setMessagesIdStr(messagesIdStr);
            messagesJson.add(message.toSendJson());
        }
        Log.e("updateMessage start", "" + System.currentTimeMillis());
        SocketRealmHelper.updateMessage(Arrays.asList(messages));
        Log.e("updateMessage end", "" + System.currentTimeMillis());
        // Payload shape: messages holds each message's send JSON, id is the batch id, and from is
        // fixed to "employee".
        Map<String, Object> data = new HashMap<>();
        data.put("messages", messagesJson);
        data.put("id", messagesIdStr);
        data.put("from", "employee");
        sendMessage(getContext(), "new_message", data);
    }

    /**
     * Marks a fan's messages as read on an io thread, then reports a read_message event with the
     * returned id as lt_id.
     */
    public void sendReadMessage(final Context context, final long fansId) {
        if (getContext() == null) {
            contextWeakReference = new WeakReference<>(context.getApplicationContext());
        }
        Observable.just(fansId)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long fansId) {
                        return SocketRealmHelper.markFansMessagesRead(fansId);
                    }
                })
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long lastId) {
                        // Only a positive id from markFansMessagesRead leads to a read_message
                        // event. A return of 0 sends nothing.
                        return lastId > 0;
                    }
                })
                .map(new Func1<Long, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Long lastId) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("lt_id", lastId);
                        data.put("fans_id", fansId);
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> data) {
                        sendMessage(getContext(),
                                "read_message",
                                data);
                    }
                });
    }

    /**
     * Handles the server's delivery receipt. A result with an empty id string is ignored.
     */
    private void onSendCallback(JsonElement jsonElement) {
        if (jsonElement != null) {
            try {
                YKSocketResult result = GsonUtil.getGsonInstance()
                        .fromJson(jsonElement, YKSocketResult.class);
                if (!TextUtils.isEmpty(result.getIdStr())) {
                    SocketRealmHelper.updateMessageForResult(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onServerClose(JsonElement jsonElement) {
        // Disconnects before anything else, so a server-requested close also stops automatic
        // reconnection on network changes.
        disconnect();
        if (jsonElement != null && getContext() != null) {
            try {
                HljHttpStatus status = GsonUtil.getGsonInstance()
                        .fromJson(jsonElement, HljHttpStatus.class);
                if (!TextUtils.isEmpty(status.getMsg())) {
                    // The toast is posted to the main thread because this code runs from the
                    // socket's string callback.
                    Observable.just(status.getMsg())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    ToastUtil.showToast(getContext(), s, 0);
                                }
                            });
                }
                // 3: login no longer valid
                if (status.getRetCode() == 3) {
                    // A return code of 3 logs the user out. When the stored context is the
                    // application, the current unfinished activity is used to start LoginActivity.
                    Session.getInstance()
                            .logout(getContext());
                    if (getContext() instanceof YunKeApplication) {
                        Activity activity = ((YunKeApplication) getContext()).getCurrentActivity();
                        if (activity != null && !activity.isFinishing()) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK replaces the whole activity stack
                            // with the login screen, so back navigation cannot return to logged-in
                            // screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
