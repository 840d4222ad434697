/*
 * Provides one shared native-ad manager that overrides only the ad unit id; the instance is built
 * when the nested Holder class is first initialized, as on the first getInstance call.
 */
package com.zennolix.photoprivacy.admob.nativead;

public class AdmobNativeAdUnit extends BaseNativeAdManager {

  private AdmobNativeAdUnit() {

  }

  public static AdmobNativeAdUnit getInstance() {
    return Holder.getInstance();
  }

  @Override
  public String unitId() {
    return "ca-app-pub-0000000000000000/0000000000";
  }

  public static class Holder {
    public final static AdmobNativeAdUnit INSTANCE = new AdmobNativeAdUnit();

    private Holder() {
    }

    public static AdmobNativeAdUnit getInstance() {
      return INSTANCE;
    }
  }
}
