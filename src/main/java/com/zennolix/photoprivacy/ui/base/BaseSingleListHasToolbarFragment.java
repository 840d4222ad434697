/*
 * Inflates the shared toolbar-and-list layout through data binding and keeps the binding in a
 * public field for subclasses. After the base class's view setup, it passes the layout's toolbar
 * and the subclass's title to initDefaultToolbar.
 */
package com.zennolix.photoprivacy.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.databinding.FragmentSingleListHasToolbarBinding;

/**
 * Base for list fragments under a plain toolbar. Subclasses give the toolbar title.
 */
public abstract class BaseSingleListHasToolbarFragment<Data> extends BaseSingleListFragment<Data> {

    public FragmentSingleListHasToolbarBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_single_list_has_toolbar, container, false);
        // Tying the binding to the view's lifecycle rather than the fragment's stops
        // LiveData-driven bindings when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is unbound after the base class's teardown. It still refers to the old view
        // until the next onCreateView replaces it.
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDefaultToolbar(binding.toolbar, titleText());
    }

    /**
     * This is read each time a view is created, in onViewCreated.
     */
    public abstract int titleText();
}
