/*
 * Parcelable holder for a request action name and an id, so the pair can be passed between Android
 * components in a parcel.
 */
package com.dratenia.yunke.api.verification;

import android.os.Parcel;
import android.os.Parcelable;

public class VerificationBody implements Parcelable {
    String requestFunction;
    String id;

    public VerificationBody() {

    }

    public String getRequestFunction() {
        return requestFunction;
    }

    public void setRequestFunction(String requestFunction) {
        this.requestFunction = requestFunction;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, requestFunction
        // first and then id; swapping only one side would exchange the two values.
        dest.writeString(this.requestFunction);
        dest.writeString(this.id);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; CREATOR calls this constructor.
     */
    protected VerificationBody(Parcel in) {
        this.requestFunction = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<VerificationBody> CREATOR = new Parcelable.Creator<VerificationBody>() {
        @Override
        public VerificationBody createFromParcel(Parcel source) {return new VerificationBody(source);}

        @Override
        public VerificationBody[] newArray(int size) {return new VerificationBody[size];}
    };
}
