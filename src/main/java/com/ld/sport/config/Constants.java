/*
 * Plain static fields shared by every screen: line and token strings, switches from queryHotline,
 * image URLs, wallet choice, bet slip and sport caches. Nothing here is synchronized or final
 * apart from the constants and the avatar table, so any code can replace a value and every later
 * reader sees it. The amount helpers work as a chain: getToFixed turns the current currency's
 * decimal count into a "0.00" style pattern, and the DecimalFormat helpers turn that pattern into
 * a format that uses English symbols. getLanguageType picks one of four texts from
 * Constant.LANGUAGE.
 */
package com.ld.sport.config;

import android.util.LruCache;

import com.ld.sport.R;
import com.ld.sport.http.BetBean;
import com.ld.sport.http.Beans;
import com.ld.sport.http.ImSportCountParentBean;
import com.ld.sport.http.ImSportEventParentBean;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.ConnenctRechageBean;
import com.ld.sport.http.bean.InboxBean;
import com.ld.sport.http.bean.LeagueEntity;
import com.ld.sport.http.bean.LeagueWrapperEntity;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.http.bean.StatisticalEntity;
import com.ld.sport.http.bean.TypeBean;
import com.ld.sport.http.bean.fb.VedioBean;
import com.ld.sport.http.imbean.ImSportEventBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * App-wide state shared between screens: server switches from queryHotline, images, tokens, the
 * bet slip, sport caches and the amount formats.
 */
public class Constants {
    // gameType of the platform menus
    public static final String SPORTS = "1";
    public static final String CHESS = "2";
    public static final String LOTTERY = "3";
    public static final String ELECTRONICS = "4";
    public static final String FISHING = "5";

    /** Avatar images; the stored avatar is a 1-based index, 13 to 16 repeat the first four. */
    public static final int[] img_array = {R.drawable.touxiang1, R.drawable.touxiang2, R.drawable.touxiang3,
            R.drawable.touxiang4, R.drawable.touxiang5, R.drawable.touxiang6, R.drawable.touxiang7,
            R.drawable.touxiang8, R.drawable.touxiang9, R.drawable.touxiang10, R.drawable.touxiang11,
            R.drawable.touxiang12, R.drawable.touxiang1, R.drawable.touxiang2, R.drawable.touxiang3,
            R.drawable.touxiang4};

    // lines and tokens
    public static String currenthostUrl = "";
    public static String errorIps = "";
    public static int lineIndex = 0;
    public static String temporarilyToken = "";
    public static String fbToken = "";
    public static String fbApiServerAddress = "";
    public static String imToken = "";
    public static String imUrl = "";
    public static String imTimeStamp = "";
    public static String memberCode = "";
    public static String oddsLevel = "A";
    public static String sport_ws_url = "";
    public static String webUrl = "";
    /**
     * The only token field that starts as null rather than "", so readers have to handle null.
     */
    public static String cf_turnstile_response = null;
    public static long starttime = 0;

    // queryHotline switches
    public static String overallColor = ConstantsUrls.appColor;
    public static String colorSetting = ConstantsUrls.appColor;
    /**
     * addHeaders in RetrofitServiceManager sends this as the nightMode header, written as its
     * decimal text, e.g. "1".
     */
    public static int nightMode = 1;
    public static String name188 = "";
    public static String nameFB = "";
    public static String nameIM = "";
    public static String validAmountOdd = "0";
    public static String imgUrl = "";
    public static String fbImSort = "";
    public static String chatClose = "";
    public static String isShowTopic = "";
    public static String continueDepositMinBalance = "0";
    public static boolean webStyle = false;
    public static String webStyleType = "";
    public static String personalCenterStyle = "";
    public static String rechargeRatio = "";
    /**
     * A String here but an int in overseasSubordinateRowNum below, so readers of this one have to
     * parse it.
     */
    public static String homeHotGameRowNum = "3";
    public static int overseasSubordinateRowNum = 3;
    public static String isTrueName = "";
    public static String registerRoute = "";
    public static String isCasino = "1";
    public static String isHighLootRate = "2";
    public static boolean isSponsor = false;
    public static boolean isShareIsShowGame = false;
    public static boolean isShareIsShowTy = false;
    public static boolean isRedOrAuto = false;
    public static boolean eurocup = false;
    public static boolean isExchange = false;
    public static boolean drawVerifyPwaStatus = false;
    public static boolean enterGameFullScreen = false;
    public static boolean registerShowInviteCode = false;
    public static boolean showCooperate = false;
    public static boolean brokerageType = false;
    public static boolean isFb = false;
    public static boolean isIM = false;
    public static boolean isFBMaintain = false;
    public static boolean isIMMaintain = false;
    public static boolean isGiftBoxAuto = false;

