/*
 * Static helpers that build views in code with no layout XML. dp turns density-independent units
 * into pixels from the display density, and the other helpers use it for padding, margins, corner
 * radius and gap height. column together with wrap or wrapM gives vertical containers and
 * full-width, content-height params that callers pass to addView.
 */
package dev.pages.streakday.twa;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Ui {

    private Ui() {}

    public static float dp(Activity a, float v) {
        return v * a.getResources().getDisplayMetrics().density;
    }

    public static LinearLayout column(Activity a) {
        LinearLayout l = new LinearLayout(a);
        l.setOrientation(LinearLayout.VERTICAL);
        return l;
    }

    public static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams wrapM(Activity a, int vdp) {
        LinearLayout.LayoutParams lp = wrap();
        // vdp is the left and right margin in dp, and half of it goes above and below. For
        // example, vdp 6 at density 2 gives 12 px at the sides and 6 px at top and bottom; the int
        // cast truncates fractions.
        int v = (int) dp(a, vdp); lp.setMargins(v, v / 2, v, v / 2);
        return lp;
    }

    public static TextView tv(Activity a, String s, float sizeSp, int color, boolean bold) {
        TextView t = new TextView(a);
        t.setText(s);
        // The single-argument setTextSize reads the value as scaled pixels, so text follows the
        // user's font size setting.
        t.setTextSize(sizeSp);
        t.setTextColor(color);
        if (bold) t.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        return t;
    }

    public static Button btn(Activity a, String text, int bg, int fg) {
        Button b = new Button(a);
        b.setText(text);
        b.setTextColor(fg);
        b.setTextSize(15);
        b.setAllCaps(false);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bg);
        // The 10 dp corner radius is converted to pixels like the padding, so the rounding looks
        // the same across densities.
        gd.setCornerRadius(dp(a, 10));
        b.setBackground(gd);
        b.setPadding((int) dp(a, 14), (int) dp(a, 10), (int) dp(a, 14), (int) dp(a, 10));
        return b;
    }

    public static View gap(Activity a, int hdp) {
        View v = new View(a);
        v.setLayoutParams(new LinearLayout.LayoutParams(1, (int) dp(a, hdp)));
        return v;
    }

    public static void center(TextView t) { t.setGravity(Gravity.CENTER); }

    public static int col(String hex) { return android.graphics.Color.parseColor(hex); }
}
