package heart.rate.monitor.app.util;

public class ImageUtils {

    /**
     * Mean red value (0–255) of a YUV420SP (NV21) preview frame of the given width. Each pixel's
     * red is Y + 1.402 (V - 128), clamped; NV21 interleaves V then U for every 2x2 block.
     */
    public static int calcRedAverage(byte[] data, int width, int format) {
        if (data == null || width <= 0)
            return 0;
        int frameSize = data.length * 2 / 3;
        int height = frameSize / width;
        if (height <= 0)
            return 0;
        long sum = 0;
        for (int j = 0; j < height; j++) {
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = data[j * width + i] & 0xff;
                int v = data[uvRow + (i & ~1)] & 0xff;
                int r = (int) (y + 1.402f * (v - 128));
                if (r < 0)
                    r = 0;
                else if (r > 255)
                    r = 255;
                sum += r;
            }
        }
        return (int) (sum / ((long) width * height));
    }
}
