/*
 * Holds typed references to the settings-style views of the fragment_me layout: seven groups named
 * about, camouflage, changeUnlock, unlockAll, visitorMode, patternSetting and meAd. Static inflate
 * and bind factories resolve through ViewDataBinding with the fragment_me constant from LayoutRes.
 * FragmentMeBindingImpl passes the 30 located views to the constructor, which stores each one in a
 * final field. The root layout is not a field here; it is held only by the subclass.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.view.UnlockAllTIpsLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * Most groups share one shape: a ConstraintLayout "Layer", an icon image, a name text, a
   * description, and a goto image. unlockAll has no goto view. visitorMode has an edit button in
   * that place, and changeUnlock adds a divider.
   */
  public final AppCompatTextView aboutDes;

  public final AppCompatImageView aboutGoto;

  public final AppCompatImageView aboutIcon;

  public final ConstraintLayout aboutLayer;

  public final AppCompatTextView aboutName;

  public final AppCompatTextView camouflageDes;

  public final AppCompatImageView camouflageGoto;

  public final AppCompatImageView camouflageIcon;

  public final ConstraintLayout camouflageLayer;

  public final AppCompatTextView camouflageName;

  public final AppCompatTextView changeUnlockDes;

  /**
   * Declared as a plain View, because only its position and visibility matter and it has no
   * widget-specific methods in use here.
   */
  public final View changeUnlockDivider;

  public final AppCompatImageView changeUnlockGoto;

  public final AppCompatImageView changeUnlockIcon;

  public final ConstraintLayout changeUnlockLayer;

  public final AppCompatTextView changeUnlockName;

  /**
   * meAd is a ConstraintLayout with no icon, name or description companions.
   */
  public final ConstraintLayout meAd;

  /**
   * Unlike the other description fields, this one is an UnlockAllTIpsLayout rather than a text
   * view, so text-view calls do not apply to it.
   */
  public final UnlockAllTIpsLayout unlockAllDes;

  public final AppCompatImageView unlockAllIcon;

  public final ConstraintLayout unlockAllLayer;

  public final AppCompatTextView unlockAllName;

  public final AppCompatTextView visitorModeDes;

  public final AppCompatImageView visitorModeEditBtn;

  public final AppCompatImageView visitorModeIcon;

  public final ConstraintLayout visitorModeLayer;

  public final AppCompatTextView visitorModeName;

  /**
   * The patternSetting group differs from the rest: it has an arrow image, a text, and a
   * SwitchMaterial for its state instead of an icon and description.
   */
  public final AppCompatImageView patternSettingArrow;

  public final ConstraintLayout patternSettingLayer;

  public final SwitchMaterial patternSettingSwitch;

  public final AppCompatTextView patternSettingText;

  /**
   * Takes 30 views in field order. FragmentMeBindingImpl must pass them in exactly this order,
   * because adjacent parameters share types and a swap would still compile. For example, aboutDes
   * and aboutName are both AppCompatTextView.
   */
  public FragmentMeBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatTextView aboutDes, AppCompatImageView aboutGoto, AppCompatImageView aboutIcon,
      ConstraintLayout aboutLayer, AppCompatTextView aboutName, AppCompatTextView camouflageDes,
      AppCompatImageView camouflageGoto, AppCompatImageView camouflageIcon,
      ConstraintLayout camouflageLayer, AppCompatTextView camouflageName,
      AppCompatTextView changeUnlockDes, View changeUnlockDivider,
      AppCompatImageView changeUnlockGoto, AppCompatImageView changeUnlockIcon,
      ConstraintLayout changeUnlockLayer, AppCompatTextView changeUnlockName, ConstraintLayout meAd,
      UnlockAllTIpsLayout unlockAllDes, AppCompatImageView unlockAllIcon,
      ConstraintLayout unlockAllLayer, AppCompatTextView unlockAllName,
      AppCompatTextView visitorModeDes, AppCompatImageView visitorModeEditBtn,
      AppCompatImageView visitorModeIcon, ConstraintLayout visitorModeLayer,
      AppCompatTextView visitorModeName, AppCompatImageView patternSettingArrow,
      ConstraintLayout patternSettingLayer, SwitchMaterial patternSettingSwitch,
      AppCompatTextView patternSettingText) {
    super(bindingComponent, root, localFieldCount);
    this.aboutDes = aboutDes;
    this.aboutGoto = aboutGoto;
    this.aboutIcon = aboutIcon;
    this.aboutLayer = aboutLayer;
    this.aboutName = aboutName;
    this.camouflageDes = camouflageDes;
    this.camouflageGoto = camouflageGoto;
    this.camouflageIcon = camouflageIcon;
    this.camouflageLayer = camouflageLayer;
    this.camouflageName = camouflageName;
    this.changeUnlockDes = changeUnlockDes;
    this.changeUnlockDivider = changeUnlockDivider;
    this.changeUnlockGoto = changeUnlockGoto;
    this.changeUnlockIcon = changeUnlockIcon;
    this.changeUnlockLayer = changeUnlockLayer;
    this.changeUnlockName = changeUnlockName;
    this.meAd = meAd;
    this.unlockAllDes = unlockAllDes;
    this.unlockAllIcon = unlockAllIcon;
    this.unlockAllLayer = unlockAllLayer;
    this.unlockAllName = unlockAllName;
    this.visitorModeDes = visitorModeDes;
    this.visitorModeEditBtn = visitorModeEditBtn;
    this.visitorModeIcon = visitorModeIcon;
    this.visitorModeLayer = visitorModeLayer;
    this.visitorModeName = visitorModeName;
    this.patternSettingArrow = patternSettingArrow;
    this.patternSettingLayer = patternSettingLayer;
    this.patternSettingSwitch = patternSettingSwitch;
    this.patternSettingText = patternSettingText;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only shapes layout
    // params and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentMeBinding)ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, com.zennolix.photoprivacy.LayoutRes.fragment_me, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentMeBinding)ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, com.zennolix.photoprivacy.LayoutRes.fragment_me, null, false, bindingComponent);
  }

  /**
   * Expects a view inflated from fragment_me, since the lookup is keyed by that layout constant.
   */
  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentMeBinding)ViewDataBinding.<FragmentMeBinding>bind(bindingComponent, view, com.zennolix.photoprivacy.LayoutRes.fragment_me);
  }
}
