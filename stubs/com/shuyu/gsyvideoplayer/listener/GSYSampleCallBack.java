// Stand-in for GSYVideoPlayer's GSYSampleCallBack: playback events a player reports, each with the video URL.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    /** The video is ready and starts playing. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The video played to its end. */
    public void onComplete(String url, Object... objects) {
    }

    /** The full-window player was closed and playback went back to the original player. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
