/*
 * Stores one heart-rate record as a Realm object and lets it cross component boundaries as a
 * Parcelable. The record holds a timestamp, a date, score, beats, state, age, sex, height, weight,
 * a chart data string and eight boolean flags. writeToParcel and the Parcel constructor move all
 * 18 fields in one fixed order through the realmGet$/realmSet$ accessors, and CREATOR rebuilds
 * objects from that stream.
 */
package com.veltatec.pzj.zte.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class HeartRateEntity extends RealmObject implements Parcelable {
    public long dateTime;//记录时间
    public String date;//记录日期
    public int score;//score
    public String beats;
    public int state;//状态
    public boolean isVip;//是否是VIP
    public int age;//年龄
    public int sex;//性别
    public int height; //身高
    public int weight;//体重
    public String chartData;//心跳数据

    public boolean isWatchBloodAd;//血压广告
    public boolean isWatchLungAd;//肺功广告
    public boolean isWatchFatAd;//脂肪广告
    public boolean isWatchMetabolizeAd;//代谢广告
    public boolean isWatchPressureAd;//心脏压力广告
    public boolean isWatchOtherAd;
    public boolean isWatchChartAd;

    /**
     * Realm needs a public no-argument constructor to create instances itself; every field keeps
     * its Java default here.
     */
    public HeartRateEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, string, int, string, int, flag byte,
     * four ints, string, then seven flag bytes. A field added on one side only shifts every later
     * read and corrupts the values.
     */
    public HeartRateEntity(Parcel in) {
        realmSet$dateTime(in.readLong());
        realmSet$date(in.readString());
        realmSet$score(in.readInt());
        realmSet$beats(in.readString());
        realmSet$state(in.readInt());
        // Booleans travel as one byte, and any non-zero byte reads as true, matching the 1 or 0
        // written.
        realmSet$isVip(in.readByte() != 0);
        realmSet$age(in.readInt());
        realmSet$sex(in.readInt());
        realmSet$height(in.readInt());
        realmSet$weight(in.readInt());
        realmSet$chartData(in.readString());
        realmSet$isWatchBloodAd(in.readByte() != 0);
        realmSet$isWatchLungAd(in.readByte() != 0);
        realmSet$isWatchFatAd(in.readByte() != 0);
        realmSet$isWatchMetabolizeAd(in.readByte() != 0);
        realmSet$isWatchPressureAd(in.readByte() != 0);
        realmSet$isWatchOtherAd(in.readByte() != 0);
        realmSet$isWatchChartAd(in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$dateTime());
        // Parcel's string methods carry null through, so date, beats and chartData can round-trip
        // as null.
        dest.writeString(realmGet$date());
        dest.writeInt(realmGet$score());
        dest.writeString(realmGet$beats());
        dest.writeInt(realmGet$state());
        dest.writeByte((byte) (realmGet$isVip() ? 1 : 0));
        dest.writeInt(realmGet$age());
        dest.writeInt(realmGet$sex());
        dest.writeInt(realmGet$height());
        dest.writeInt(realmGet$weight());
        dest.writeString(realmGet$chartData());
        dest.writeByte((byte) (realmGet$isWatchBloodAd() ? 1 : 0));
        dest.writeByte((byte) (realmGet$isWatchLungAd() ? 1 : 0));
        dest.writeByte((byte) (realmGet$isWatchFatAd() ? 1 : 0));
        dest.writeByte((byte) (realmGet$isWatchMetabolizeAd() ? 1 : 0));
        dest.writeByte((byte) (realmGet$isWatchPressureAd() ? 1 : 0));
        dest.writeByte((byte) (realmGet$isWatchOtherAd() ? 1 : 0));
        dest.writeByte((byte) (realmGet$isWatchChartAd() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are in the parcelled contents.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild objects from a parcel; newArray
     * returns an array of the requested size holding only nulls.
     */
    public static final Creator<HeartRateEntity> CREATOR = new Creator<HeartRateEntity>() {
        @Override
        public HeartRateEntity createFromParcel(Parcel in) {
            return new HeartRateEntity(in);
        }

        @Override
        public HeartRateEntity[] newArray(int size) {
            return new HeartRateEntity[size];
        }
    };

    /**
     * Each pair reads or writes its same-named field with no check, so setters accept any value,
     * including null for strings.
     */
    public long realmGet$dateTime() {
        return dateTime;
    }

    public void realmSet$dateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String realmGet$date() {
        return date;
    }

    public void realmSet$date(String date) {
        this.date = date;
    }

    public int realmGet$score() {
        return score;
    }

    public void realmSet$score(int score) {
        this.score = score;
    }

    public String realmGet$beats() {
        return beats;
    }

    public void realmSet$beats(String beats) {
        this.beats = beats;
    }

    public int realmGet$state() {
        return state;
    }

    public void realmSet$state(int state) {
        this.state = state;
    }

    public boolean realmGet$isVip() {
        return isVip;
    }

    public void realmSet$isVip(boolean vip) {
        isVip = vip;
    }


    public int realmGet$age() {
        return age;
    }

    public void realmSet$age(int age) {
        this.age = age;
    }

    public int realmGet$sex() {
        return sex;
    }

    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    public int realmGet$height() {
        return height;
    }

    public void realmSet$height(int height) {
        this.height = height;
    }

    public int realmGet$weight() {
        return weight;
    }

    public void realmSet$weight(int weight) {
        this.weight = weight;
    }

    public String realmGet$chartData() {
        return chartData;
    }

    public void realmSet$chartData(String chartData) {
        this.chartData = chartData;
    }

    public boolean realmGet$isWatchBloodAd() {
        return isWatchBloodAd;
    }

    public void realmSet$isWatchBloodAd(boolean watchBloodAd) {
        isWatchBloodAd = watchBloodAd;
    }

    public boolean realmGet$isWatchLungAd() {
        return isWatchLungAd;
    }

    public void realmSet$isWatchLungAd(boolean watchLungAd) {
        isWatchLungAd = watchLungAd;
    }

    public boolean realmGet$isWatchFatAd() {
        return isWatchFatAd;
    }

    public void realmSet$isWatchFatAd(boolean watchFatAd) {
        isWatchFatAd = watchFatAd;
    }

    public boolean realmGet$isWatchMetabolizeAd() {
        return isWatchMetabolizeAd;
    }

    public void realmSet$isWatchMetabolizeAd(boolean watchMetabolizeAd) {
        isWatchMetabolizeAd = watchMetabolizeAd;
    }

    public boolean realmGet$isWatchPressureAd() {
        return isWatchPressureAd;
    }

    public void realmSet$isWatchPressureAd(boolean watchPressureAd) {
        isWatchPressureAd = watchPressureAd;
    }

    public boolean realmGet$isWatchOtherAd() {
        return isWatchOtherAd;
    }

    public void realmSet$isWatchOtherAd(boolean watchOtherAd) {
        isWatchOtherAd = watchOtherAd;
    }

    public boolean realmGet$isWatchChartAd() {
        return isWatchChartAd;
    }

    public void realmSet$isWatchChartAd(boolean watchChartAd) {
        isWatchChartAd = watchChartAd;
    }
}
