/*
 * Swaps known layout tags for skin-aware view subclasses during inflation and replaces localisable
 * text with the string LanguageManager returns for the same resource id. createView is the entry
 * point and hands every tag to createViewFromFV. For TextView the android:text resource is
 * resolved this way, and for EditText and TextInputLayout the android:hint resource is. Any other
 * tag gives null. themifyContext chooses a themed context from the view's theme attributes.
 */
package com.ld.sport.ui.language.skin

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat

import com.ld.sport.ui.language.LanguageManager

import skin.support.app.SkinLayoutInflater
import skin.support.appcompat.R

class SkinLanguageViewInflater : skin.support.app.SkinLayoutInflater {
    override fun createView(context: Context, name: String?, attrs: AttributeSet): View? {
        // The name is force-unwrapped, so a null tag name throws here instead of reaching the
        // when.
        return createViewFromFV(context, name!!, attrs)
    }

    /**
     * 创建支持换肤的控件，并把 text/hint 资源替换成当前语言的文字
     */
    private fun createViewFromFV(context: Context, name: String, attrs: AttributeSet): View? {
        when (name) {
            "TextView" -> return MySkinCompatTextView(context, attrs).apply {
                // The attribute array holds only android:text, so index 0 is that attribute.
                // getResourceId gives 0 when the text is a literal or missing, and then the text
                // set by the constructor stays.
                val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
                val resId = a.getResourceId(0, 0)
                // Recycled right after the id is read; the TypedArray must not be used after this.
                a.recycle()
                if( resId !=0 ){
                    setText(LanguageManager.getString(resId))
                }
            }
            "View" -> return MySkinCompatView(context, attrs)
            "ImageView" -> return MySkinCompatImageView(context, attrs)
            "LinearLayout" -> return MySkinCompatLinearLayout(context, attrs)
            "com.google.android.material.textfield.TextInputLayout" -> return MySkinMaterialTextInputLayout(context, attrs).apply {
                // Same lookup as for TextView, but for android:hint. Only a hint given as a string
                // resource is re-resolved through LanguageManager.
                val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
                val resId = a.getResourceId(0, 0)
                a.recycle()
                if( resId !=0 ){
                    hint = LanguageManager.getString(resId)
                }
            }
            "EditText" -> return MySkinCompatEditText(context, attrs).apply {
                val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
                val resId = a.getResourceId(0, 0)
                a.recycle()
                if( resId !=0 ){
                    hint = LanguageManager.getString(resId)
                }
            }
            "RelativeLayout" -> return MySkinCompatRelativeLayout(context, attrs)
            "FrameLayout" -> return MySkinCompatFrameLayout(context, attrs)
        }
        // Null means this inflater does not handle the tag.
        return null
    }

    private fun shouldInheritContext(context: Context, parent: ViewParent?): Boolean {
        if (parent == null) {
            // The initial parent is null so just return false
            return false
        }
        if (context is Activity) {
            val windowDecor = context.getWindow().decorView
            var next: ViewParent = parent
            while (next as? View !== windowDecor && next is View && !ViewCompat.isAttachedToWindow((next as? View)!!)) {
                // Walk up the parent chain until the window decor view or an attached ancestor
                next = (next as View).parent
            }
        }
        return false
    }

    /**
     * 检查View的属性中是否指定了Theme, 如果是，则用当前View的Context重新包装成另一个Context并返回，否则返回当前View的Context；
     *
     * @param context        当前View的Context, 一般是[Activity]
     * @param attrs          当前View的属性集
     * @param useAndroidTheme 是否允许使用[android]的Theme
     * @param useAppTheme    是否允许使用app命名空间下的Theme
     */
    private fun themifyContext(context: Context, attrs: AttributeSet, useAndroidTheme: Boolean, useAppTheme: Boolean): Context {
        val a = context.obtainStyledAttributes(attrs, R.styleable.View, 0, 0)
        var themeId = 0
        if (useAndroidTheme) { // 如果支持指定andrid这个namespace下的theme属性，就获取这个theme的id
            themeId = a.getResourceId(0/* index根据R.styleable.View的属性顺序来确定 */, 0)
        }
        // Example: with no android:theme and app:theme set to a style, the first lookup gives 0,
        // so the app:theme id is used.
        if (useAppTheme && themeId == 0) { // 如果支持使用app命名空间下的theme属性，并且没有在andrid的namespace找到，就找这个theme属性
            themeId = a.getResourceId(R.styleable.View_theme, 0)
        }
        a.recycle()
        // Wraps only when a theme was found and the context is not already this wrapper type with
        // the same theme id, so the same theme is not wrapped twice.
        if (themeId != 0 && (context !is ContextThemeWrapper || context.themeResId != themeId)) {
            return ContextThemeWrapper(context, themeId)
        }
        return context
    }
}
