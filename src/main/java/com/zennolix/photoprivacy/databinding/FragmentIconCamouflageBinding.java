/*
 * Declares the typed view holder for the fragment_icon_camouflage layout. It holds a toolbar and
 * three rows built the same way (computer, compass and level meter), each with a container layer,
 * an icon, a name label and a SwitchMaterial. The constructor stores the thirteen views it is
 * given, so a concrete subclass must find them and pass each one in its matching position. The
 * static inflate and bind methods without a component argument fill in DataBindingUtil's default
 * component and forward to the deprecated overloads.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutRes;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class FragmentIconCamouflageBinding extends ViewDataBinding {
    /**
     * Fields are grouped by row in alphabetical order (compass, computer, level meter, then
     * toolbar), and the constructor parameters follow the same order, which is the order a
     * subclass must match.
     */
    @NonNull
    public final AppCompatImageView compassIconIv;

    @NonNull
    public final ConstraintLayout compassLayer;

    @NonNull
    public final AppCompatTextView compassNameTv;

    @NonNull
    public final SwitchMaterial compassSwitchBtn;

    @NonNull
    public final AppCompatImageView computerIconIv;

    @NonNull
    public final ConstraintLayout computerLayer;

    @NonNull
    public final AppCompatTextView computerNameTv;

    @NonNull
    public final SwitchMaterial computerSwitchBtn;

    @NonNull
    public final AppCompatImageView levelMeterIconIv;

    @NonNull
    public final ConstraintLayout levelMeterLayer;

    @NonNull
    public final AppCompatTextView levelMeterNameTv;

    @NonNull
    public final SwitchMaterial levelMeterSwitchBtn;

    @NonNull
    public final Toolbar toolbar;

    public FragmentIconCamouflageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageView compassIconIv, ConstraintLayout compassLayer,
            AppCompatTextView compassNameTv, SwitchMaterial compassSwitchBtn,
            AppCompatImageView computerIconIv, ConstraintLayout computerLayer,
            AppCompatTextView computerNameTv, SwitchMaterial computerSwitchBtn,
            AppCompatImageView levelMeterIconIv, ConstraintLayout levelMeterLayer,
            AppCompatTextView levelMeterNameTv, SwitchMaterial levelMeterSwitchBtn,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compassIconIv = compassIconIv;
        this.compassLayer = compassLayer;
        this.compassNameTv = compassNameTv;
        this.compassSwitchBtn = compassSwitchBtn;
        this.computerIconIv = computerIconIv;
        this.computerLayer = computerLayer;
        this.computerNameTv = computerNameTv;
        this.computerSwitchBtn = computerSwitchBtn;
        this.levelMeterIconIv = levelMeterIconIv;
        this.levelMeterLayer = levelMeterLayer;
        this.levelMeterNameTv = levelMeterNameTv;
        this.levelMeterSwitchBtn = levelMeterSwitchBtn;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentIconCamouflageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default component; attachToRoot decides
        // whether the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIconCamouflageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view comes back detached and is not added to any
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentIconCamouflageBinding bind(@NonNull View view) {
        // Wraps a view that already holds the inflated layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads accept an explicit component, which may be null. Every inflate path
     * ends in inflateInternal with LayoutRes.fragment_icon_camouflage.
     */
    @NonNull
    @Deprecated
    public static FragmentIconCamouflageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentIconCamouflageBinding>inflateInternal(inflater, LayoutRes.fragment_icon_camouflage, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentIconCamouflageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentIconCamouflageBinding>inflateInternal(inflater, LayoutRes.fragment_icon_camouflage, null, false, component);
    }

    @Deprecated
    public static FragmentIconCamouflageBinding bind(@NonNull View view, @Nullable Object component) {
        // The framework's bind returns a ViewDataBinding, so the result is cast, and the cast
        // works only if the framework created this type's subclass for the layout id.
        return (FragmentIconCamouflageBinding)bind(component, view, LayoutRes.fragment_icon_camouflage);
    }
}
