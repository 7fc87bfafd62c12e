/*
 * Returns a view's absolute x or y position on the screen, each helper making its own
 * getLocationOnScreen call.
 */
package net.galbemex.syy.widget.draglist;

import android.view.View;

/**
 * View 在屏幕上的位置
 */
public class ViewUtil {

    private ViewUtil() {
    }

    public static int getX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int getY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
