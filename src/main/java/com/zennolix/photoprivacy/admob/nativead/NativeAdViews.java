/*
 * Renders a loaded native ad into a container the caller supplies, in one of two layouts: a large
 * one with media, price and store, and a compact list one without them. Both methods follow the
 * same order. Each inflates a view binding and adds its root to the parent, then fills the text
 * and image assets from the ad. Next it hides the assets the ad lacks, maps each asset view onto
 * the NativeAdView, and registers the ad last.
 */
package com.zennolix.photoprivacy.admob.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolix.photoprivacy.databinding.XlAdmobNativeAdBinding;
import com.zennolix.photoprivacy.databinding.XlAdmobNativeListAdBinding;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

public class NativeAdViews {

  /**
   * 显示大原生。
   */
  public static void displayBigNativeAd(final NativeAd nativeAd, final ViewGroup parent,Context context) {
    // The inflater comes from the given context, so the ad view takes that context's theme.
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent, so the root's layout params are supplied by the parent when
    // addView attaches it.
    final XlAdmobNativeAdBinding binding = XlAdmobNativeAdBinding.inflate(inflater);
    final NativeAdView adView = binding.getRoot();

    // Each call appends a new ad view; nothing here removes views already in the parent, so the
    // caller must clear old ads.
    parent.addView(adView);

    // Set other ad assets.
    binding.adAdvertiser.setText(nativeAd.getAdvertiser());
    binding.adBody.setText(nativeAd.getBody());
    binding.adCallToAction.setText(nativeAd.getCallToAction());
    binding.adHeadline.setText(nativeAd.getHeadline());
    binding.adPrice.setText(nativeAd.getPrice());
    binding.adStore.setText(nativeAd.getStore());
    // The drawable is set only when both the image and its drawable exist; otherwise the layout's
    // default image stays.
    if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
      binding.adIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
    }
    // A rating is applied even when negative: a rating of 4.5 shows four and a half stars, while
    // -1 is set but hidden by the visibility check below.
    if (nativeAd.getStarRating() != null) {
      final float star = nativeAd.getStarRating().floatValue();
      if (AppLog.debugEnabled) {
        AppLog.debug("xl_admob_native", "star: " + star);
      }

      binding.adStars.setRating((float) star);
    }

    // Update the visibility of assets.
    // The visibility of an asset must correspond to the presence of its data in the ad.
    binding.adAdvertiser.setVisibility(
        nativeAd.getAdvertiser() == null ? View.INVISIBLE : View.VISIBLE);
    binding.adPrice.setVisibility(nativeAd.getPrice() == null ? View.INVISIBLE : View.VISIBLE);
    binding.adStore.setVisibility(nativeAd.getStore() == null ? View.INVISIBLE : View.VISIBLE);
    // Only a null image hides the icon; an image with a null drawable leaves it visible with the
    // layout's default picture.
    binding.adIcon.setVisibility(nativeAd.getIcon() == null ? View.INVISIBLE : View.VISIBLE);
    binding.adStars.setVisibility(
        nativeAd.getStarRating() == null || nativeAd.getStarRating().floatValue() < 0
            ? View.INVISIBLE
            : View.VISIBLE);

    // Register the  NativeAdView and NativeAd.
    adView.setAdvertiserView(binding.adAdvertiser);
    adView.setBodyView(binding.adBody);
    adView.setCallToActionView(binding.adCallToAction);
    adView.setHeadlineView(binding.adHeadline);
    adView.setPriceView(binding.adPrice);
    adView.setStoreView(binding.adStore);
    adView.setIconView(binding.adIcon);
    adView.setStarRatingView(binding.adStars);
    // Registration comes last, after every asset view is attached. binding.adMedia is passed as the
    // second argument here, while the list layout passes null.
    adView.registerNativeAd(nativeAd, binding.adMedia);
  }




  /**
   * 显示列表用原生。
   */
  public static void displayListNativeAd(final NativeAd nativeAd, final ViewGroup parent, Context context) {
    LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final XlAdmobNativeListAdBinding binding = XlAdmobNativeListAdBinding.inflate(inflater);
    final NativeAdView adView = binding.getRoot();

    parent.addView(adView);

    // Set other ad assets.
    binding.adAdvertiser.setText(nativeAd.getAdvertiser());
    binding.adBody.setText(nativeAd.getBody());
    binding.adCallToAction.setText(nativeAd.getCallToAction());
    binding.adHeadline.setText(nativeAd.getHeadline());
    if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
      binding.adIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
    }
    if (nativeAd.getStarRating() != null) {
      final float star = nativeAd.getStarRating().floatValue();
      if (AppLog.debugEnabled) {
        AppLog.debug("xl_admob_native", "star: " + star);
      }

      binding.adStars.setRating((float) star);
    }

    // Update the visibility of assets.
    // The visibility of an asset must correspond to the presence of its data in the ad.
    binding.adAdvertiser.setVisibility(
            nativeAd.getAdvertiser() == null ? View.INVISIBLE : View.VISIBLE);
    // As in the large layout, the icon is hidden only when the ad has no image at all.
    binding.adIcon.setVisibility(nativeAd.getIcon() == null ? View.INVISIBLE : View.VISIBLE);
    binding.adStars.setVisibility(
            nativeAd.getStarRating() == null || nativeAd.getStarRating().floatValue() < 0
                    ? View.INVISIBLE
                    : View.VISIBLE);

    // Register the  NativeAdView and NativeAd.
    adView.setAdvertiserView(binding.adAdvertiser);
    adView.setBodyView(binding.adBody);
    adView.setCallToActionView(binding.adCallToAction);
    adView.setHeadlineView(binding.adHeadline);
    adView.setIconView(binding.adIcon);
    adView.setStarRatingView(binding.adStars);
    adView.registerNativeAd(nativeAd, null);
  }

}
