// Stand-in for skin-support's SkinCompatManager: holds the layout inflaters the app adds, which the activities'
// SkinAppCompatDelegateImpl asks first for each view of an inflated layout (no skin packs here).
package skin.support;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import skin.support.app.SkinLayoutInflater;

public final class SkinCompatManager {
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private final List<SkinLayoutInflater> inflaters = new CopyOnWriteArrayList<>();

    public static SkinCompatManager withoutActivity(Application application) {
        return INSTANCE;
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }
}
