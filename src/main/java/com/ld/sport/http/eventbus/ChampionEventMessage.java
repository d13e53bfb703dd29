package com.ld.sport.http.eventbus;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;

//冠军盘选中：baseNode为被点的选项，view为下注动画的起点
public class ChampionEventMessage {
    private BaseNode baseNode;
    private View view;

    public ChampionEventMessage(BaseNode baseNode, View view) {
        this.baseNode = baseNode;
        this.view = view;
    }

    public BaseNode getBaseNode() {
        return baseNode;
    }

    public View getView() {
        return view;
    }
}
