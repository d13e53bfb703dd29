/*
 * Shows rebate rates for one game type at a time. The type can be picked from a row of tabs, a
 * bottom dialog or a bus event. On the first resume it fetches the game type list and fills the
 * shared gameTypeBeanList, which backs both the tab navigator and the dialog. It then selects the
 * first entry and fetches that entry's rates. Every later selection writes the gameType field
 * first and then calls doRequest, whose reply is shown only if it still matches that field. Bus
 * events arrive from registration in onAttach until onDestroy, and a coin change refetches the
 * current type.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.GameTypeBean;
import com.ld.sport.http.bean.RebateRateBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebateRateFragment extends BaseFragment {
    private Context mContext;
    private List<RebateRateBean> rebateRateBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RebateRateListItemAdapter rebateRateListItemAdapter;
    private TicketControllerLoader ticketControllerLoader;
    private TextView no_data_img;
    private TextView tv_agency_manager;
    private Drawable down_arrow_drawable;
    private Paint paint;
    private boolean isFirstLoad = true;
    /**
     * Current game type. It is set before each doRequest call and compared with the requested type
     * when that reply arrives, so only the newest selection's rates are shown.
     */
    private String gameType;
    private LinearLayout title_ll;
    /**
     * Single list shared by the tab adapter's count and titles, the selection dialog and the tab
     * click handlers. It is refilled in place rather than reassigned, so all of them see the new
     * contents.
     */
    private List<GameTypeBean> gameTypeBeanList = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private MagicIndicator magic_indicator;
    /**
     * Tracks the selected tab index and forwards selection changes to the attached indicator,
     * which then calls the title views' onSelected and onDeselected.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private boolean isSelect;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticketControllerLoader = TicketControllerLoader.getInstance();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F7B500"));
        down_arrow_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.down_arrow, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_rebate_rate_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Types are fetched on the first resume only, unless isSelect is true. Clearing
        // isFirstLoad stops a return to this screen from reloading the types.
        if (isFirstLoad || isSelect) {
            isFirstLoad = false;
            //请求佣金
            doRequestForGameType();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tv_agency_manager = view.findViewById(R.id.tv_agency_manager);
        magic_indicator = view.findViewById(com.egab.nhvpbhg.R.id.magic_indicator);
        recyclerView = view.findViewById(com.egab.nhvpbhg.R.id.recyclerView);
        no_data_img = view.findViewById(com.egab.nhvpbhg.R.id.no_data_img);

        // Posted so it runs after layout, when getHeight is no longer zero. setCompoundDrawables
        // uses the bounds as given, so they must be set first; a 60px tall label gets a 20x20
        // arrow.
        tv_agency_manager.post(new Runnable() {
            @Override
            public void run() {
                int height = tv_agency_manager.getHeight();
                    down_arrow_drawable.setBounds(0, 0, height / 3, height / 3);
                    tv_agency_manager.setCompoundDrawables(null, null, down_arrow_drawable, null);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rebateRateListItemAdapter = new RebateRateListItemAdapter(R.layout.layout_rebate_rate_adapter_list_item);
        recyclerView.setAdapter(rebateRateListItemAdapter);

        tv_agency_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameTypeSelectDialog bottomDialog = new GameTypeSelectDialog(getActivity(), R.style.BottomPourDialogStyle);
                // The dialog receives the same list instance the tabs use, so it lists whatever
                // types the last successful fetch loaded.
                bottomDialog.setTypeList(gameTypeBeanList, LanguageManager.INSTANCE.getString(R.string.game_choose));
                bottomDialog.show();
            }
        });

        initMagicindicator();
    }

    private void doRequestForGameType() {
        ticketControllerLoader.queryThreeGameTypeList().subscribe(new ErrorHandleSubscriber<List<GameTypeBean>>(RxErrorHandler.newInstance(mContext)) {
            @Override
            public void onError(Throwable e) {
                // A failed type fetch hides the list and shows the empty view before the shared
                // handler processes the error.
                recyclerView.setVisibility(View.GONE);
                no_data_img.setVisibility(View.VISIBLE);
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<GameTypeBean> gameTypeBeans) {
                // A null or empty reply changes nothing: the previous types, tabs and rates stay,
                // and no rate request is sent.
                if (gameTypeBeans != null && !gameTypeBeans.isEmpty()) {
                    // Clearing first keeps a repeated load from appending duplicate tabs.
                    if (!gameTypeBeanList.isEmpty()){
                        gameTypeBeanList.clear();
                    }
                    tv_agency_manager.setText(gameTypeBeans.get(0).getName());
                    gameTypeBeanList.addAll(gameTypeBeans);
                    // gameType must be set before doRequest, otherwise the match check in onNext
                    // would discard this first reply.
                    gameType = gameTypeBeans.get(0).getGameType();
            // Rebuilds the titles from the new list size. handlePageSelected(0) then styles the
            // first tab as selected, to match the label and the request.
            magic_indicator.getNavigator().notifyDataSetChanged();
            mFragmentContainerHelper.handlePageSelected(0);
                    doRequest(gameTypeBeans.get(0).getGameType());

                }
            }
        });
    }

    private void doRequest(String gameType) {
        // The type argument is captured by the subscriber. For example, tapping tab A and then tab
        // B sets gameType to B, so A's reply, if it arrives later, fails the equality check and is
        // dropped.
        ticketControllerLoader.queryBrokerage(gameType).subscribe(new ErrorHandleSubscriber<List<RebateRateBean>>(RxErrorHandler.newInstance(mContext)) {
            @Override
            public void onError(Throwable e) {
                // Errors hide the list no matter which type was requested.
                recyclerView.setVisibility(View.GONE);
                no_data_img.setVisibility(View.VISIBLE);
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<RebateRateBean> rebateRateBeans) {
                // A null reply, or one for a type no longer selected, leaves the screen as is. An
                // empty one shows the empty view. Otherwise the adapter's data is replaced by this reply.
                if (rebateRateBeans != null && TextUtils.equals(gameType, RebateRateFragment.this.gameType)) {
                    rebateRateBeanList.clear();
                    if (rebateRateBeans.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        no_data_img.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        no_data_img.setVisibility(View.GONE);
                        rebateRateListItemAdapter.setNewInstance(rebateRateBeans);
                    }
                }
            }
        });
    }

    /**
     * 初始化顶部导航栏
     */
    private void initMagicindicator() {

        CommonNavigator navigator = new CommonNavigator(requireActivity());
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return gameTypeBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                // Each call inflates a fresh title layout. The text is read from gameTypeBeanList
                // at the given index whenever the navigator builds or rebuilds its titles.
                View titleContent = LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null);
                titleView.setContentView(titleContent);
                TextView tvTitle = titleContent.findViewById(com.egab.nhvpbhg.R.id.tv_title);
                tvTitle.setText(gameTypeBeanList.get(index).getName());
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected tabs use the app-wide accent color with a stroked background;
                        // deselected ones revert to grey text on a filled grey background.
                        tvTitle.setTextColor(Color.parseColor(Constants.overallColor));
                        tvTitle.setBackgroundResource(R.drawable.bg_cb222f_15_stork);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(getResources().getColor(R.color.color_ababab));
                        tvTitle.setBackgroundResource(R.drawable.bg_ebebeb_15);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent,
                                               boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent,
                                               boolean leftToRight) {

                    }
                });

                // Order matters here: the field is updated before the request so that the reply
                // passes the match check. The text of tv_agency_manager is not touched here.
                titleView.setOnClickListener(view -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    gameType = gameTypeBeanList.get(index).getGameType();
                    doRequest(gameType);

                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn, so selection shows only through the title styling
                // above.
                return null;
            }
        });
        magic_indicator.setNavigator(navigator);

        // Attaching lets handlePageSelected calls drive this navigator's selection callbacks.
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator);

    }

    /**
     * Receives every Bundle posted on the default bus, on the main thread. A missing or empty
     * GameType key is ignored. Otherwise the label shows GameName and the rates for that type are
     * fetched. The highlighted tab is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        String type = bundle.getString("GameType");
        String Name = bundle.getString("GameName");
        if (!TextUtils.isEmpty(type)) {
            gameType = type;
            tv_agency_manager.setText(Name);
            doRequest(gameType);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted CoinBean, whatever its contents, refetches rates for the current type. Before the
     * first type loads, gameType is null and nothing is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        //来自选择展示币类型的通知
        if (gameType != null) {
            doRequest(gameType);
        }
    }
}
