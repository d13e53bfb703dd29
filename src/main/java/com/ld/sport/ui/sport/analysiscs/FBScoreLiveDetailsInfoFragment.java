/*
 * Shows the live text feed for one match. newInstance packs the match id, the raw and display team
 * names and the logo URLs into arguments, and onViewCreated reads them back. It then requests
 * real-time data, repeats once after one second, and afterwards every ten seconds until onDestroy
 * removes the runnable. Each server response, and any data pushed through setLiveData, goes to
 * updateData. updateData switches between the empty animation and the content, and turns each
 * RealTimeBean into an FbLiveTextBean for RealTimeZQAdapter. Outside zh_CN, the feed text has its
 * raw keywords swapped for display names from ResourcesUtils.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.FbLiveTextBean;
import com.ld.sport.http.bean.fb.MatchStatisticsBean;
import com.ld.sport.http.bean.fb.RealTimeBean;
import com.ld.sport.http.bean.fb.RealTimeWrapperData;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FBScoreLiveDetailsInfoFragment extends Fragment {
    private RecyclerView rlv;
    private TextView tv_tips;
    private Context mContext;
    /**
     * The adapter is created with the fragment object, not the view, so it keeps its list when the
     * view is rebuilt and is reattached in onViewCreated.
     */
    private RealTimeZQAdapter realTimeAdapter = new RealTimeZQAdapter();

    private LinearLayout ll_empty,ll;
    private LottieAnimationView emptyView;

    private LinearLayout ll_open,ll_content;
    private ImageView iv_status_score_goal;
    private int currentTime;
    private RealTimeWrapperData realTimeWrapperData;
    /**
     * Static, so every instance posts to the same handler. Each instance posts its own runnable
     * field, which is why removeCallbacks(runnable) in onDestroy cancels only that instance's
     * polling.
     */
    private static Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes this instance's pending callback from the shared handler, which stops the
        // polling loop started in onViewCreated.
        handler.removeCallbacks(runnable);
    }

    /**
     * Every value is stored as a string under a fixed key, and onViewCreated reads the keys back
     * by the same names. The arguments must therefore be set through this method before the view
     * is created.
     */
    public static FBScoreLiveDetailsInfoFragment newInstance(String id,String type,String homeName,String gusteName,
                                                             String d_homeName,String d_gusteName,String homeUrl,String gusteUrl,String page) {
        FBScoreLiveDetailsInfoFragment fragment = new FBScoreLiveDetailsInfoFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        args.putString("homeName", homeName);
        args.putString("gusteName", gusteName);
        args.putString("d_homeName", d_homeName);
        args.putString("d_gusteName", d_gusteName);
        args.putString("homeUrl", homeUrl);
        args.putString("gusteUrl", gusteUrl);
        args.putString("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public FBScoreLiveDetailsInfoFragment() {}


    private String matchId = "";
    /**
     * homeName and gusteName are the raw names searched for in the feed text. updateData maps each
     * one to d_homeName or d_gusteName, which are also the names handed to the adapter.
     */
    private String homeName = "";//主队名
    private String gusteName = "";
    private String d_homeName = "";//主队名
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    private String page;
    /**
     * Creates the wrapper on first use. A null or empty list leaves the previous stats or feed in
     * place, so a partial push keeps the last known data. updateData touches views, so this needs
     * the views bound in onViewCreated.
     */
    public void setLiveData(List<MatchStatisticsBean> stats, List<RealTimeBean> tlive) {
        if(realTimeWrapperData==null){
            realTimeWrapperData=new RealTimeWrapperData();
        }
        if (stats!=null && !stats.isEmpty()) {
            realTimeWrapperData.setStats(stats);
        }
        if (tlive!=null && !tlive.isEmpty()) {
            realTimeWrapperData.setTlive(tlive);
        }
        updateData(realTimeWrapperData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_fblive_details_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LanguageManager.INSTANCE.replaceViewLanguage((ViewGroup) view.findViewById(R.id.ll));
        rlv = view.findViewById(R.id.rlv);
        tv_tips = view.findViewById(R.id.tv_tips);
        rlv.setHasFixedSize(true);
        rlv.setNestedScrollingEnabled(false);
        rlv.setAdapter(realTimeAdapter);
        ll_empty=view.findViewById(R.id.ll_empty);
        emptyView = view.findViewById(R.id.emptyView);
        ll=view.findViewById(R.id.ll);
        ll_open = view.findViewById(R.id.ll_open);
        iv_status_score_goal = view.findViewById(R.id.iv_status_score_goal);
        ll_content = view.findViewById(R.id.ll_content);
        // Tapping the header toggles the content: a visible body is hidden and the arrow is
        // rotated to 90 degrees, otherwise the body is shown and the arrow set to 180.
        ll_open.setOnClickListener(v->{
            if(ll_content.getVisibility()==View.VISIBLE){
                ll_content.setVisibility(View.GONE);
                iv_status_score_goal.setRotation(90);
            }else{
                ll_content.setVisibility(View.VISIBLE);
                iv_status_score_goal.setRotation(180);
            }
        });
        // getArguments() is dereferenced without a check, so the fragment relies on being built
        // through newInstance.
        matchId = getArguments().getString("id");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        page = getArguments().getString("page");
        // The first request runs immediately and the runnable follows one second later, then
        // reschedules every ten seconds, giving requests at about 0s, 1s, 11s, 21s and so on.
        initData();
        handler.postDelayed(runnable, 1000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initData();
            // Reschedules itself, so polling continues until onDestroy removes it from the handler.
            handler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * Requests the real-time feed for matchId with fixed "FT" and "detailLive" parameters. An
     * error shows the empty animation and hides the content and the tips; a value is stored and
     * rendered.
     */
    private void initData(){
        SP9GSportLoader.getInstance().getRealTimeData("FT","detailLive",matchId)
                .subscribe(new ErrorHandleSubscriber<RealTimeWrapperData>(RxErrorHandler.newInstance(getActivity())) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ll_empty.setVisibility(View.VISIBLE);
                        emptyView.playAnimation();
                        ll.setVisibility(View.GONE);
                        tv_tips.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(RealTimeWrapperData realTimeWrapperData) {
                        // Keeping the latest response lets a later setLiveData merge its lists
                        // into server data rather than into an empty wrapper.
                        FBScoreLiveDetailsInfoFragment.this.realTimeWrapperData = realTimeWrapperData;
                        updateData(realTimeWrapperData);
                    }
                });
    }

    /**
     * A null wrapper shows the empty state. Otherwise the content is shown, and the list is
     * rebuilt only when tlive has entries; with an empty or null feed the adapter keeps its
     * previous list.
     */
    private void updateData(RealTimeWrapperData realTimeWrapperData) {
        if(realTimeWrapperData!=null){
            ll_empty.setVisibility(View.GONE);
            emptyView.cancelAnimation();
            ll.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.VISIBLE);
            realTimeAdapter.setHomeName(d_homeName);
            realTimeAdapter.setGusteName(d_gusteName);
            realTimeAdapter.setHomeUrl(homeUrl);
            realTimeAdapter.setGusteUrl(gusteUrl);
            List<FbLiveTextBean> beanList = new ArrayList<>();
            if(realTimeWrapperData.getTlive()!=null && !realTimeWrapperData.getTlive().isEmpty()){
                // keywordsList is the same list object as ResourcesUtils.keywordsListFb, so the
                // names added below are already part of the loop's keyword set.
                List<String> keywordsList =  ResourcesUtils.keywordsListFb;
                // The raw team names are appended on every update. A repeated name looks up the
                // same map entry, so replacement with the display name gives the same result.
                ResourcesUtils.keywordsListFb.add(homeName);
                ResourcesUtils.keywordsListFb.add(gusteName);
                ResourcesUtils.keyWordsMapFb.put(homeName, d_homeName);
                ResourcesUtils.keyWordsMapFb.put(gusteName, d_gusteName);
                List<RealTimeBean> tlive = realTimeWrapperData.getTlive();
                for (int i = 0; i < tlive.size(); i++) {
                    FbLiveTextBean liveTextBean = new FbLiveTextBean();
                    liveTextBean.setData(tlive.get(i).getData());
                    // Each keyword found in the line is replaced by its mapped display text, for
                    // example raw name "A" mapped to "B" turns "A scores" into "B scores". The new
                    // text is written back into the RealTimeBean itself, and later keywords apply
                    // to text already changed by earlier ones.
                    if (!Objects.equals(Constant.LANGUAGE, "zh_CN")) {
                        for (int t = 0; t < keywordsList.size(); t++) {
                            if (tlive.get(i).getData().contains(keywordsList.get(t))) {
                                String data = tlive.get(i).getData().replace(keywordsList.get(t), ResourcesUtils.keyWordsMapFb.get(keywordsList.get(t)));
                                tlive.get(i).setData(data);
                                liveTextBean.setData(tlive.get(i).getData());
                            }
                        }
                    }
                    // Type and position are stored as strings, so a numeric type of 1 becomes "1".
                    liveTextBean.setEventType(String.valueOf(tlive.get(i).getType()));
                    liveTextBean.setHwFlag(String.valueOf(tlive.get(i).getPosition()));
                    liveTextBean.setEventTime(tlive.get(i).getTime());
                    beanList.add(liveTextBean);
                }
                // setNewInstance replaces the adapter's whole list with the beans built for this
                // update.
                realTimeAdapter.setNewInstance(beanList);
            }
        }else{
            ll_empty.setVisibility(View.VISIBLE);
            emptyView.playAnimation();
            ll.setVisibility(View.GONE);
        }
    }

    public void setTime(int time) {
        currentTime = time;
    }

}
