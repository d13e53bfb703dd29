/*
 * Builds the agent introduction screen: a vertical list of four sections, mostly fixed content,
 * handed to AgentIntroductionListAdapter. The constructor resolves localized strings into parallel
 * arrays. onViewCreated turns them into one wrapper bean per entry of types, and for the last
 * section only it zips the level, performance and rebate arrays into table rows. After the adapter
 * is attached, a posted task asks it to record and hide the heights of the expandable text. The
 * list object is shared with the adapter, so clearing it here also empties what the adapter shows.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class AgentIntroductionFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * One wrapper per section in display order; this same list instance is passed to the adapter,
     * which reads it directly, and the capacity of 5 is only a size hint.
     */
    private List<AgentIntroductionWrapperBean> agentIntroductionWrapperBeanList;

    /**
     * True from construction until the first onResume, which clears it.
     */
    private boolean isFirst;

    /**
     * Set by onPause and cleared by onResume.
     */
    private boolean isPause;

    private boolean isPlay;

    private Context mContext;

    /**
     * Section view types in display order, and onViewCreated reads exactly four entries. Each
     * value must equal one of the adapter's view-type constants to get a layout: 10009 gives the
     * expandable text section, 10007 the image, 10006 a layout where only a title view is looked
     * up, and 10005 the performance table.
     */
    private int[] types;

    /**
     * First table column. Entry 0 is the header row and the other twelve are level names; name_2
     * and name_3 are read at the same index, so all three arrays must keep the same length, 13 at
     * present.
     */
    private String[] name_1;

    private String[] name_2;

    private String[] name_3;

    private String[] indicatorText;

    private String agentVideoUrl;

    public AgentIntroductionFragment() {
        agentIntroductionWrapperBeanList = new ArrayList<AgentIntroductionWrapperBean>(5);
        types = new int[]{10009, 10007, 10006, 10005};
        indicatorText = new String[]{
                LanguageManager.INSTANCE.getString(R.string.electronic_agent),
                LanguageManager.INSTANCE.getString(R.string.sports_agent),
                LanguageManager.INSTANCE.getString(R.string.fishing_agent),
                LanguageManager.INSTANCE.getString(R.string.live_agent),
                LanguageManager.INSTANCE.getString(R.string.card_game_agent),
                LanguageManager.INSTANCE.getString(R.string.lottery_agent)
        };
        // The strings are resolved once, when the fragment is constructed, so a later language
        // change does not reach these arrays until a new fragment instance is made.
        name_1 = new String[]{
                LanguageManager.INSTANCE.getString(R.string.agent_agent_level),
                LanguageManager.INSTANCE.getString(R.string.normal_level),
                LanguageManager.INSTANCE.getString(R.string.agency_level_less),
                LanguageManager.INSTANCE.getString(R.string.agency_level_one),
                LanguageManager.INSTANCE.getString(R.string.agency_level_two),
                LanguageManager.INSTANCE.getString(R.string.agency_level_three),
                LanguageManager.INSTANCE.getString(R.string.agency_level_four),
                LanguageManager.INSTANCE.getString(R.string.agency_level_five),
                LanguageManager.INSTANCE.getString(R.string.agency_level_six),
                LanguageManager.INSTANCE.getString(R.string.agency_level_seven),
                LanguageManager.INSTANCE.getString(R.string.agency_level_eight),
                LanguageManager.INSTANCE.getString(R.string.agency_level_nine),
                LanguageManager.INSTANCE.getString(R.string.agency_level_ten)
        };
        name_2 = new String[]{
                LanguageManager.INSTANCE.getString(R.string.agent_performance_range),
                LanguageManager.INSTANCE.getString(R.string.amount_level_zero),
                LanguageManager.INSTANCE.getString(R.string.amount_level_one),
                LanguageManager.INSTANCE.getString(R.string.amount_level_two),
                LanguageManager.INSTANCE.getString(R.string.amount_level_four),
                LanguageManager.INSTANCE.getString(R.string.amount_level_ten),
                LanguageManager.INSTANCE.getString(R.string.amount_level_twenty),
                LanguageManager.INSTANCE.getString(R.string.amount_level_forty),
                LanguageManager.INSTANCE.getString(R.string.amount_level_sixty),
                LanguageManager.INSTANCE.getString(R.string.amount_level_eighty),
                LanguageManager.INSTANCE.getString(R.string.amount_level_hundred),
                LanguageManager.INSTANCE.getString(R.string.amount_level_one_hundred_and_twenty),
                LanguageManager.INSTANCE.getString(R.string.amount_level_one_hundred_and_forty)
        };
        name_3 = new String[]{
                LanguageManager.INSTANCE.getString(R.string.agent_rebate_rate),
                LanguageManager.INSTANCE.getString(R.string.rebate_twenty),
                LanguageManager.INSTANCE.getString(R.string.rebate_twenty_five),
                LanguageManager.INSTANCE.getString(R.string.rebate_thirty),
                LanguageManager.INSTANCE.getString(R.string.rebate_thirty_five),
                LanguageManager.INSTANCE.getString(R.string.rebate_thirty_forty),
                LanguageManager.INSTANCE.getString(R.string.rebate_forty_five),
                LanguageManager.INSTANCE.getString(R.string.rebate_fifty),
                LanguageManager.INSTANCE.getString(R.string.rebate_fifty_five),
                LanguageManager.INSTANCE.getString(R.string.rebate_sixty),
                LanguageManager.INSTANCE.getString(R.string.rebate_sixty_five),
                LanguageManager.INSTANCE.getString(R.string.rebate_seventy),
                LanguageManager.INSTANCE.getString(R.string.rebate_seventy_five)

        };
        isFirst = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, which inflates its rows and loads images with this context.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_agent_introduction_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // onViewCreated can run again when the view is recreated on the same fragment instance.
        // Without this clear the four wrappers would be appended a second time, giving eight
        // sections.
        agentIntroductionWrapperBeanList.clear();

        for (int i = 0; i < 4; i++) {
            AgentIntroductionWrapperBean agentIntroductionWrapperBean = new AgentIntroductionWrapperBean();
            agentIntroductionWrapperBean.setType(types[i]);
            // Only the fourth wrapper, type 10005 (the performance table), gets rows from here.
            // Example: j = 0 builds the header row from the three column titles, and j = 1 pairs
            // name_1[1], name_2[1] and name_3[1] into the first data row.
            if (i == 3) {
                List<AgentIntroductionBean> agentIntroductionBeanList = new ArrayList<AgentIntroductionBean>(name_1.length);
                for (int j = 0; j < name_1.length; j++) {
                    AgentIntroductionBean agentIntroductionBean = new AgentIntroductionBean();
                    agentIntroductionBean.setText_1(name_1[j]);
                    agentIntroductionBean.setText_2(name_2[j]);
                    agentIntroductionBean.setText_3(name_3[j]);
                    agentIntroductionBeanList.add(agentIntroductionBean);
                }
                agentIntroductionWrapperBean.setAgentIntroductionBeanList(agentIntroductionBeanList);
            }
            agentIntroductionWrapperBeanList.add(agentIntroductionWrapperBean);
        }

        final AgentIntroductionListAdapter agentIntroductionListAdapter = new AgentIntroductionListAdapter(mContext, agentIntroductionWrapperBeanList);
        recyclerView.setAdapter(agentIntroductionListAdapter);

        // Collapse the expandable sections once their heights have been measured
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // hideChildView stores each expandable text's laid-out height in its tag and then
                // hides it. The adapter's expand and collapse animations read those tags and do
                // nothing while a tag is still null.
                agentIntroductionListAdapter.hideChildView();
            }
        });
        doRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    public void doRequest(){

    }


    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        if (isFirst) {
            isFirst = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter holds this same list, so clearing it here leaves the adapter with zero
        // items.
        agentIntroductionWrapperBeanList.clear();
    }
}
