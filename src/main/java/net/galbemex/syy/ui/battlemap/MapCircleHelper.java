package net.galbemex.syy.ui.battlemap;

public class MapCircleHelper {
    private int max = 1000;
    /**
     * Each step doubles the previous one, from 10 up to 320.
     */
    private int[] circle_point = {10,20,40,80,160,320};

    public MapCircleHelper() {

    }

    public static void getSizeCircle() {

    }
}
