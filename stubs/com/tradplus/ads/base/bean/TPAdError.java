// Stand-in for the TradPlus ads SDK (com.tradplus.ads), which no Maven registry serves. It loads
// and shows no ad; written from the project's calls only.
// Why an ad did not load or show.
package com.tradplus.ads.base.bean;

public class TPAdError {
    public final String errorMsg;

    public TPAdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "TPAdError: " + errorMsg;
    }
}
