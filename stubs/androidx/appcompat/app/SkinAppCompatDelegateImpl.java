// Stand-in for skin-support's SkinAppCompatDelegateImpl: the activity's AppCompat delegate, made once per activity,
// which lets the inflaters added to SkinCompatManager make a layout's views before AppCompat does.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import skin.support.SkinCompatManager;
import skin.support.app.SkinLayoutInflater;

public class SkinAppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> DELEGATES = new HashMap<>();

    public static synchronized AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = DELEGATES.get(activity);
        if (delegate == null) {
            // Destroyed activities stay in this strongly held map until the next new delegate
            // prunes them here, unlike skin-support, whose map holds its activity keys weakly.
            DELEGATES.keySet().removeIf(Activity::isDestroyed);
            delegate = new AppCompatDelegateImpl(activity, callback) {
                @Override
                public View createView(View parent, String name, Context context, AttributeSet attrs) {
                    for (SkinLayoutInflater inflater : SkinCompatManager.getInstance().getInflaters()) {
                        View view = inflater.createView(context, name, attrs);
                        if (view != null) return view;
                    }
                    return super.createView(parent, name, context, attrs);
                }
            };
            DELEGATES.put(activity, delegate);
        }
        return delegate;
    }
}