    // images from queryStartSpBgUrl
    public static String logoUrl = "";
    public static String nightLogoUrl = "";
    public static String logginUrl = "";
    public static String nightLoginUrl = "";
    public static String homeSportIcon = "";
    public static String aboutUsUrl = "";
    public static String nightAboutUsUrl = "";
    public static String agentImgUrl = "";
    public static String nightAgentImgUrl = "";
    public static String faqAwardImgUrl = "";
    public static String nightFaqAwardImgUrl = "";
    public static String faqRebateImgUrl = "";
    public static String nightFaqRebateImgUrl = "";
    public static String friendImgUrl = "";
    public static String nightFriendImgUrl = "";
    public static String luckyNumbersIcon = "";
    public static String nightLuckyNumbersIcon = "";
    public static String mailIcon = "";
    public static String nightMailIcon = "";
    public static String speakerIcon = "";
    public static String nightSpeakerIcon = "";
    public static String discountImg = "";
    public static String homePageImg = "";
    public static String moreImg = "";
    public static String myImg = "";
    public static String sportImg = "";
    public static String redGrooupFloatIcon = "";
    public static String redRainPopupImg = "";
    public static String redRainUrl = "";
    public static String threeLoadUrl = "";
    public static String sponsorAvatar = "";
    public static String imysAnimationUrl = "";

    // wallet
    public static List<CoinBean> allCooin = new ArrayList<>();
    /**
     * Null until a coin is chosen.
     */
    public static CoinBean seleceCoin;
    public static HashMap<String, String> coinIcon = new HashMap<>();
    /**
     * Starts null, unlike the other lists here, which start empty.
     */
    public static List<Beans.GameBonusBean> gameBonusList;
    public static ConnenctRechageBean.ConnenctRechageBeanListBean selectConnenctRechage;
    public static boolean isSelectCoin = false;
    public static boolean isShoConnectRecharge = false;
    public static boolean firstShoConnectRechargeOver = false;

    // games
    public static List<String> collectionGameIds = new ArrayList<>();
    public static HashMap<String, Beans.PlateformBgUrlBean> plateformBgUrlMaps = new HashMap<>();

    // member state
    public static HashMap<String, String> vipName = new HashMap<>();
    public static List<InboxBean> redList = new ArrayList<>();
    public static List<String> redRainIds = new ArrayList<>();
    public static String redCut = "";
    public static boolean isRedRainTime = false;
    public static boolean isJobOVer = false;
    public static boolean isShowNotice = false;
    public static boolean isShowStation = false;
    public static boolean isLocked = false;
    public static boolean locked = false;
    public static String inviteType = "";
    public static String preferentialActivity = "";
    public static String preferentialActivityType = "";
    public static String betOrderType = "";
    public static int lastIndex = 2;

