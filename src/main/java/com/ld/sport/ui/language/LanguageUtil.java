/*
 * Holds the app's language state: static maps from locale codes to display names and to codes for
 * external platforms, plus helpers that apply a locale to Android resources. init fills every map;
 * reInit narrows languageMap and fbLanguageMap to a supplied list. resetLanguage picks the startup
 * language from the saved preference, the device country or a default, and stores it in
 * Constant.LANGUAGE, which each getter reads. restartApp switches language at runtime, applies it
 * to the application and given contexts, then loads translations, relabels refresh headers and
 * footers, empties cached logo URLs and posts a change event.
 */
package com.ld.sport.ui.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.ChangeLanguageEventMessage;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.language.sportdate.CMNLanguageDateFormatter;
import com.ld.sport.ui.language.sportdate.ENGLanguageDateFormatter;
import com.ld.sport.ui.language.sportdate.ILanguageDateFormatter;
import com.ld.sport.ui.utils.ExpandUtilsKt;
import com.ld.sport.ui.utils.LodingUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageUtil {

    private static final String TAG = "LanguageUtil";

    //语言代码对应的显示名称
    public static LinkedHashMap<String,String> languageMap = new LinkedHashMap<>();
    //语言代码对应的fb语言值
    public static HashMap<String,String> fbLanguageMap = new HashMap<>();
    //返回IM语言类型值
    public static HashMap<String,String> imLanguageMap = new HashMap<>();

    /**
     * Has no hi_IN entry, so getIMAnimLanguageType returns null for Hindi.
     */
    public static HashMap<String,String> imAnimLanguageMap = new HashMap<>();

    /**
     * Must run before resetLanguage, which checks keys of languageMap and fbLanguageMap. Calling
     * it again rewrites the same pairs. In the IM map, pt_BR falls back to ENG.
     */
    public static void init(){

        //初始化fb语言
        fbLanguageMap.put("zh_CN","CMN");
        fbLanguageMap.put("zh_TW","CMN");
        fbLanguageMap.put("en_US","ENG");
        fbLanguageMap.put("vi_VN","VIE");
        fbLanguageMap.put("th_TH","THA");
        fbLanguageMap.put("pt_BR","BRA");
        fbLanguageMap.put("en_PH","ENG");
        fbLanguageMap.put("hi_IN","HIN");

        imLanguageMap.put("zh_CN","CHS");
        imLanguageMap.put("zh_TW","CHS");
        imLanguageMap.put("en_US","ENG");
        imLanguageMap.put("vi_VN","VN");
        imLanguageMap.put("th_TH","TH");
        imLanguageMap.put("pt_BR","ENG");
        imLanguageMap.put("en_PH","ENG");
        imLanguageMap.put("hi_IN","HI");

        imAnimLanguageMap.put("zh_CN","zh");
        imAnimLanguageMap.put("zh_TW","zht");
        imAnimLanguageMap.put("en_US","en");
        imAnimLanguageMap.put("vi_VN","vi");
        imAnimLanguageMap.put("th_TH","th");
        imAnimLanguageMap.put("pt_BR","br");
        imAnimLanguageMap.put("en_PH","en");


        // Insertion order here is the order resetLanguage walks when matching the device country.
        languageMap.put("zh_CN","简体中文");
        languageMap.put("zh_TW","繁體中文");
        languageMap.put("en_US","English");
        languageMap.put("vi_VN","Tiếng Việt");
        languageMap.put("th_TH","ภาษาไทย");
        languageMap.put("pt_BR","Português");
        languageMap.put("en_PH","Pilipino");
        languageMap.put("hi_IN","हिंदी");
    }

    /**
     * Only languageMap and fbLanguageMap are rebuilt; the IM maps keep their init contents. New
     * entries follow the input list order, duplicates overwrite, and unknown codes are skipped. An
     * empty list leaves both maps empty, so resetLanguage then falls back to its default.
     */
    public static void reInit(List<String> languages){
        languageMap.clear();
        fbLanguageMap.clear();

        for (String language : languages) {
            switch (language){
                case "zh_CN":
                    fbLanguageMap.put("zh_CN","CMN");
                    languageMap.put("zh_CN","简体中文");
                    break;
                case "zh_TW":
                    fbLanguageMap.put("zh_TW","CMN");
                    languageMap.put("zh_TW","繁體中文");
                    break;
                case "en_PH":
                    fbLanguageMap.put("en_PH","ENG");
                    languageMap.put("en_PH","Pilipino");
                    break;
                case "en_US":
                    fbLanguageMap.put("en_US","ENG");
                    languageMap.put("en_US","English");
                    break;
                case "hi_IN":
                    fbLanguageMap.put("hi_IN","HIN");
                    languageMap.put("hi_IN","हिंदी");
                    break;
                case "pt_BR":
                    fbLanguageMap.put("pt_BR","BRA");
                    languageMap.put("pt_BR","Português");
                    break;
                case "th_TH":
                    fbLanguageMap.put("th_TH","THA");
                    languageMap.put("th_TH","ภาษาไทย");
                    break;
                case "vi_VN":
                    fbLanguageMap.put("vi_VN","VIE");
                    languageMap.put("vi_VN","Tiếng Việt");
                    break;
            }
        }
    }

    //返回当前语言对应的日期格式化器
    public static ILanguageDateFormatter getFormatter(){
        // Only zh_CN gets the Chinese formatter; zh_TW and every other code get the English one.
        String lang = Constant.LANGUAGE;
        switch (lang){
            case "zh_CN" : //中文(简体)
                return new CMNLanguageDateFormatter();
            default:
                return new ENGLanguageDateFormatter();
        }
    }


    //返回cf平台要求的语言类型
    public static String getCfLanguageType(){
        String lang = Constant.LANGUAGE;
        // Stays null for a code not listed below. A null Constant.LANGUAGE would make the String
        // switch throw NullPointerException.
        String cmNLanguage = null;
        switch (lang){
            case "zh_CN" : //中文(简体)
                cmNLanguage = "zh-CN";
                break;
            case "hi_IN" : //印地语
                cmNLanguage = "hi";
                break;
            case "vi_VN" : //越南语
                cmNLanguage = "vi";
                break;
            case "th_TH" : //泰国语
                cmNLanguage = "th";
                break;
            case "pt_BR" : //葡萄牙语
                cmNLanguage = "pt";
                break;
            case "zh_TW" : //繁体中文
                cmNLanguage = "zh-TW";
                break;
            case "en_US" : //英文
                cmNLanguage = "en";
                break;
            case "en_PH" : //菲律宾
                cmNLanguage = "en";
                break;
        }
        return cmNLanguage;
    }

    //返回该语言的fb语言值
    public static String getFbLanguageType(){
        // Returns null when the current code is absent, for example after reInit left it out.
        return fbLanguageMap.get(Constant.LANGUAGE);
    }

    public static String getIMLanguageType(){
        return imLanguageMap.get(Constant.LANGUAGE);
    }

    public static String getIMAnimLanguageType(){
        return imAnimLanguageMap.get(Constant.LANGUAGE);
    }

    //更新APP语言
    public static void updateAppLanguage(Context context,String language) {
        // A null or empty code leaves the configuration untouched.
        if(TextUtils.isEmpty(language)){
            return;
        }

        final Resources resources = context.getResources();

        final Configuration config = resources.getConfiguration();

        Locale locale = getLocaleByLanguage(language);

        // Changes the JVM-wide default locale too, which locale-sensitive formatting such as
        // String.format then follows.
        Locale.setDefault(locale);

        config.locale = locale;

        config.setLayoutDirection(locale);

        // Mutates the context's resources in place and returns nothing, so callers keep using the
        // same context.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

    }

    public static void resetLanguage(Context context,String defaultLanguage){
        // No saved "LANGUAGE" value marks the first launch; detection runs only then.
        if(TextUtils.isEmpty(SPUtils.getInstance().getString("LANGUAGE"))) {
            Configuration configuration = context.getResources().getConfiguration();
            //第一次 语言为空
            Set<String> languages = languageMap.keySet();
            for (String key:languages) {
                // Matches on country alone and takes the first key in languageMap order. A device
                // in Taiwan has country "TW" and so matches "zh_TW". A device locale es_US would
                // match en_US because the language part is ignored.
                if (!TextUtils.isEmpty(configuration.locale.getCountry()) && key.contains(configuration.locale.getCountry())){
                    Constant.LANGUAGE = key;
                    // Only a matched code is saved here; the default chosen below is not
                    // persisted, so detection repeats on the next launch.
                    SPUtils.getInstance().put("LANGUAGE",key);
                    break;
                }
            }
            // Also catches an earlier value of Constant.LANGUAGE that the current map does not
            // list.
            if(!languages.contains(Constant.LANGUAGE)){
                Constant.LANGUAGE = defaultLanguage;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                LanguageUtil.updateAppLanguage(context, Constant.LANGUAGE);
            } else {
                // The context returned by updateResources is discarded, so only its in-place
                // update of the given context's resources takes effect.
                LanguageUtil.updateResources(context,Constant.LANGUAGE);
            }
        }else {
            //已经不是第一次了
            String tLanguage = SPUtils.getInstance().getString("LANGUAGE");
            // The saved code is checked against fbLanguageMap keys. After reInit these are the
            // same keys as languageMap.
            if(fbLanguageMap.keySet().contains(tLanguage)) {
                Constant.LANGUAGE = tLanguage;
            }else {
                Constant.LANGUAGE = defaultLanguage;
            }
            // Writes back so that an unsupported saved code is replaced by the default on disk as
            // well.
            SPUtils.getInstance().put("LANGUAGE",Constant.LANGUAGE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                LanguageUtil.updateAppLanguage(context,Constant.LANGUAGE);
            } else {
                LanguageUtil.updateResources(context,Constant.LANGUAGE);
            }

        }

        // Runs in both branches, so every call stores "5" under Constant.LOGINFROM.
        SPUtils.getInstance().put(Constant.LOGINFROM,"5");
    }

    public static void resetLanguage(Context context) {
        resetLanguage(context, "en_US");
    }

    /**
     * On N and above, the caller must use the returned context, since the locale is applied
     * through createConfigurationContext. Below N, the same context comes back after an in-place
     * update.
     */
    public static Context attachBaseContext(Context context,String language) {

        Log.d(TAG, "attachBaseContext: " + Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.updateAppLanguage(context, language);
            return context;
        }else {
            return LanguageUtil.updateResources(context,language);
        }
    }


    //根据Language获取地区
    public static Locale getLocaleByLanguage(String language){
        // "zh_CN" gives Locale("zh","CN") and "en" gives Locale("en",""). Parts after the second
        // are ignored, and a null code throws.
        String[] split = language.split("_");
        Locale locale;
        if (split.length>1){
            locale = new Locale(split[0],split[1]);
        }else {
            locale = new Locale(split[0],"");
        }
        Log.d(TAG, "getLocaleByLanguage: " + locale.getDisplayName());
        return locale;
    }

    public static Context updateResources(Context context,String language){
        Locale locale = getLocaleByLanguage(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // LocaleList exists only from API 24; every call in this class comes from an N-or-later
        // branch.
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The original context's resources were already updated above; the returned context
        // carries the new configuration for callers that attach it.
        return context.createConfigurationContext(configuration);
    }

    /**
     * 切换应用语言
     */
    public static  void restartApp(Context context,String currentLanguage){
       // Always resets currency selection, via the true flag.
       restartApp(context,currentLanguage,true);
    }

    /**
     * 切换应用语言并重新加载翻译
     */
    public static  void restartApp(Context context,String currentLanguage,boolean isResetCurrency){
        // Set before applying resources, so the getters read the new code during the reload.
        Constant.LANGUAGE = currentLanguage;
        Constants.isSelectCoin = isResetCurrency;
        // The true flag makes SPUtils commit synchronously, so the choice is on disk before the
        // network call.
        SPUtils.getInstance().put("LANGUAGE",currentLanguage,true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Both the application context and the given context are updated, so app-wide and
            // screen resources agree.
            LanguageUtil.updateAppLanguage(MyApplication.Companion.getContext(),currentLanguage);
            LanguageUtil.updateAppLanguage(context,currentLanguage);
        } else {
            LanguageUtil.updateResources(MyApplication.Companion.getContext(),currentLanguage);
            LanguageUtil.updateResources(context,currentLanguage);
        }

        // The dialog is closed in onError and onComplete, not in onNext.
        LodingUtils.Companion.showLoading(context);
        TicketControllerLoader.getInstance().queryLanguageTrans().
                subscribe(new ErrorHandleSubscriber<BaseResponse<HashMap<String,String>>>(RxErrorHandler.newInstance(context),false) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LodingUtils.Companion.dissmiss();
                    }

                    @Override
                    public void onComplete() {
                        LodingUtils.Companion.dissmiss();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<HashMap<String,String>> baseResponse) {
                        try {
                            // Keys are rewritten by processHashMapKeysKotlinStyle, serialised with
                            // Gson and reparsed as a JSONObject for LanguageManager. A
                            // JSONException skips everything after this point, including the event
                            // post.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(ExpandUtilsKt.processHashMapKeysKotlinStyle(baseResponse.data)));
                            LanguageManager.INSTANCE.initJsonObject(jsonObject);
                            // Reads the translations just loaded, so these assignments must follow
                            // initJsonObject; they overwrite static label fields of the refresh
                            // footer and header classes.
                            ClassicsFooter.REFRESH_FOOTER_PULLING = LanguageManager.INSTANCE.getString(R.string.scroll_up_for_next_page);
                            ClassicsFooter.REFRESH_FOOTER_RELEASE = LanguageManager.INSTANCE.getString(R.string.release_to_jump_to_next_page);
                            ClassicsFooter.REFRESH_FOOTER_LOADING = LanguageManager.INSTANCE.getString(R.string.srl_footer_loading);
                            ClassicsFooter.REFRESH_FOOTER_FINISH = LanguageManager.INSTANCE.getString(R.string.srl_footer_finish);
                            ClassicsFooter.REFRESH_FOOTER_FAILED = LanguageManager.INSTANCE.getString(R.string.loading_failed);
                            ClassicsFooter.REFRESH_FOOTER_NOTHING = LanguageManager.INSTANCE.getString(R.string.srl_footer_nothing);
                            ClassicsHeader.REFRESH_HEADER_PULLING = LanguageManager.INSTANCE.getString(R.string.srl_header_pulling);
                            ClassicsHeader.REFRESH_HEADER_REFRESHING = LanguageManager.INSTANCE.getString(R.string.srl_header_refreshing);
                            ClassicsHeader.REFRESH_HEADER_LOADING = LanguageManager.INSTANCE.getString(R.string.srl_header_loading);
                            ClassicsHeader.REFRESH_HEADER_RELEASE = LanguageManager.INSTANCE.getString(R.string.srl_header_release);
                            ClassicsHeader.REFRESH_HEADER_FINISH = LanguageManager.INSTANCE.getString(R.string.srl_header_finish);
                            ClassicsHeader.REFRESH_HEADER_FAILED = LanguageManager.INSTANCE.getString(R.string.srl_header_failed);
                            ClassicsHeader.REFRESH_HEADER_UPDATE = LanguageManager.INSTANCE.getString(R.string.srl_header_update);

                            // Emptied before the event is posted, so subscribers see the logo and
                            // login URL fields already reset.
                            Constants.logoUrl = "";
                            Constants.logginUrl = "";
                            Constants.nightLogoUrl = "";
                            Constants.threeLoadUrl = "";
                            Constants.nightLoginUrl = "";
                            // Posted only when the translations parsed successfully; a failed
                            // request never reaches this point.
                            EventBus.getDefault().post(new ChangeLanguageEventMessage());
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });

    }
}
