/*
 * Client-side calls for fan chat: paged message history, media upload, mass sending and the
 * mass-message log. Each method builds the service from the shared Retrofit client and unwraps the
 * envelope with HljHttpResultFunc. Some methods then reshape the payload, and all run on IO with
 * delivery on the main thread. The paged calls turn an empty cursor into null so that the first
 * page goes out without one.
 */
package com.dratenia.yunke.api.ykchat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.dratenia.hljhttplibrary.HljHttp;
import com.dratenia.hljhttplibrary.entities.HljHttpData;
import com.dratenia.hljhttplibrary.utils.HljHttpResultFunc;
import com.dratenia.yunke.model.ykchat.ChatMedia;
import com.dratenia.yunke.model.ykchat.HistoryMessagesData;
import com.dratenia.yunke.model.ykchat.MassMessage;
import com.dratenia.yunke.model.ykchat.MassMessagesData;
import com.dratenia.yunke.model.ykchat.YKMessage;
import com.dratenia.yunke.model.ykfans.YKFans;
import com.dratenia.yunke.model.ykfans.YKGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YKChatApi {

    public static Observable<List<YKMessage>> getHistoryMessageObb(
            long fansId, int count, long ltId) {
        return HljHttp.getRetrofit()
                .create(YkChatService.class)
                .getHistoryMessages(fansId, ltId == 0 ? null : ltId, count)
                .map(new HljHttpResultFunc<HljHttpData<List<YKMessage>>>())
                .map(new Func1<HljHttpData<List<YKMessage>>, List<YKMessage>>() {
                    @Override
                    public List<YKMessage> call(HljHttpData<List<YKMessage>> data) {
                        // If the data list is null the method returns null rather than an empty
                        // list, so subscribers must handle null.
                        List<YKMessage> messages = null;
                        if (data.getData() != null) {
                            messages = new ArrayList<>();
                            for (YKMessage message : data.getData()) {
                                // Inserting each item at index 0 reverses the server order: a page
                                // of a, b, c becomes c, b, a.
                                messages.add(0, message);
                            }
                        }
                        return messages;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a three-part multipart request: the upload action name, the caller's file type, and
     * the file itself under the form name file with its own file name.
     */
    public static Observable<ChatMedia> uploadChatFileObb(String fileType, File file) {
        RequestBody fun = RequestBody.create(MediaType.parse("text/plain"),
                "post_uploadFileToWeixin");
        RequestBody fileTypePart = RequestBody.create(MediaType.parse("text/plain"), fileType);
        // A null media type leaves the file part without a content type of its own.
        RequestBody fileRequestBodyPart = RequestBody.create(null, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                file.getName(),
                fileRequestBodyPart);
        return HljHttp.getRetrofit()
                .create(YkChatService.class)
                .uploadChatMediaFile(fun, fileTypePart, part)
                .map(new HljHttpResultFunc<ChatMedia>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Recipients are taken from the first source present, in this order: an existing mass message,
     * then the fans list, then the group. If none is present, no recipient fields are sent.
     * message must be non-null because its send JSON is always built.
     */
    public static Observable<Integer> sendMassMessageObb(
            List<YKFans> fansList, YKGroup group, MassMessage massMessage, YKMessage message) {
        Map<String, String> params = new HashMap<>();
        params.put("requestFunction", "post_sendMassMessage");
        if (massMessage != null) {
            // A positive group id sends the group fields; otherwise the stored fan ids and names
            // are reused.
            if (massMessage.getGroupId() > 0) {
                params.put("group_id", String.valueOf(massMessage.getGroupId()));
                params.put("guide_fansgroup_name", massMessage.getGroupName());
            } else {
                params.put("fans_id", massMessage.getFansIds());
                params.put("fans_names", massMessage.getFansNames());
            }
        } else if (fansList != null && !fansList.isEmpty()) {
            // Joins ids with commas and names with 、; for fans 3 and 7 named A and B this gives
            // fans_id 3,7 and fans_names A、B.
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            for (YKFans fans : fansList) {
                if (idBuilder.length() > 0) {
                    idBuilder.append(",");
                }
                idBuilder.append(fans.getId());
                if (nameBuilder.length() > 0) {
                    nameBuilder.append("、");
                }
                nameBuilder.append(fans.getShowName());
            }
            params.put("fans_id", idBuilder.toString());
            params.put("fans_names", nameBuilder.toString());
        } else if (group != null) {
            params.put("group_id", String.valueOf(group.getId()));
            params.put("guide_fansgroup_name", group.getName());
        }
        // The messages field is a JSON array string holding exactly one message.
        JsonArray messages = new JsonArray();
        messages.add(message.toSendJson());
        params.put("messages", messages.toString());
        return HljHttp.getRetrofit()
                .create(YkChatService.class)
                .sendMassMessage(params)
                .map(new HljHttpResultFunc<JsonElement>())
                .map(new Func1<JsonElement, Integer>() {
                    @Override
                    public Integer call(JsonElement jsonElement) {
                        // A missing field or a non-object response is caught and reported as 0
                        // sent, so the stream does not fail on an odd success body.
                        int successSendCount = 0;
                        try {
                            successSendCount = jsonElement.getAsJsonObject()
                                    .get("success_send_count")
                                    .getAsInt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return successSendCount;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A lastIndex of 0 or less becomes null and is omitted, which requests the first page; perPage
     * is sent as count.
     */
    public static Observable<MassMessagesData> getMassMessagesObb(long lastIndex, int perPage) {
        return HljHttp.getRetrofit()
                .create(YkChatService.class)
                .getMassMessages(lastIndex > 0 ? lastIndex : null, perPage)
                .map(new HljHttpResultFunc<MassMessagesData>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same cursor rule: a lastIndex above 0 is sent as lt_id, otherwise it is omitted.
     */
    public static Observable<HistoryMessagesData> getAllHistoryMessages(
            long fansId, long lastIndex, int perPage) {
        return HljHttp.getRetrofit()
                .create(YkChatService.class)
                .getAllHistoryMessages(fansId, lastIndex > 0 ? lastIndex : null, perPage)
                .map(new HljHttpResultFunc<HistoryMessagesData>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
