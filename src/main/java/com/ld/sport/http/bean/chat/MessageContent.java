package com.ld.sport.http.bean.chat;

/**
 * Base for chat message payloads; subclasses in this package add their own fields and carry a
 * MessageTag naming their type.
 */
public abstract class MessageContent {

    private static final String TAG = "MessageContent";
    private boolean isDestruct; //消息是不是阅后即焚消息
    private long destructTime; //阅后即焚消息销毁时间

    private UserInfo userInfo;     //消息的用户信息

    protected MessageContent() {
    }

    /**
     * 获取消息用户信息。
     *
     * @return 用户信息
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }


    /**
     * 设置消息用户信息。
     *
     * @param info 消息的用户信息。
     */
    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }


    /**
     * 是否是阅后即焚消息。
     *
     * @return 是否是阅后即焚消息。
     */
    public boolean isDestruct() {
        // True only when destructTime is positive; zero or a negative time reads as not a
        // burn-after-reading message.
        if (destructTime > 0) return true;
        else return false;
    }


    /**
     * 获取阅后即焚消息销毁时间
     *
     * @return 阅后即焚消息销毁时间。
     */
    public long getDestructTime() {
        return destructTime;
    }


    /**
     * 设置是否是阅后即焚消息。
     *
     * @param destruct 是否是阅后即焚消息。
     */
    public void setDestruct(boolean destruct) {
        isDestruct = destruct;
    }


    /**
     * 设置阅后即焚消息销毁时间。
     *
     * @param destructTime 阅后即焚消息销毁时间。
     */
    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

}
