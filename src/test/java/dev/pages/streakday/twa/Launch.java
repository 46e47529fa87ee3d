/*
 * The start: launches MainActivity under Robolectric, the host here, as Android would, and prints
 * what its content shows, the text of each view in order (a field's hint in brackets), the bottom
 * banner holder included. Not a test; the README gives the command that runs it.
 */
package dev.pages.streakday.twa;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        System.out.println(screen(Robolectric.setupActivity(MainActivity.class)));
    }

    static String screen(Activity a) {
        StringBuilder out = new StringBuilder();
        collect(a.findViewById(android.R.id.content), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            out.append(t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
