/*
 * Keeps flags and profile numbers in the no-argument SPUtils instance, with one getter and one
 * setter per key. Every method goes through sp(), so a setter's value is what the matching getter
 * returns, including after a restart. Getters supply a default for a missing key: false for most
 * flags, true for the protocol hint, and 0 for the profile numbers.
 */
package heart.rate.monitor.app.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The user's stored settings and profile, kept in SharedPreferences so they survive a restart.
 */
public class FeatureUtils {

    /**
     * These strings are the stored key names; renaming one makes values saved under the old name
     * unreadable.
     */
    private static final String KEY_VOICE_ON = "voice_on";
    private static final String KEY_VIP = "is_vip";
    private static final String KEY_PROTOCOL_SHOWN = "protocol_shown";
    private static final String KEY_DIRECT_SAVE = "direct_save";
    private static final String KEY_AGE = "age";
    private static final String KEY_SEX = "sex";
    private static final String KEY_WEIGHT = "weight";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_PURCHASE_RECORD = "purchase_record";

    /**
     * Looked up on every call instead of being cached in a field.
     */
    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    public static boolean isVoiceOn() {
        return sp().getBoolean(KEY_VOICE_ON, false);
    }

    public static void setVoiceOn(boolean on) {
        sp().put(KEY_VOICE_ON, on);
    }

    /**
     * Read by CommonUtils.isAdLimited, so storing true here also limits ads.
     */
    public static boolean isVip() {
        return sp().getBoolean(KEY_VIP, false);
    }

    public static void setVip(boolean vip) {
        sp().put(KEY_VIP, vip);
    }

    /** The state dialog's first-time hint: shown until a state has been picked once. */
    public static boolean isProtocolShown() {
        // Defaults to true, so a fresh install reports the hint as due until
        // setProtocolShown(false) is stored.
        return sp().getBoolean(KEY_PROTOCOL_SHOWN, true);
    }

    public static void setProtocolShown(boolean shown) {
        sp().put(KEY_PROTOCOL_SHOWN, shown);
    }

    /** Off until the profile has been given with the first report. */
    public static boolean isDirectSave() {
        return sp().getBoolean(KEY_DIRECT_SAVE, false);
    }

    public static void setDirectSave(boolean directSave) {
        sp().put(KEY_DIRECT_SAVE, directSave);
    }

    /**
     * 0 is the default for a missing key, the same "not given" value that getSex uses.
     */
    public static int getAge() {
        return sp().getInt(KEY_AGE, 0);
    }

    /**
     * Stored as given with no range check; the same holds for sex, weight and height.
     */
    public static void setAge(int age) {
        sp().put(KEY_AGE, age);
    }

    /** 1 male, 2 female, 0 not given. */
    public static int getSex() {
        return sp().getInt(KEY_SEX, 0);
    }

    public static void setSex(int sex) {
        sp().put(KEY_SEX, sex);
    }

    public static int getWeight() {
        return sp().getInt(KEY_WEIGHT, 0);
    }

    public static void setWeight(int weight) {
        sp().put(KEY_WEIGHT, weight);
    }

    public static int getHeight() {
        return sp().getInt(KEY_HEIGHT, 0);
    }

    public static void setHeight(int height) {
        sp().put(KEY_HEIGHT, height);
    }

    /**
     * Overwrites any earlier record string, since only one value is kept under this key.
     */
    public static void setPurchaseRecord(String record) {
        sp().put(KEY_PURCHASE_RECORD, record);
    }
}
