package com.ld.sport.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red packet rain: id, activity name, seconds until it starts (time) and the currency it is for
 * (content). flag "type-21" marks a timed rain. Parcelable, as it travels in the RedRainActivity
 * Intent; fastjson fills it through the no-argument constructor and the setters.
 */
public class RedRainEventMessage implements Parcelable {
    private String id;
    private String name;
    private String content;
    private String time;
    private String flag;

    public RedRainEventMessage() {
    }

    public RedRainEventMessage(String id, String name, String content, String time) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.time = time;
    }

    protected RedRainEventMessage(Parcel in) {
        id = in.readString();
        name = in.readString();
        content = in.readString();
        time = in.readString();
        flag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedRainEventMessage> CREATOR = new Creator<RedRainEventMessage>() {
        @Override
        public RedRainEventMessage createFromParcel(Parcel in) {
            return new RedRainEventMessage(in);
        }

        @Override
        public RedRainEventMessage[] newArray(int size) {
            return new RedRainEventMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
