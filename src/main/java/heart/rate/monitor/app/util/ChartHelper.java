package heart.rate.monitor.app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

/**
 * Feeds the heart-rate trace to the LineChart: live points while measuring, the saved trace in the report.
 */
public class ChartHelper {

    private static final int VISIBLE_POINTS = 100;

    private final Context context;
    private final LineChart lineChart;

    public ChartHelper(Context context, LineChart lineChart) {
        this.context = context;
        this.lineChart = lineChart;
    }

    public void initChart() {
        lineChart.setLineColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
        lineChart.clear();
    }

    /** Appends a live point; the chart keeps the latest VISIBLE_POINTS. */
    public void addEntry(int value) {
        lineChart.setMaxCount(VISIBLE_POINTS);
        lineChart.addValue(value);
    }

    /** Shows a whole saved trace. */
    public void setData(List<Integer> values) {
        lineChart.setMaxCount(0);
        lineChart.setValues(values);
    }
}
