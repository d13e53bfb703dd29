/*
 * Relays RxJava Observer events to a ProgressCallBack: onSubscribe stores the Disposable and calls
 * onStart, each onNext item goes to onSuccess, and completion and errors pass straight through;
 * every relay is skipped when the callback is null.
 */
package com.ld.sport.http.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 将下载的 Observer 事件转发给 ProgressCallBack
 */

public class DownLoadSubscriber<T> implements Observer<T> {
    private ProgressCallBack fileCallBack;
    private Disposable  d = null;
    public DownLoadSubscriber(ProgressCallBack fileCallBack) {
        this.fileCallBack = fileCallBack;
    }

    @Override
    public void onComplete() {
        if(fileCallBack!=null){
            fileCallBack.onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        if(fileCallBack!=null){
            fileCallBack.onError(e);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
        if(fileCallBack!=null){
            fileCallBack.onStart();
        }
    }

    /**
     * Cancels the stored subscription if onSubscribe has run, then closes the callback; before
     * subscription only the close happens.
     */
    public void dispose(){
        if(d!=null){
            d.dispose();
        }
        if(fileCallBack!=null){
            fileCallBack.close();
        }
    }

    @Override
    public void onNext(T t) {
        if(fileCallBack!=null){
            fileCallBack.onSuccess(t);
        }

    }
}
