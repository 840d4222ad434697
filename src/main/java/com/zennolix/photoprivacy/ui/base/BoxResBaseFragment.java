/*
 * Inflates a screen holding a toolbar, a list and a floating action button, and ties the layout's
 * binding to the view lifecycle. It then sets the toolbar title and the button's tint, icon and
 * click handler. Subclasses supply the title through titleText and the click action through
 * onFloatingButtonClick. onFloatingButtonClick runs only when lifecycleCanUse returns true. The
 * binding field is set in onCreateView, and onViewCreated and subclasses read it after that.
 */
package com.zennolix.photoprivacy.ui.base;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.databinding.FragmentSingleListHasToolbarFloatingBinding;

public abstract class BoxResBaseFragment<Data> extends BaseSingleListFragment<Data> {

    public FragmentSingleListHasToolbarFloatingBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_single_list_has_toolbar_floating, container, false);
        // Making the view lifecycle owner the binding's owner lets LiveData expressions in the
        // layout update only while this view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDefaultToolbar(binding.toolbar, titleText());

        ViewCompat.setBackgroundTintList(binding.floatingActionButton, ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.color_primary, null)));
        binding.floatingActionButton.setSupportImageTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.white, null)));
        binding.floatingActionButton.setImageResource(R.drawable.ic_addtion_white);
        binding.floatingActionButton.setOnClickListener(v -> {
            if (lifecycleCanUse()) {
                onFloatingButtonClick();
            }
        });
    }

    /**
     * Runs on a floating button tap, and only when lifecycleCanUse is true.
     */
    public abstract void onFloatingButtonClick();

    /**
     * Passed to initDefaultToolbar as the toolbar title.
     */
    public abstract int titleText();

}
