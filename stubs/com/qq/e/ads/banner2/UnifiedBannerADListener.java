package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

// Stand-in for the GDT ad SDK (not served): told what became of a banner ad.
public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
