/*
 * Declares the typed view holder for the fragment_drive layout. Its ten final fields hold a
 * toolbar, a cloud sync row with its layout, icon, flag, name, state and switch, a divider, the
 * cloudDriveTest view and the root frame. The constructor only stores the views it is handed, so a
 * concrete subclass must look them up and pass them in parameter order. The factory methods
 * without a component argument fill in DataBindingUtil's default component and forward to the
 * deprecated overloads, which give LayoutIds.fragment_drive to the framework to inflate or bind.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutIds;
import com.zennolix.photoprivacy.view.NotClickableSwitchCompat;
import com.zennolix.photoprivacy.view.XlCenterTitleToolbar;

public abstract class FragmentDriveBinding extends ViewDataBinding {
    @NonNull
    public final View cloudDriveTest;

    @NonNull
    public final View cloudSyncDivider;

    @NonNull
    public final AppCompatImageView cloudSyncFlag;

    @NonNull
    public final AppCompatImageView cloudSyncIv;

    @NonNull
    public final ConstraintLayout cloudSyncLayout;

    @NonNull
    public final AppCompatTextView cloudSyncName;

    @NonNull
    public final NotClickableSwitchCompat cloudSyncSc;

    @NonNull
    public final AppCompatTextView cloudSyncState;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final XlCenterTitleToolbar xlDriveToolbar;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable fields the binding can
     * track. Each view argument is stored without a check, so it must sit in the position of its
     * field.
     */
    public FragmentDriveBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View cloudDriveTest, View cloudSyncDivider, AppCompatImageView cloudSyncFlag,
            AppCompatImageView cloudSyncIv, ConstraintLayout cloudSyncLayout,
            AppCompatTextView cloudSyncName, NotClickableSwitchCompat cloudSyncSc,
            AppCompatTextView cloudSyncState, FrameLayout rootFrame,
            XlCenterTitleToolbar xlDriveToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cloudDriveTest = cloudDriveTest;
        this.cloudSyncDivider = cloudSyncDivider;
        this.cloudSyncFlag = cloudSyncFlag;
        this.cloudSyncIv = cloudSyncIv;
        this.cloudSyncLayout = cloudSyncLayout;
        this.cloudSyncName = cloudSyncName;
        this.cloudSyncSc = cloudSyncSc;
        this.cloudSyncState = cloudSyncState;
        this.rootFrame = rootFrame;
        this.xlDriveToolbar = xlDriveToolbar;
    }

    @NonNull
    public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to a view tree that was already inflated from fragment_drive instead of inflating a
     * new one.
     */
    public static FragmentDriveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by id into root, attaches it only when attachToRoot
        // is true, and returns the binding the framework creates for it.
        return ViewDataBinding.<FragmentDriveBinding>inflateInternal(inflater, LayoutIds.fragment_drive, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated view comes back detached, and
        // attaching it is left to the caller.
        return ViewDataBinding.<FragmentDriveBinding>inflateInternal(inflater, LayoutIds.fragment_drive, null, false, component);
    }

    @Deprecated
    public static FragmentDriveBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDriveBinding)bind(component, view, LayoutIds.fragment_drive);
    }
}
