/*
 * Shows a full-screen dialog that lists engineering-mode items loaded for a code passed in through
 * the fragment arguments. safeShow builds the fragment via newInstance, which stores the code
 * under the "input" key. onViewCreated reads that code back and hands it to a view model created
 * through its factory. The view model's LiveData drives the base class's waiting calls, and
 * setOrUpdateAdapter, the base list hook, submits lists to one reused adapter. Tapping an item's
 * expand control calls back into the view model, whose rebuilt list arrives at the same observer.
 */
package com.zennolix.photoprivacy.enmd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.base.ListItem;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.data.CountryChecker;
import com.zennolix.photoprivacy.databinding.FragmentEnModeBinding;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.base.BaseSingleListDialogFragment;

import java.util.List;
import java.util.Locale;

public class EngineeringModeFragment extends BaseSingleListDialogFragment<ListItem> {
    /**
     * Set in onCreateView and unbound in onDestroyView, so it is null before the view exists.
     */
    public FragmentEnModeBinding binding;
    public EnModeListAdapter listAdapter;
    public EngineeringModeViewModel viewModel;

    /**
     * Creates the adapter on the first call and keeps it, so every list goes through one instance.
     * Its expand override first lets the adapter handle the click, then asks the view model to
     * rebuild the list with that item toggled.
     */
    private void initVideoAdapterAndSubmitList(RecyclerView recyclerView, List<ListItem> data) {
        if (null == listAdapter) {
            listAdapter = new EnModeListAdapter(getContext()) {
                @Override
                public void onExpandClick(ListItem t) {
                    super.onExpandClick(t);
                    viewModel.expand(t);
                }
            };
        }
        // Setting the same adapter again would make RecyclerView drop and rebind its views, so it
        // is attached only when not already in place.
        if (recyclerView.getAdapter() != listAdapter) {
            recyclerView.setAdapter(listAdapter);
        }
        listAdapter.submitList(data);
    }

    private void installToolbar() {
        // The 16 dp end padding goes on the left in right-to-left locales and on the right
        // otherwise.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            binding.toolbar.setPadding(DisplayUtils.dip2px(16.0f), 0, 0, 0);
        } else {
            binding.toolbar.setPadding(0, 0, DisplayUtils.dip2px(16.0f), 0);
        }

        binding.toolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_secondary, null));
        binding.toolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        binding.toolbar.setNavigationIcon(R.drawable.svg_ic_back);
        binding.toolbar.setNavigationOnClickListener(v -> safeDismiss());
        // The title is the app name followed by the server-requested country code in parentheses.
        binding.toolbar.setTitle(String.format("%s(%s)", getString(R.string.app_name), CountryChecker.getServerRequestedCountryCode()));
    }

    public static EngineeringModeFragment newInstance(String magicCode) {
        EngineeringModeFragment fragment = new EngineeringModeFragment();
        Bundle bundle = new Bundle();
        // The key "input" must match the one read in onViewCreated.
        bundle.putString("input", magicCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void safeShow(FragmentActivity activity, String magicCode) {
        // showNow commits at once; any Throwable it raises is caught and dropped, so the caller
        // carries on and no dialog appears.
        try {
            newInstance(magicCode)
                    .showNow(activity.getSupportFragmentManager(),
                            "xl_engineer_mode");
        } catch (Throwable t) {
            //NO-OPT
        }
    }

    @Override
    public RecyclerView myRecyclerView() {
        return binding.recyclerList;
    }

    @Override
    public boolean isGridModel() {
        // The list is linear, so the grid span count and item decoration that follow return zero
        // and null.
        return false;
    }

    @Override
    public int getGridLayoutManagerSpanCount() {
        return 0;
    }

    @Override
    public RecyclerView.ItemDecoration getGridItemDecoration() {
        return null;
    }

    @Override
    public int getContentNullDrawableId() {
        return 0;
    }

    @Override
    public CharSequence getContentNullString() {
        return null;
    }

    @Override
    public void setOrUpdateAdapter(RecyclerView recyclerView, List<ListItem> data, int type, String clickKey) {
        // The type and click key are ignored; every call just submits the data to the shared
        // adapter.
        initVideoAdapterAndSubmitList(recyclerView, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Full);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here because the fragment manager adds the
        // root view itself. Setting the lifecycle owner lets LiveData bound in the layout follow
        // this fragment.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_en_mode, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the observers registered with the view lifecycle owner before the binding is
        // released.
        viewModel.getAllData().removeObservers(getViewLifecycleOwner());
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        installToolbar();
        String magicCode = getArguments().getString("input");
        // The view model is scoped to this fragment, so it and its loaded data survive view
        // recreation but end with the fragment.
        viewModel = new ViewModelProvider(this,
                new EngineeringModeViewModel.MyFactory(getActivity().getApplication(), magicCode)
        ).get(EngineeringModeViewModel.class);
        viewModel.getAllData().observe(getViewLifecycleOwner(), listResource -> {
            if (AppLog.isDebug) {
                AppLog.d("en_mode", " changed. type:" + "listResource" + "=" + listResource);
            }
            {
                if (listResource != null) {
                    if (AppLog.isDebug) {
                        AppLog.d("en_mode", "list Resource status. " + listResource.getStatus());
                        AppLog.d("en_mode", "list Resource data size. " + (listResource.getData() == null ? 0 : listResource.getData().size()));
                    }

                    // Errors and successes both end the waiting state with whatever data they
                    // carry. A loading resource that already holds items is shown the same way,
                    // while an empty or null loading list starts the waiting state instead.
                    if (listResource.isError()) {
                        waitingEnd(listResource.getData(), false, listResource.getFlag());
                    } else if (listResource.isLoading()) {
                        final List videoAudioListItems = listResource.getData();
                        if (videoAudioListItems != null && !videoAudioListItems.isEmpty()) {
                            waitingEnd(listResource.getData(), false, listResource.getFlag());
                        } else {
                            waitingStart();
                        }
                    } else if (listResource.isSuccess()) {
                        waitingEnd(listResource.getData(), false, listResource.getFlag());
                    }
                }
            }
        });
    }
}
