/*
 * Converts design-px sizes to screen px and applies them to views. init reads the screen size
 * once, taking width as the shorter side and height as the longer, so results do not change with
 * orientation. It also reads the design size from application meta-data. auto scales layout size,
 * margins and padding, and autoTextSize scales a TextView's text size. Each kind of scaling sets
 * its own view tag first, so repeated calls on one view are ignored; with no positive design
 * dimension, conversion returns its input unchanged.
 */
package gnnt.MEBS.AutoLayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.AutoLayout.R;

/**
 * Scales sizes given in design px to the screen: a width-wise value by screenWidth/designWidth, a
 * height-wise value (and text size) by screenHeight/designHeight. The design size comes from the
 * manifest meta-data "design_width" and "design_height"; while they are not declared every value
 * is kept as it is. A scaled view is tagged (R.id.id_tag_autolayout_*) so it is never scaled twice.
 */
public class AutoUtils {

    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";

    /**
     * Set after the first init with a non-null context, even when the package lookup fails, so the
     * design size is never read again.
     */
    private static boolean sInit;
    private static int sDesignWidth;
    private static int sDesignHeight;
    private static int sScreenWidth;
    private static int sScreenHeight;

    /** Reads the design size and screen size once. */
    public static synchronized void init(Context context) {
        if (sInit || context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1920x1080 landscape display gives screen width 1080 and screen height 1920.
        sScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        sScreenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // A missing key leaves 0, which turns off scaling along that axis.
                sDesignWidth = metaData.getInt(KEY_DESIGN_WIDTH, 0);
                sDesignHeight = metaData.getInt(KEY_DESIGN_HEIGHT, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sInit = true;
    }

    /** Scales the view's px width/height, margins and padding. */
    public static void auto(View view) {
        if (view == null) {
            return;
        }
        init(view.getContext());
        autoSize(view);
        autoMargin(view);
        autoPadding(view);
    }

    public static void autoTextSize(View view) {
        // Only TextViews are scaled, and only once. The tag is set before the design-height check,
        // so a view met while no design height is known is also skipped on later calls.
        if (!(view instanceof TextView) || view.getTag(R.id.id_tag_autolayout_textsize) != null) {
            return;
        }
        init(view.getContext());
        view.setTag(R.id.id_tag_autolayout_textsize, Boolean.TRUE);
        if (sDesignHeight <= 0 || sScreenHeight <= 0) {
            return;
        }
        TextView textView = (TextView) view;
        // getTextSize is in px and is truncated to int before scaling; with design height 1280 on
        // a 1920 px tall screen, 28 px becomes 28*1920/1280 = 42.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPercentHeightSize((int) textView.getTextSize()));
    }

    private static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null || view.getTag(R.id.id_tag_autolayout_size) != null) {
            return;
        }
        // The tag is set even when neither dimension is positive, so no later call rescales these
        // params.
        view.setTag(R.id.id_tag_autolayout_size, Boolean.TRUE);
        // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
        if (lp.width > 0) {
            lp.width = getPercentWidthSize(lp.width);
        }
        if (lp.height > 0) {
            lp.height = getPercentHeightSize(lp.height);
        }
        view.setLayoutParams(lp);
    }

    private static void autoMargin(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
                || view.getTag(R.id.id_tag_autolayout_margin) != null) {
            return;
        }
        view.setTag(R.id.id_tag_autolayout_margin, Boolean.TRUE);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Horizontal margins use the width ratio and vertical margins the height ratio; negative
        // margins are scaled the same way.
        lp.leftMargin = getPercentWidthSize(lp.leftMargin);
        lp.rightMargin = getPercentWidthSize(lp.rightMargin);
        lp.topMargin = getPercentHeightSize(lp.topMargin);
        lp.bottomMargin = getPercentHeightSize(lp.bottomMargin);
        view.setLayoutParams(lp);
    }

    private static void autoPadding(View view) {
        if (view.getTag(R.id.id_tag_autolayout_padding) != null) {
            return;
        }
        view.setTag(R.id.id_tag_autolayout_padding, Boolean.TRUE);
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
    }

    public static int getPercentWidthSize(int designPx) {
        if (sDesignWidth <= 0 || sScreenWidth <= 0) {
            return designPx;
        }
        // The product is taken in long so large values cannot overflow before the division, and
        // the result truncates: 100 design px at design width 720 on a 1080 px wide screen gives
        // 150, and 101 gives 151.
        return (int) ((long) designPx * sScreenWidth / sDesignWidth);
    }

    public static int getPercentHeightSize(int designPx) {
        if (sDesignHeight <= 0 || sScreenHeight <= 0) {
            return designPx;
        }
        return (int) ((long) designPx * sScreenHeight / sDesignHeight);
    }
}
