/*
 * Holds one recommended post as read from JSON. The recommended item stays raw in entityJson and
 * becomes a CommunityThread, Question, Story or Answer only when getEntity is called, chosen by
 * entityType. The parsed object is cached in one of four package-private fields. Both the caches
 * and the raw JSON go through the Parcelable path, so a copy rebuilt from a Parcel can return its
 * entity without parsing again. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order.
 */
package com.dratenia.hljcommonviewlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.dratenia.hljcommonlibrary.models.communitythreads.CommunityThread;
import com.dratenia.hljcommonlibrary.models.questionanswer.Answer;
import com.dratenia.hljcommonlibrary.models.questionanswer.Question;
import com.dratenia.hljcommonlibrary.models.story.Story;
import com.dratenia.hljhttplibrary.utils.GsonUtil;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * 推荐帖子的实体类
 */
public class RecommendThread implements Parcelable {
    private Long id;
    private Long cid;
    @SerializedName("entity_id")
    private Long entityId;
    @SerializedName("entity_type")
    private String entityType;
    @SerializedName("good_title")
    private String goodTitle;
    private int type;
    @SerializedName("created_at")
    private DateTime createdAt;
    @SerializedName("update_at")
    private DateTime updatedAt;
    private int weight;
    @SerializedName("is_auto")
    private boolean isAuto;
    @SerializedName("start_at")
    private Date startAt;
    @SerializedName("end_at")
    private Date endAt;
    @SerializedName("community_group_id")
    private Long communityGroupId;
    private int status;
    /**
     * Raw entity payload whose shape depends on entityType; getEntity parses it lazily.
     */
    @SerializedName("entity")
    private JsonObject entityJson;
    /**
     * Null until first asked; it is a Boolean rather than a boolean so that null can mean not yet
     * decided.
     */
    Boolean isShowThree;

    public boolean isShowThree() {
        if(isShowThree == null) {
            // Math.random() is in [0, 1), so the product lies in [0, 100) and the test is true
            // about 80 times in 100; the result is stored, so one instance gives the same answer
            // on every later call.
            isShowThree = Math.random() * 100 < 80;
        }
        return isShowThree;
    }

    /**
     * Synchronized on the instance so two callers cannot parse the same JSON at once; each branch
     * parses entityJson with the shared Gson only while its cache field is still null, then hands
     * back the cached object.
     */
    public synchronized Object getEntity() {
        Gson gson = GsonUtil.getGsonInstance();
        Object object = null;
        if (entityType.equals("CommunityThread")) {
            if (thread == null) {
                thread = gson.fromJson(entityJson.toString(), CommunityThread.class);
            }
            object = thread;
        } else if (entityType.equals("QaQuestion")) {
            if (question == null) {
                question = gson.fromJson(entityJson.toString(), Question.class);
            }
            object = question;
        } else if (entityType.equals("Story")) {
            if (story == null) {
                story = gson.fromJson(entityJson.toString(), Story.class);
            }
            object = story;
        } else if (entityType.equals("QaAnswer")) {
            if (answer == null) {
                answer = gson.fromJson(entityJson.toString(), Answer.class);
            }
            object = answer;
        }
        // Null for any entityType other than the four strings handled above.
        return object;
    }

    public Long getId() {
        return id;
    }

    public Long getCid() {
        return cid;
    }

    public Long getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getGoodTitle() {
        return goodTitle;
    }

    public int getType() {
        return type;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public DateTime getUpdatedAt() {
        return updatedAt;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public Date getStartAt() {
        return startAt;
    }

    public Date getEndAt() {
        return endAt;
    }

    public Long getCommunityGroupId() {
        return communityGroupId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Empty constructor, so Gson or other code can create a blank instance and fill the fields.
     */
    public RecommendThread() {}

    public static final Creator<RecommendThread> CREATOR = new Creator<RecommendThread>() {
        public RecommendThread createFromParcel(Parcel source) {
            return new RecommendThread(source);
        }

        public RecommendThread[] newArray(int size) {
            return new RecommendThread[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Nullable Long fields use writeValue so that null survives the round trip, dates become epoch
     * milliseconds with -1 marking null, and entityJson is written as JSON text.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.cid);
        dest.writeValue(this.entityId);
        dest.writeString(this.entityType);
        dest.writeString(this.goodTitle);
        dest.writeInt(this.type);
        dest.writeSerializable(this.createdAt);
        dest.writeSerializable(this.updatedAt);
        dest.writeInt(this.weight);
        dest.writeByte(this.isAuto ? (byte) 1 : (byte) 0);
        dest.writeLong(this.startAt != null ? this.startAt.getTime() : -1);
        dest.writeLong(this.endAt != null ? this.endAt.getTime() : -1);
        dest.writeValue(this.communityGroupId);
        dest.writeInt(this.status);
        dest.writeString(entityJson != null ? entityJson.toString() : null);
        // The cached entities are written too, so getEntity on the rebuilt copy reuses them
        // instead of parsing again.
        dest.writeParcelable(thread, flags);
        dest.writeParcelable(question, flags);
        dest.writeParcelable(story, flags);
        dest.writeParcelable(answer, flags);
        // Keeps the random display choice the same across parceling.
        dest.writeValue(isShowThree);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; a change to one side must be
     * mirrored in the other, or values land in the wrong fields.
     */
    protected RecommendThread(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cid = (Long) in.readValue(Long.class.getClassLoader());
        this.entityId = (Long) in.readValue(Long.class.getClassLoader());
        this.entityType = in.readString();
        this.goodTitle = in.readString();
        this.type = in.readInt();
        this.createdAt = (DateTime) in.readSerializable();
        this.updatedAt = (DateTime) in.readSerializable();
        this.weight = in.readInt();
        this.isAuto = in.readByte() != 0;
        long tmpStartAt = in.readLong();
        this.startAt = tmpStartAt == -1 ? null : new Date(tmpStartAt);
        long tmpEndAt = in.readLong();
        this.endAt = tmpEndAt == -1 ? null : new Date(tmpEndAt);
        this.communityGroupId = (Long) in.readValue(Long.class.getClassLoader());
        this.status = in.readInt();
        String tmpEntityJson = in.readString();
        // Parses the saved JSON text again; a null written on the way out stays null here.
        entityJson = tmpEntityJson == null ? null : (JsonObject) new JsonParser().parse(tmpEntityJson);
        thread = in.readParcelable(CommunityThread.class.getClassLoader());
        question = in.readParcelable(Question.class.getClassLoader());
        story = in.readParcelable(Story.class.getClassLoader());
        answer = in.readParcelable(Answer.class.getClassLoader());
        isShowThree = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Per-instance caches that getEntity fills, one per entity kind, set only for the kind
     * matching entityType.
     */
    CommunityThread thread;
    Question question;
    Story story;
    Answer answer;
}
