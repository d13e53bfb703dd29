/*
 * Feedback screen that inflates its layout and looks up its input, counter, list and button views
 * in initView. Only the question type list gets a layout manager and an adapter, and no listeners
 * are attached to the other views.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;

public class SuggestionFeedbackActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private QuestionTypeListAdapter questionTypeListAdapter;
    private EditText input_describe_content;
    private TextView tv_word_count;
    private RecyclerView pic_recyclerView;
    private TextView tv_pic_count;
    private TextView tv_submit;
    private ImageView iv_back;

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_suggestion_feedback_activity);
        // initView must follow setContentView, because findViewById searches the inflated layout
        // and would return null before it exists.
        initView();
    }

    private void initView() {
        iv_back = findViewById(com.egab.nhvpbhg.R.id.iv_back);
        recyclerView = findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        input_describe_content = findViewById(R.id.input_describe_content);
        tv_word_count = findViewById(R.id.tv_word_count);
        pic_recyclerView = findViewById(R.id.pic_recyclerView);
        tv_pic_count = findViewById(R.id.tv_pic_count);
        tv_submit = findViewById(com.egab.nhvpbhg.R.id.tv_submit);
        // Question types are arranged three per row, and the grid scrolls vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        questionTypeListAdapter = new QuestionTypeListAdapter(R.layout.layout_question_type_item);
        recyclerView.setAdapter(questionTypeListAdapter);
    }
}
