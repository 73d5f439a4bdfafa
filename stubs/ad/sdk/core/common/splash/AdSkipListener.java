// Stand-in for the splash ad SDK's skip listener (ad.sdk.core.common.splash), which is not served.
package ad.sdk.core.common.splash;

public interface AdSkipListener {
    void skipNextPager();
}
