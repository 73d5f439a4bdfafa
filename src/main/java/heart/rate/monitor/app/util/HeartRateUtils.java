package heart.rate.monitor.app.util;

import android.content.Context;

import com.veltatec.pzj.zte.R;

/**
 * Heart-rate bands per measuring state: 1 regular, 2 sleep, 3 after a run, 4 during sport.
 * The bounds match the slow/normal/fast bar of the report, which spans 20..220 bpm.
 * Any other state is treated as regular.
 */
public class HeartRateUtils {

    // {lowest normal rate, highest normal rate} per state
    private static final int[][] NORMAL_RANGE = {
            {60, 100},
            {45, 90},
            {60, 120},
            {90, 160}
    };

    private static int[] range(int state) {
        return state >= 1 && state <= 4 ? NORMAL_RANGE[state - 1] : NORMAL_RANGE[0];
    }

    /** The middle of the state's normal band (rounded half up). */
    public static int getStandardRate(int state) {
        int[] range = range(state);
        return (range[0] + range[1] + 1) / 2;
    }

    /** The top of the state's normal band. */
    public static int getMaxRate(int state) {
        return range(state)[1];
    }

    /** 1 slow, 2 normal, 3 fast; a score on a bound is normal. */
    public static int getRateLevel(int score, int state) {
        int[] range = range(state);
        if (score < range[0])
            return 1;
        if (score > range[1])
            return 3;
        return 2;
    }

    public static String getStateName(Context context, int state) {
        switch (state) {
            case 2:
                return context.getString(R.string.sleep_state);
            case 3:
                return context.getString(R.string.run_state);
            case 4:
                return context.getString(R.string.sport_state);
            default:
                return context.getString(R.string.regular_state);
        }
    }

    public static String getStateTitle(Context context, int state) {
        switch (state) {
            case 2:
                return context.getString(R.string.state_title_sleep);
            case 3:
                return context.getString(R.string.state_title_run);
            case 4:
                return context.getString(R.string.state_title_sport);
            default:
                return context.getString(R.string.state_title_regular);
        }
    }

    public static String getPulseTip(Context context, int state) {
        int[] range = range(state);
        return context.getString(R.string.state_pulse_tip, range[0], range[1]);
    }
}
