// Stand-in for GSYVideoPlayer's builder.GSYVideoOptionBuilder: collects player options and applies them to a player.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url;
    private View thumbImageView;
    private boolean touchWiget = true, touchWigetFull = true, needLockFull;
    private float seekRatio = 1f;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;

    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }

    public GSYVideoOptionBuilder setThumbImageView(View view) { this.thumbImageView = view; return this; }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean touchWiget) { this.touchWiget = touchWiget; return this; }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean touchWigetFull) { this.touchWigetFull = touchWigetFull; return this; }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) { this.needLockFull = needLockFull; return this; }

    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) { this.seekRatio = seekRatio; return this; }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) { this.callBack = callBack; return this; }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) { this.lockClickListener = listener; return this; }

    // The next options have no effect here: this player streams without a cache, opens fullscreen without
    // animation and leaves rotation to OrientationUtils.
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) { return this; }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) { return this; }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) { return this; }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) { return this; }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) { return this; }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url);
        if (thumbImageView != null) player.setThumbImageView(thumbImageView);
        player.setIsTouchWiget(touchWiget);
        player.setIsTouchWigetFull(touchWigetFull);
        player.setNeedLockFull(needLockFull);
        player.setSeekRatio(seekRatio);
        player.setVideoAllCallBack(callBack);
        player.setLockClickListener(lockClickListener);
    }
}
