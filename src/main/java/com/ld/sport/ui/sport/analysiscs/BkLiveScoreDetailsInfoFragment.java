/*
 * Shows a match's live text commentary, refreshed two ways: a poll that fetches real-time data by
 * match id every 10 seconds, and updateData, which the host calls with pushed lists. Both paths
 * keep their result in realTimeWrapperData and render it through notifyDataUpdate. That method
 * turns each text-live entry into a row labelled with its period and lists the rows in reverse
 * order. For languages other than zh_CN, it also swaps player names in the text using keyword
 * tables shared through ResourcesUtils. Views are bound in onViewCreated, so rendering depends on
 * the view existing.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.BkRealTimeWrapperData;
import com.ld.sport.http.bean.fb.MatchTextLiveBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Arguments written by newInstance are read back in onViewCreated, so they are reloaded each time
 * the view is recreated.
 */
public class BkLiveScoreDetailsInfoFragment extends Fragment {

    /**
     * Created with the fragment rather than the view, so it keeps its rows across view recreation
     * and is only reattached to the new RecyclerView.
     */
    private BkRealTimeAdapter realTimeAdapter = new BkRealTimeAdapter();
    private Context mContext;
    private RecyclerView rlv;
    private LinearLayout ll_empty;
    private LinearLayout ll;
    private TextView tv_tips;
    private LottieAnimationView emptyView;
    private String matchId = "";
    /**
     * The handler is static and shared by every instance, so its callbacks can outlive any one
     * fragment; each instance removes only its own runnable.
     */
    private static Handler handler = new Handler();

    private String homeName = "";
    private String gusteName = "";
    /**
     * Chooses the half-based labels (htAndFt) over the quarter-based labels (sectionItem) in
     * notifyDataUpdate; a change takes effect on the next render.
     */
    private boolean isHtAndFt;
    /**
     * Latest data: a poll result replaces it whole, while updateData patches individual lists into
     * it.
     */
    private BkRealTimeWrapperData realTimeWrapperData;

    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    private String page = "";
    private LinearLayout ll_rlv;

    private LinearLayout ll_open;
    private ImageView iv_status_score_goal;
    private LinearLayout ll_content;

