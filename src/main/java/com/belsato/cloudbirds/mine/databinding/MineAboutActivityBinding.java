/*
 * Wraps the About-screen layout, whose root is a LinearLayout, and resolves its child views into
 * public final fields so callers reach them without repeated ID lookups. Either inflate overload
 * ends in bind. bind looks up each required ID in turn and then either builds the binding or
 * throws, naming the first ID it could not find.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;
import com.ixroto.base.view.MenuItemView;

public final class MineAboutActivityBinding implements ViewBinding {
	private final LinearLayout rootView;

	/**
	 * This field is not filled by a child lookup: bind gives it the root view itself, so it and
	 * getRoot return the same object.
	 */
	public final LinearLayout llAboutLayout;

	public final MenuItemView mivAd;

	public final MenuItemView mivCheckVersion;

	public final MenuItemView mivPrivacy;

	public final MenuItemView mivPrivacyMenuList;

	public final MenuItemView mivPrivacySetting;

	public final TextView tvDes;

	public final TextView tvSafeNumber;

	public final TextView tvVersion;

	private MineAboutActivityBinding(LinearLayout rootView, LinearLayout llAboutLayout,
			MenuItemView mivAd, MenuItemView mivCheckVersion, MenuItemView mivPrivacy,
			MenuItemView mivPrivacyMenuList, MenuItemView mivPrivacySetting, TextView tvDes,
			TextView tvSafeNumber, TextView tvVersion) {
		this.rootView = rootView;
		this.llAboutLayout = llAboutLayout;
		this.mivAd = mivAd;
		this.mivCheckVersion = mivCheckVersion;
		this.mivPrivacy = mivPrivacy;
		this.mivPrivacyMenuList = mivPrivacyMenuList;
		this.mivPrivacySetting = mivPrivacySetting;
		this.tvDes = tvDes;
		this.tvSafeNumber = tvSafeNumber;
		this.tvVersion = tvVersion;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static MineAboutActivityBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The layout is always inflated with attachToParent false, so the parent only supplies layout
	 * parameters; attaching is then done with addView. Passing true requires a non-null parent,
	 * because addView is called on it.
	 */
	public static MineAboutActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View view = inflater.inflate(R.layout.mine_about_activity, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static MineAboutActivityBinding bind(View rootView) {
		int id;
		// Each step stores the ID in id before the lookup. A break out of this labeled block
		// therefore leaves id naming exactly the missing view, and the code after the block turns
		// it into a resource name. Lookups run in a fixed order, so only the first missing view is
		// reported.
		missingId: {
			// This cast, like the one in the return, throws ClassCastException if the layout root
			// is not a LinearLayout.
			LinearLayout llAboutLayout = (LinearLayout) rootView;
			id = R.id.miv_ad;
			MenuItemView mivAd = ViewBindings.findChildViewById(rootView, id);
			if (mivAd == null) {
				break missingId;
			}
			id = R.id.miv_check_version;
			MenuItemView mivCheckVersion = ViewBindings.findChildViewById(rootView, id);
			if (mivCheckVersion == null) {
				break missingId;
			}
			id = R.id.miv_privacy;
			MenuItemView mivPrivacy = ViewBindings.findChildViewById(rootView, id);
			if (mivPrivacy == null) {
				break missingId;
			}
			id = R.id.miv_privacy_menu_list;
			MenuItemView mivPrivacyMenuList = ViewBindings.findChildViewById(rootView, id);
			if (mivPrivacyMenuList == null) {
				break missingId;
			}
			id = R.id.miv_privacy_setting;
			MenuItemView mivPrivacySetting = ViewBindings.findChildViewById(rootView, id);
			if (mivPrivacySetting == null) {
				break missingId;
			}
			id = R.id.tv_des;
			TextView tvDes = ViewBindings.findChildViewById(rootView, id);
			if (tvDes == null) {
				break missingId;
			}
			id = R.id.tv_safe_number;
			TextView tvSafeNumber = ViewBindings.findChildViewById(rootView, id);
			if (tvSafeNumber == null) {
				break missingId;
			}
			id = R.id.tv_version;
			TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
			if (tvVersion == null) {
				break missingId;
			}
			return new MineAboutActivityBinding((LinearLayout) rootView, llAboutLayout, mivAd,
					mivCheckVersion, mivPrivacy, mivPrivacyMenuList, mivPrivacySetting, tvDes,
					tvSafeNumber, tvVersion);
		}
		// Reached only through a break; a complete layout returns from inside the block above.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
