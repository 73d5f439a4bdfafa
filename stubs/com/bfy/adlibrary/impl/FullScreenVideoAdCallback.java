// Stand-in for the ad library's full-screen video callback (com.bfy.adlibrary), which is not served.
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void error(boolean isSucceed, String ad_json, int code);

    void OnClose();
}