    // sports
    /** Odds type: "1" Hong Kong, "2" European. */
    public static String handicap = "2";
    public static boolean isIMSport = false;
    public static boolean isFbBetParlay = false;
    public static boolean isIMBetParlay = false;
    public static boolean isAllExpandable = false;
    /**
     * Shared bet slip; it is a plain ArrayList, so it is not guarded against use from several
     * threads.
     */
    public static List<BetBean> betList = new ArrayList<>();
    public static HashMap<String, Set<String>> fbCollection = new HashMap<>();
    public static HashMap<String, Set<String>> fbChampionCollection = new HashMap<>();
    public static HashMap<String, Set<String>> imCollection = new HashMap<>();
    public static HashMap<String, Set<String>> imChampionCollection = new HashMap<>();
    public static StatisticalEntity statisticalEntity;
    public static LeagueWrapperEntity leagueWrapperEntity;
    public static LeagueEntity leagueEntity;
    public static ImSportCountParentBean imSportCountParentBean;
    public static ImSportEventParentBean imSportEventParentBean;
    public static ImSportEventBean.EventsBean ImEntity;
    public static ArrayList<ImSportEventBean.EventsBean> ImEntityList;
    public static HashMap<String, ImSportEventBean.EventsBean> IMCache = new HashMap<>();
    /**
     * Android LruCache counts entries by default, so it holds at most 50 objects and evicts the
     * least recently used one first.
     */
    public static LruCache<String, Object> fbCache = new LruCache<>(50);
    public static HashMap<String, List<TypeBean>> fbTypeMap = new HashMap<>();
    public static List<MgEntity> fbCollapsedOrExpandList = new ArrayList<>();
    public static List<List<MgEntity>> fbOriginalData = new ArrayList<>();
    public static List<VedioBean> vedioBeans = new ArrayList<>();
    public static int check_position = 0;

    /** Default amount pattern: two decimals. */
    public static String toFixed = "0.00";

    /** Amount pattern ("0.00" style) of the current currency. */
    public static String getToFixed() {
        return getToFixed(Constant.CURRENCY_TYPE);
    }

    /** Amount pattern with the decimals of the given currency, or toFixed when it is unknown. */
    public static String getToFixed(String currencyType) {
        for (CoinBean coin : allCooin) {
            if (coin != null && coin.getName() != null && coin.getName().equalsIgnoreCase(currencyType)) {
                return pattern(coin.getToFixed());
            }
        }
        return toFixed;
    }

    /**
     * Builds "0" followed by the given number of zeros after a point: 2 gives "0.00", while 0 or
     * any negative count gives just "0", since the loop never runs.
     */
    private static String pattern(int decimals) {
        StringBuilder builder = new StringBuilder(decimals > 0 ? "0." : "0");
        for (int i = 0; i < decimals; i++) builder.append('0');
        return builder.toString();
    }

    /** DecimalFormat of the pattern with "." and "," symbols whatever the device language. */
    public static DecimalFormat getDefaultDecimalFormat(String pattern) {
        // English symbols keep "." as the decimal point and "," for grouping; with the device's
        // own locale, a German device would write "1.234,50". DecimalFormat rounds half-even by
        // default, so 0.125 with "0.00" gives "0.12".
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    /** Plain amount with the given decimals, e.g. 1234.5 with 2 gives "1234.50" (for input). */
    public static DecimalFormat getDecimalFormat(int decimals) {
        // No grouping separator, so the output can be parsed back as a plain number.
        return getDefaultDecimalFormat(pattern(decimals));
    }

    /** Amount for display with grouping, e.g. 1234.5 with 2 gives "1,234.50". */
    public static DecimalFormat getShowDecimalFormat(int decimals) {
        return getShowDecimalFormat(pattern(decimals));
    }

    /** Display format of a "0.00" style pattern (see getToFixed). */
    public static DecimalFormat getShowDecimalFormat(String pattern) {
        // Prefixing "#,##" makes, e.g., "#,##0.00", which groups by three: 1234567.891 gives
        // "1,234,567.89". With "0" it becomes "#,##0", and 1234.5 gives "1,234" because of
        // half-even rounding.
        return getDefaultDecimalFormat("#,##" + pattern);
    }

    /** Picks the name in the app language: Chinese, Vietnamese, Thai, otherwise English. */
    public static String getLanguageType(String cn, String en, String vi, String th) {
        // A null language is treated as "", which falls through to English.
        String language = Constant.LANGUAGE == null ? "" : Constant.LANGUAGE;
        // Any code starting with "zh" counts as Chinese, e.g. both "zh_CN" and "zh_TW", while
        // Vietnamese and Thai need the exact codes "vi_VN" and "th_TH"; a bare "vi" gives English.
        if (language.startsWith("zh")) return cn;
        if (language.equals("vi_VN")) return vi;
        if (language.equals("th_TH")) return th;
        return en;
    }
}
