/*
 * Shows a native ad pinned to the bottom of a ConstraintLayout container and ties it to a
 * lifecycle this holder observes. The constructor requests the ad LiveData at once. On ON_START
 * the first non-null ad is inflated into a NativeAdView, filled and attached. On ON_STOP
 * observation stops and the view is detached. adView is shared by addAdView, isShowing and
 * onStateChanged, and nothing appears unless the holder is registered as a lifecycle observer.
 */
package com.zennolix.photoprivacy.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.zennolix.photoprivacy.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdManager;

public class NavBottomMeAdmobViewHolder implements LifecycleEventObserver {
    public Context context;
    public ViewGroup container;
    public LiveData<NativeAd> adLiveData;

    public NativeAdView adView;

    public NavBottomMeAdmobViewHolder(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // Requested once per holder; each ON_START observes this same LiveData again.
        this.adLiveData = AdManager.getInstance().loadAd();

    }

    private void addAdView(NativeAd nativeAd) {
        // Only ConstraintLayout works, because the params built below use its bottomToBottom
        // constraint; any other container throws.
        if (container instanceof ConstraintLayout) {
            // Inflating with a null root drops the layout's root params; addView supplies new ones
            // later.
            adView = (NativeAdView) LayoutInflater.from(context)
                    .inflate(R.layout.admob_native_ad_me_layout, null);
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser_name));

            // A null headline does not hide the view; it keeps whatever text the layout gives it.
            // The other asset views are hidden when their asset is null.
            if (adView.getHeadlineView() != null) {
                if (nativeAd.getHeadline() != null) {
                    ((TextView) adView.getHeadlineView())
                            .setText(nativeAd.getHeadline());
                }
            }

            if (adView.getCallToActionView() != null) {
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.GONE);
                } else {
                    adView.getCallToActionView().setVisibility(
                            View.VISIBLE);
                    ((Button) adView.getCallToActionView())
                            .setText(nativeAd.getCallToAction());
                }
            }

            if (adView.getIconView() != null) {
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView())
                            .setImageDrawable(nativeAd.getIcon()
                                    .getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            if (adView.getStarRatingView() != null) {
                // Missing ratings and ratings below 3 are hidden, so 2.5 is hidden and 3.0 is
                // shown.
                if (nativeAd.getStarRating() == null || nativeAd.getStarRating() < 3) {
                    // 3分以下都不要
                    adView.getStarRatingView().setVisibility(View.GONE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }

            if (adView.getAdvertiserView() != null) {
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.GONE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }

            // 点击remove
            adView.findViewById(R.id.ad_view_cancel_desc).setOnClickListener(v -> {
                // The field adView stays set after this removal, but isShowing turns false because
                // the view is no longer a child.
                container.removeView(adView);
            });

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(nativeAd);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With full width, wrap height and this constraint, the ad sits at the bottom of the
            // container.
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            container.addView(adView, layoutParams);

        } else {
            throw new IllegalStateException("not support layout " + container);
        }
    }

    public boolean isShowing() {
        // True only while the current adView is a direct child of the container. It is false after
        // a cancel click or ON_STOP.
        return container != null && (adView != null) && (container.indexOfChild(adView) >= 0);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Clearing first keeps repeated starts from stacking observers.
            // removeObservers(source) removes every observer this owner has on adLiveData.
            adLiveData.removeObservers(source);
            adLiveData.observe(source, nativeAd -> {
                // Removing inside the callback makes it one-shot per start. A LiveData gives a new
                // active observer its latest value, so after a restart the cached ad is added
                // again.
                adLiveData.removeObservers(source);
                // A null ad is ignored and the observer stays removed until the next ON_START.
                if (nativeAd != null) {
                    addAdView(nativeAd);
                }
            });
        } else if (event == Lifecycle.Event.ON_STOP) {
            adLiveData.removeObservers(source);
            container.removeView(adView);
            // Cleared so the next ON_START inflates a fresh view and isShowing reports false.
            adView = null;
        }
    }
}