    /**
     * Every value is stored in the fragment's arguments bundle, which the framework restores when
     * it recreates the fragment.
     */
    public static BkLiveScoreDetailsInfoFragment newInstance(String id,String type, String homeName, String gusteName,String d_homeName,String d_gusteName,
                                                             String homeUrl, String gusteUrl, String page) {
        BkLiveScoreDetailsInfoFragment fragment = new BkLiveScoreDetailsInfoFragment();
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

    public void setHtAndFt(boolean s) {
        isHtAndFt = s;
    }

    /**
     * Null or empty lists leave the stored ones untouched. For example, if stats is empty and
     * tlive has entries, the old stats remain and only tlive changes. It then re-renders at once,
     * which touches views, so it must run after onViewCreated.
     */
    public void updateData(List<List<Double>> stats, List<List<String>> tlive, List<Object> score) {
        if (realTimeWrapperData == null) {
            realTimeWrapperData = new BkRealTimeWrapperData();
        }
        if (score != null && !score.isEmpty()) {
            realTimeWrapperData.setScore(score);
        }
        if (stats != null && !stats.isEmpty()) {
            realTimeWrapperData.setStats(stats);
        }
        if (tlive != null && !tlive.isEmpty()) {
            realTimeWrapperData.setTlive(tlive);
        }
        notifyDataUpdate(realTimeWrapperData);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this instance's poll; onViewCreated starts it again when the view is recreated.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only this instance's self-reposting poll runnable from the shared handler,
        // which would otherwise keep firing after destruction.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_fragment_bklive_details_info2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rlv = view.findViewById(R.id.rlv);
        rlv.setAdapter(realTimeAdapter);
        ll_rlv = view.findViewById(R.id.ll_rlv);
        ll_empty = view.findViewById(R.id.ll_empty);
        ll = view.findViewById(R.id.ll);
        tv_tips = view.findViewById(R.id.tv_tips);
        emptyView = view.findViewById(R.id.emptyView);
        matchId = getArguments().getString("id");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        page = getArguments().getString("page");
        // The first fetch runs 300 ms after the view is created; the runnable then repeats every
        // 10 s.
        handler.postDelayed(runnable, 300);

        ll_open = view.findViewById(R.id.ll_open);
        iv_status_score_goal = view.findViewById(R.id.iv_status_score_goal);
        ll_content = view.findViewById(R.id.ll_content);
        // Toggles the content section. The arrow is rotated 90 degrees when collapsed and 180
        // degrees when expanded.
        ll_open.setOnClickListener(view1 -> {
            if (ll_content.getVisibility() == View.VISIBLE) {
                ll_content.setVisibility(View.GONE);
                iv_status_score_goal.setRotation(90);
            } else {
                ll_content.setVisibility(View.VISIBLE);
                iv_status_score_goal.setRotation(180);
            }
        });
    }


    /**
     * Runs initData and then reposts itself every 10 s. The poll keeps running until
     * onDestroyView.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initData();
            //每10s执行一次
            handler.postDelayed(this, 1000 * 10);
        }
    };


    /**
     * A successful result replaces the whole stored wrapper, unlike the merge in updateData, and
     * is rendered at once. An error switches to the empty state.
     */
    private void initData() {
        ErrorHandleSubscriber<BkRealTimeWrapperData> subscriber = new ErrorHandleSubscriber<BkRealTimeWrapperData>(RxErrorHandler.newInstance(getActivity())) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Only the empty-state views change, so rows from an earlier successful fetch stay
                // in the adapter.
                ll_empty.setVisibility(View.VISIBLE);
                tv_tips.setVisibility(View.GONE);
                emptyView.playAnimation();
            }

            @Override
            public void onNext(BkRealTimeWrapperData realTimeWrapperData) {
                BkLiveScoreDetailsInfoFragment.this.realTimeWrapperData = realTimeWrapperData;
                notifyDataUpdate(realTimeWrapperData);
            }

            @Override
            public void onComplete() {

            }
        };
        // Requests real-time data with the fixed "BK" and "detailLive" keys for this fragment's
        // match id.
        SP9GSportLoader.getInstance().getBkRealTimeData("BK", "detailLive", matchId).subscribe(subscriber);
    }

    /**
     * A null wrapper, or one with no text-live lists, shows the empty animation instead of the
     * list.
     */
    private void notifyDataUpdate(BkRealTimeWrapperData realTimeWrapperData) {
        if (realTimeWrapperData != null) {
            ll_empty.setVisibility(View.GONE);
            tv_tips.setVisibility(View.VISIBLE);
            emptyView.cancelAnimation();
            //将语言包装配上
            if (realTimeWrapperData.getPlayers() != null && !realTimeWrapperData.getPlayers().isEmpty() && !Objects.equals(Constant.LANGUAGE, "zh_CN")) {
                List<Object> players = realTimeWrapperData.getPlayers();
                if (players.get(0) != null && players.get(0) instanceof List) {
                    List<List<String>> teamAkList = (List<List<String>>) players.get(0);
                    for (int i = 0; i < teamAkList.size(); i++) {
                        List<String> player = teamAkList.get(i);
                        // Both tables are static in ResourcesUtils, so names registered here are
                        // shared with every other user of them and persist across polls.
                        ResourcesUtils.keyWordsMap.put(player.get(1), player.get(3));
                        ResourcesUtils.keywordsListBk.add(player.get(1));
                    }
                }
                if (players.get(1) != null && players.get(1) instanceof List) {
                    List<List<String>> teamHkList = (List<List<String>>) players.get(1);
                    for (int i = 0; i < teamHkList.size(); i++) {
                        List<String> player = teamHkList.get(i);
                        ResourcesUtils.keyWordsMap.put(player.get(1), player.get(3));
                        ResourcesUtils.keywordsListBk.add(player.get(1));
                    }
                }
            }

            // Stats alone are not enough: without text-live entries the empty state is shown.
            if (realTimeWrapperData.getTlive() == null || realTimeWrapperData.getTlive().isEmpty()) {
                ll_empty.setVisibility(View.VISIBLE);
                tv_tips.setVisibility(View.GONE);
                emptyView.playAnimation();
            } else {
                // Indexed by the outer tlive index, one list per period. Indices 0 to 3 label the
                // four regular periods, and indices 4 to 9 all use the overtime label.
                String[] sectionItem = {
                        LanguageManager.INSTANCE.getString(R.string.score_bk_status_2),
                        LanguageManager.INSTANCE.getString(R.string.score_bk_status_4),
                        LanguageManager.INSTANCE.getString(R.string.score_bk_status_6),
                        LanguageManager.INSTANCE.getString(R.string.score_bk_status_8),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime)
                };
                // The half-based table: indices 0 and 1 are the two halves, and indices 2 to 6 are
                // overtime.
                String[] htAndFt = {
                        LanguageManager.INSTANCE.getString(R.string.sport_period_1h),
                        LanguageManager.INSTANCE.getString(R.string.sport_period_2h),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime),
                        LanguageManager.INSTANCE.getString(R.string.score_overtime)
                };

                List<List<String>> tlive = realTimeWrapperData.getTlive();
                // Totals the entries across all periods to size the list. For example, [[a,b],[c]]
                // gives 3; if every period is empty, the capacity falls back to 10.
                int size = 0;
                for (int i = 0; i < tlive.size(); i++) {
                    size += tlive.get(i).size();
                }
                List<MatchTextLiveBean> matchTextLiveBeanList = new ArrayList<>(size == 0 ? 10 : size);
                for (int i = 0; i < tlive.size(); i++) {
                    for (int j = 0; j < tlive.get(i).size(); j++) {
                        MatchTextLiveBean textLiveData = new MatchTextLiveBean();
                        // Each entry is a '^'-separated record and needs at least six fields.
                        // Field 1 is the time, field 4 the score and field 5 the text. For
                        // example, "x^10:32^y^z^20-18^Jump shot" yields time "10:32", score
                        // "20-18" and text "Jump shot".
                        String[] s = tlive.get(i).get(j).split("\\^");
                        textLiveData.setData(s[5]);
                        textLiveData.setScore(s[4]);
                        textLiveData.setTime(s[1]);
                        if (!Objects.equals(Constant.LANGUAGE, "zh_CN")) {
                            List<String> keyList = ResourcesUtils.keywordsListBk;
                            // s[5] is updated after each replacement, so later keywords are
                            // matched against text that earlier keywords have already changed.
                            for (int i1 = 0; i1 < keyList.size(); i1++) {
                                if (s[5].contains(keyList.get(i1))) {
                                    s[5] = s[5].replace(keyList.get(i1), ResourcesUtils.keyWordsMap.get(keyList.get(i1)));
                                    textLiveData.setData(s[5]);
                                }
                            }
                        }

                        // The label comes from the outer (period) index, so every entry within one
                        // period shares a label.
                        if (isHtAndFt) {
                            textLiveData.setNode(htAndFt[i]);
                        } else {
                            textLiveData.setNode(sectionItem[i]);
                        }
                        matchTextLiveBeanList.add(textLiveData);
                    }
                }


                // Reversing the flattened list puts the last period's last entry at the top of the
                // list.
                Collections.reverse(matchTextLiveBeanList);
                ll_rlv.setVisibility(View.VISIBLE);
                // The freshly built list is handed to the adapter on every update, replacing the
                // previous rows.
                realTimeAdapter.setNewInstance(matchTextLiveBeanList);
            }
        } else {
            // Same empty state as a failed fetch, reached when updateData or a poll delivers no
            // data.
            ll_empty.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            emptyView.playAnimation();
        }
    }
}
