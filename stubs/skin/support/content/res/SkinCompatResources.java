// Stand-in for skin-support's SkinCompatResources: resolves a colour resource (no skin packs here, so the app's own value).
package skin.support.content.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
