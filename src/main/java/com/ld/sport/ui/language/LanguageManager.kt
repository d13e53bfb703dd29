/*
 * Supplies UI text from a JSON object of translations and falls back to the app's string
 * resources. It also puts that text into views as layouts inflate. init must run before any
 * lookup, because the context is lateinit. initJsonObject can be called later and switches later
 * lookups to the JSON values. Both getString overloads look up by resource entry name.
 */
package com.ld.sport.ui.language

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat

import com.ld.sport.R

import org.json.JSONException
import org.json.JSONObject

object LanguageManager {
    /**
     * Translations keyed by string resource entry name. When this is null or empty, every lookup
     * uses resources.
     */
    var mJsonObject: JSONObject? = null
    lateinit var mContext: Context

    fun init(context: Context) {
        mContext = context
    }

    fun initJsonObject(mJsonObject: JSONObject) {
        this.mJsonObject = mJsonObject
    }

    //根据id获取name
    fun getKeyName(id: Int): String {
        return mContext.resources.getResourceEntryName(id)
    }

    /**
     * The lookup goes in this order. If there is no JSON or it is empty, the resource is used. If
     * the key is present, its JSON value is returned. A missing key or a JSONException falls back
     * to the resource of that name. If no string resource has that name, getIdentifier gives 0 and
     * getString throws Resources.NotFoundException.
     */
    fun getString(keyName: String): String {
        var text = ""
        if (mJsonObject == null || mJsonObject!!.length() == 0) {
            text = mContext.getString(mContext.resources.getIdentifier(keyName, "string", mContext.packageName))
            return text
        }
        try {
            if (mJsonObject!!.has(keyName)) {
                text= mJsonObject!!.getString(keyName)
                return text
            } else {
                text=  mContext.getString(mContext.resources.getIdentifier(keyName, "string", mContext.packageName))
                return text
            }
        } catch (e: JSONException) {
        }
        text= mContext.getString(mContext.resources.getIdentifier(keyName, "string", mContext.packageName))
        return text
    }

    /**
     * Turns the id into its entry name, then does the same lookup as the name overload. So a JSON
     * key "language_change" overrides R.string.language_change.
     */
    fun getString(id: Int): String {
        var text = ""
        if (id == R.string.reservation) {
            getKeyName(id)
        }
        val keyName = getKeyName(id)
        if (mJsonObject == null || mJsonObject!!.length() == 0) {
            text = mContext.getString(mContext.resources.getIdentifier(keyName, "string", mContext.packageName))
            return text
        }
        try {
            if (mJsonObject!!.has(keyName)) {
               text= mJsonObject!!.getString(keyName)
                return text
            } else {
               text= mContext.getString(mContext.resources.getIdentifier(keyName, "string", mContext.packageName))
                return text
            }
        } catch (e: JSONException) {
        }
        text= mContext.getString(mContext.resources.getIdentifier(keyName, "string", mContext.packageName))
        return text
    }

    /**
     * A LayoutInflater accepts its factory only once, so this must run on an inflater that has
     * none set yet.
     */
    fun setFactory2(layoutInflater: LayoutInflater) {
        LayoutInflaterCompat.setFactory2(
            layoutInflater,
            object : LayoutInflater.Factory2 {
                override fun onCreateView(
                    parent: View?,
                    name: String,
                    context: Context,
                    attrs: AttributeSet
                ): View? {
                    val inflater = LayoutInflater.from(context)
                    // The activity comes from the parent's context, or from the inflating context
                    // for a root view. Without an AppCompatActivity the factory returns null, and
                    // the inflater creates the view itself.
                    val appCompatActivity =
                        if (parent == null) {
                            if (context is AppCompatActivity) {
                                context
                            } else {
                                null
                            }
                        } else {
                            if (parent.context is AppCompatActivity) {
                                parent.context as AppCompatActivity
                            } else {
                                null
                            }
                        }
                    if (appCompatActivity == null) return null
                    val delegate = appCompatActivity.delegate
                    val typedArray = context.obtainStyledAttributes(
                        attrs,
                        intArrayOf(android.R.attr.text)
                    )
                    // This is 0 when android:text is absent or is a literal rather than a resource
                    // reference. Such views keep their text.
                    val textId = typedArray.getResourceId(0, 0)
                    typedArray.recycle()
                    var view = delegate.createView(parent, name, context, attrs)
                    // A dot after the first character marks a fully qualified class name, which
                    // createView with a null prefix requires. A missing class is logged, and the
                    // view stays null.
                    if (view == null && name.indexOf('.', 0) > 0) {
                        try {
                            view = inflater.createView(name, null, attrs)
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    if (view is TextView) {
                        val id = textId
                        if (id != 0) {
                            // Replaces the text the widget read from attrs with the translated or
                            // resource string.
                            view.text = getString(id)
                        }
                    }
                    return view
                }

                // The older overload declines every view, so text is replaced only through the
                // parent-aware overload.
                override fun onCreateView(
                    name: String,
                    context: Context,
                    attrs: AttributeSet
                ): View? {
                    return null
                }
            }
        )
    }

    fun replaceViewLanguage(viewGroup: ViewGroup) {
    }

}
