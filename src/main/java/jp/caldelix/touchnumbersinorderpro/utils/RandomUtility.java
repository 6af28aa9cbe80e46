package jp.caldelix.touchnumbersinorderpro.utils;

import java.util.Random;

public class RandomUtility {

    private static final Random RANDOM = new Random();

    /**
     * Gives a uniformly random number from 0 to max, both included.
     */
    public static int getRandomNumberFrom0(int max) {
        return RANDOM.nextInt(max + 1);
    }
}
