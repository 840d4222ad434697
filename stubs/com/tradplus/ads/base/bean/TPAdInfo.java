// Stand-in for the TradPlus ads SDK (com.tradplus.ads), which no Maven registry serves. It loads
// and shows no ad; written from the project's calls only.
// What the SDK tells about a shown ad; the stand-in shows none, so it carries nothing.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
}
