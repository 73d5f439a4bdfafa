// Stand-in for the ad library's reward video callback (com.bfy.adlibrary), which is not served.
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isSucceed);

    void onErrorRewardVideo(boolean isSucceed, String ad_json, int code, boolean exist);

    void onGetReward(boolean is_Verify, int amount, String name, int code, String msg);

    void onCloseRewardVideo(boolean isSuccess);
}
