/*
 * Shows a searchable list of installed apps, each with a lock toggle. Text typed into a search
 * field added to the toolbar goes to AppsSearchViewModel.startSearch, and the view model's
 * observable result moves the screen between waitingStart and waitingEnd. Tapping a row's lock
 * icon unlocks at once, or asks LockAppPermissionViewModel to check permissions before locking.
 * That check either locks directly or opens a permissions dialog with request code 141, and a true
 * result for that code on StartFragmentForResultViewModel locks the package that was being
 * requested. The search field, text watcher and adapter are created with the view and released in
 * onDestroyView.
 */
package com.zennolix.photoprivacy.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.permission.LockAppPermissionViewModel;
import com.zennolix.photoprivacy.permission.LockAppPermissionsDialog;
import com.zennolix.photoprivacy.permission.PermissionRequest;
import com.zennolix.photoprivacy.recycleview.XLDividerItemDecoration;
import com.zennolix.photoprivacy.recycleview.adapter.NoHeaderBaseAdapter;
import com.zennolix.photoprivacy.recycleview.adapter.XLViewHolder;
import com.zennolix.photoprivacy.ui.base.BaseSingleListHasToolbarFragment;
import com.zennolix.photoprivacy.ui.viewmodel.AppsSearchViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;
import com.zennolix.photoprivacy.widget.SearchTextWatcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class AppsSearchFragment extends BaseSingleListHasToolbarFragment<AppEntity> {

	public final String logTag = "lock_app";
	public AppsSearchViewModel searchViewModel;
	public LockAppPermissionViewModel permissionViewModel;
	public AppCompatEditText searchEditText;
	public StartFragmentForResultViewModel startResultViewModel;
	/**
	 * Created lazily in setOrUpdateAdapter and nulled in onDestroyView, so each new view gets a
	 * fresh adapter.
	 */
	public NoHeaderBaseAdapter<AppEntity> adapter;
	/**
	 * Cached by getTextWatcher so onDestroyView can remove the same instance it added.
	 */
	public TextWatcher textWatcher;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Scoped to this fragment rather than its view, so search state survives the view being
		// destroyed and recreated.
		searchViewModel = new ViewModelProvider(this).get(AppsSearchViewModel.class);
		permissionViewModel = new ViewModelProvider(this).get(LockAppPermissionViewModel.class);
		startResultViewModel = StartFragmentForResultViewModel.getInstance(this);
		// A null result shows the waiting state. A loading result with partial data shows that
		// data already (0 items shows waiting, 5 items shows the 5). A finished result is always
		// shown as the final list.
		searchViewModel.getObservableData()
				.observe(getViewLifecycleOwner(), Result -> {
					if (Result == null) {
						waitingStart();
					} else if (Result.isLoading()) {
						List<AppEntity> appEntityList = (List<AppEntity>) Result.getData();
						if (appEntityList == null || appEntityList.isEmpty()) {
							waitingStart();
						} else {
							waitingEnd(appEntityList, false);
						}
					} else {
						List<AppEntity> appEntityList = (List<AppEntity>) Result.getData();
						if (AppLog.enabled) AppLog.debug(logTag, "will show app list size:" + appEntityList.size());
						waitingEnd(appEntityList, false);
					}
				});
		permissionViewModel.getNeedRequestPermissions()
				.observe(getViewLifecycleOwner(), Event -> {
					// Events are consumable, so consumeData marks them handled and an observer
					// attached again after a view recreation does not replay the same request.
					if (Event != null && !Event.isConsumed()) {
						PermissionRequest request = Event.consumeData();
						if (request != null) {
							// If permissions are still missing the dialog is shown and locking
							// waits for its result; otherwise the app is locked straight away.
							if (request.needRequestPermission()) {
								showPermissionDlg(request.getNeedRequestPermissions());
							} else {
								searchViewModel.lockOneApp(request.getPn());
							}
						}
					}
				});
		searchViewModel.getNotifyChangedPositions()
				.observe(getViewLifecycleOwner(), Event -> {
					if (Event != null && !Event.isConsumed()) {
						List<Integer> positions = Event.consumeData();
						if (positions != null && !positions.isEmpty()) {
							for (Integer pos : positions) {
								// Each reported row is rebound individually, which re-reads its
								// lock state into the checkbox.
								adapter.notifyItemChanged(pos);
							}
						}
					}
				});
		startResultViewModel.getResultDataLiveData()
				.observe(getViewLifecycleOwner(), _data -> {
					if (_data == null) return;
					int requestCode = _data.getKey();
					ConsumableData<?> resultData = _data.getValue();
					// 141 is the request code passed to the permissions dialog
					if (requestCode == 141) {
						if (resultData != null && !resultData.isConsumed()) {
							Object data = resultData.consumeData();
							// Only a Boolean true locks. The result carries no package name, so
							// the package is taken from the permission view model's current
							// request.
							if (data instanceof Boolean) {
								if ((boolean) data) {
									searchViewModel.lockOneApp(permissionViewModel.currentRequestingPackage());
								}
							}
						}
					}
				});
	}

	private NoHeaderBaseAdapter<AppEntity> createAdapter() {
		// Rows are matched by package name, and only the lock flag counts as a content change, so
		// other field changes alone do not trigger a rebind.
		return new NoHeaderBaseAdapter<AppEntity>(getContext(), R.layout.recycle_adapter_common_item_layout, new DiffUtil.ItemCallback<AppEntity>() {
			@Override
			public boolean areItemsTheSame(@NonNull AppEntity oldItem, @NonNull AppEntity newItem) {
				return TextUtils.equals(oldItem.getPackageName(), newItem.getPackageName());
			}

			@Override
			public boolean areContentsTheSame(@NonNull AppEntity oldItem, @NonNull AppEntity newItem) {
				return oldItem.isLocked() == newItem.isLocked();
			}
		}) {

			// Computed once per adapter and passed to Glide's override, so each icon is decoded at
			// 40dp square in pixels.
			public final int iconSize = DisplayUtils.dip2px(requireContext(), 40);

			@Override
			public boolean isItemChecked(@NonNull AppEntity item) {
				return item.isLocked();
			}

			@Override
			public void initDataItemTheme(XLViewHolder holder, int viewType) {
				ImageView checkbox = holder.getView(R.id.lock_cb);
				checkbox.setImageResource(R.drawable.cb_lock);
				checkbox.setBackgroundResource(R.drawable.selector_list_item);
			}

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public void setItemListener(ViewGroup parent, XLViewHolder holder, int viewType) {
				super.setItemListener(parent, holder, viewType);
				// Only the lock icon reacts. The position is range-checked because a holder can be
				// unbound (-1) or stale after the list has changed.
				holder.setOnClickListener(R.id.lock_cb, view -> {
					final int position = holder.getBindingAdapterPosition();
					if (position >= 0 && position < getItemCount()) {
						onAppListItemChecked(getItem(position));
					}
				});
			}

			@Override
			public void updateDataItemCheckbox(@NonNull XLViewHolder holder, boolean checked) {
				final ImageView imageView = holder.getView(R.id.lock_cb);
				imageView.setSelected(checked);
			}

			@Override
			public void convertDataItem(@NonNull XLViewHolder holder, AppEntity item) {
				holder.setText(R.id.name_tv, item.getDisplayName());
				holder.setText(R.id.des_tv, item.getDisplayName());
				final ImageView app_icon_imageview = holder.getView(R.id.icon_iv);
				// Bound to this fragment so icon loads follow its lifecycle; each icon is keyed by
				// package name.
				GlideApp.with(AppsSearchFragment.this)
						.load(new AppIconKey(item.getPackageName()))
						.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
						.override(iconSize)
						.into(app_icon_imageview);
			}
		};
	}

	private TextWatcher getTextWatcher() {
		if (textWatcher == null) {
			// Passes each search string to the view model's startSearch.
			textWatcher = new SearchTextWatcher() {
				@Override
				public void searchStart(String s) {
					searchViewModel.startSearch(s);
				}

			};
		}
		return textWatcher;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int titleText() {
		// Returns no title resource, because the toolbar holds the search field instead.
		return 0;
	}

	@Override
	public void initDefaultToolbar(androidx.appcompat.widget.Toolbar toolbar, int titleText) {
		toolbar.setNavigationIcon(R.drawable.svg_ic_back);
		toolbar.setNavigationOnClickListener(v -> safeNavigateUp());
		toolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_secondary, null));
		toolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
		// A new field is built on each call and added to the toolbar, so onDestroyView has to
		// remove it again.
		searchEditText = new AppCompatEditText(requireContext());
		searchEditText.setBackgroundResource(R.drawable.bg_white_round_corner);
		int surface = DisplayUtils.dip2px(requireContext(), 18);
		searchEditText.setPadding(surface, 0, surface, 0);
		searchEditText.setHint(R.string.xl_search_hint);
		searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.txt_gray, null));
		searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.txt_primary, null));
		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		searchEditText.setMaxLines(1);
		// NO_FULLSCREEN keeps the list visible while typing in landscape, and ACTION_SEARCH shows
		// a search key on the keyboard.
		searchEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
		searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		searchEditText.addTextChangedListener(getTextWatcher());
		// The field fills the remaining width at 36dp high, centred vertically, with an 8dp gap
		// after the back icon.
		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
				Toolbar.LayoutParams.MATCH_PARENT,
				DisplayUtils.dip2px(requireContext(), 36)
		);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutParams.leftMargin = DisplayUtils.dip2px(requireContext(), 8);
		toolbar.addView(searchEditText, layoutParams);
	}

	@Override
	public void installRecycler(RecyclerView recyclerView, boolean isGridModel) {
		super.installRecycler(recyclerView, isGridModel);
		recyclerView.addItemDecoration(new XLDividerItemDecoration(getContext(), 1));
	}

	@Override
	public RecyclerView.ItemDecoration getGridItemDecoration() {
		// This screen is a single-column list, so no grid decoration or span count is supplied.
		return null;
	}

	@Override
	public boolean isGridModel() {
		return false;
	}

	@Override
	public int getContentNullDrawableId() {
		return R.drawable.ic_xl_nothing_xt;
	}

	@Override
	public CharSequence getContentNullString() {
		return "";
	}

	@Override
	public int getGridLayoutManagerSpanCount() {
		return 0;
	}

	@Override
	public void setOrUpdateAdapter(RecyclerView recyclerView, List<AppEntity> appInfoBOList, int currentPage, String _where) {
		if (adapter == null) {
			adapter = createAdapter();
		}
		// The adapter is attached only once; later calls just submit a new list, which DiffUtil
		// compares against the current one.
		if (recyclerView.getAdapter() == null) {
			recyclerView.setAdapter(adapter);
		}
		adapter.submitList(appInfoBOList);
	}

	private void onAppListItemChecked(AppEntity entity) {
		// Unlocking needs no permission. Locking is routed through the permission check, which
		// ends in lockOneApp either directly or after the dialog returns true.
		if (entity.isLocked()) {
			entity.setLocked(false);
			searchViewModel.unlockOneApp(entity.getPackageName());
		} else {
			permissionViewModel.checkPermissionForLock(entity.getPackageName());
		}
	}

	private void showPermissionDlg(List<String> permissions) {
		// The permissions are copied into an ArrayList for the dialog. Request code 141 is the
		// value the result observer in onViewCreated checks for.
		LockAppPermissionsDialog.safeShow(getMainActivity().getSupportFragmentManager(), new ArrayList<>(permissions), 141);
	}

	@Override
	public boolean needGlideLoadIcon() {
		return true;
	}

	@Override
	public void onDestroyView() {
		// The search field is removed before super.onDestroyView, while the toolbar binding is
		// still reachable.
		binding.toolbar.removeView(searchEditText);
		super.onDestroyView();
		searchViewModel.getObservableData()
				.removeObservers(getViewLifecycleOwner());
		searchViewModel.getNotifyChangedPositions()
				.removeObservers(getViewLifecycleOwner());
		permissionViewModel.getNeedRequestPermissions()
				.removeObservers(getViewLifecycleOwner());
		startResultViewModel.getResultDataLiveData()
				.removeObservers(getViewLifecycleOwner());
		// The watcher is detached and the fields cleared so the next view builds a new field,
		// watcher and adapter.
		if (textWatcher != null) {
			searchEditText.removeTextChangedListener(textWatcher);
		}
		textWatcher = null;
		adapter = null;
		searchEditText = null;
	}
}
