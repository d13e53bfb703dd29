// Stand-in for skin-support's appcompat R: the View styleable it shares with androidx.appcompat, same values.
package skin.support.appcompat;

public final class R {
    public static final class styleable {
        public static final int[] View = androidx.appcompat.R.styleable.View;
        public static final int View_theme = androidx.appcompat.R.styleable.View_theme;
    }
}
