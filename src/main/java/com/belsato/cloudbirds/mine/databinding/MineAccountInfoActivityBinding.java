/*
 * Binds the account-info layout: a LinearLayout root holding a logout button, three ImageViews and
 * seven MenuItemViews, all exposed as public final fields. inflate always goes through bind. bind
 * resolves the eleven IDs in a fixed order and throws on the first one that is absent, so a
 * returned binding never holds a null field.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;
import com.ixroto.base.view.MenuItemView;

public final class MineAccountInfoActivityBinding implements ViewBinding {
	/**
	 * The root passed to the constructor; getRoot returns it typed as LinearLayout, which narrows
	 * the View return type of ViewBinding.
	 */
	private final LinearLayout rootView;

	public final AppCompatButton btnLoginOut;

	public final ImageView ivGoogle;

	public final ImageView ivLine;

	public final ImageView ivWx;

	public final MenuItemView mivDelUser;

	public final MenuItemView mivEmail;

	public final MenuItemView mivLangSettings;

	public final MenuItemView mivPhone;

	public final MenuItemView mivResetPwd;

	public final MenuItemView mivThirdAccount;

	public final MenuItemView mivUserId;

	private MineAccountInfoActivityBinding(LinearLayout rootView, AppCompatButton btnLoginOut,
			ImageView ivGoogle, ImageView ivLine, ImageView ivWx, MenuItemView mivDelUser,
			MenuItemView mivEmail, MenuItemView mivLangSettings, MenuItemView mivPhone,
			MenuItemView mivResetPwd, MenuItemView mivThirdAccount, MenuItemView mivUserId) {
		this.rootView = rootView;
		this.btnLoginOut = btnLoginOut;
		this.ivGoogle = ivGoogle;
		this.ivLine = ivLine;
		this.ivWx = ivWx;
		this.mivDelUser = mivDelUser;
		this.mivEmail = mivEmail;
		this.mivLangSettings = mivLangSettings;
		this.mivPhone = mivPhone;
		this.mivResetPwd = mivResetPwd;
		this.mivThirdAccount = mivThirdAccount;
		this.mivUserId = mivUserId;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with no parent and without attaching, so the caller has to add getRoot to a
	 * container itself.
	 */
	public static MineAccountInfoActivityBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static MineAccountInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// attachToParent is not passed to inflate here: the parent only supplies layout
		// parameters, and attaching happens through addView below.
		View view = inflater.inflate(R.layout.mine_account_info_activity, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static MineAccountInfoActivityBinding bind(View rootView) {
		int id;
		// Uses the same labeled-block scheme. id is set before each lookup, a null result breaks
		// out with id still holding that ID, and the code after the block converts it to a name.
		// For example, if iv_line were absent, btn_login_out and iv_google would succeed, the
		// third lookup would return null, and the exception would name iv_line; the later IDs are
		// never checked.
		missingId: {
			id = R.id.btn_login_out;
			AppCompatButton btnLoginOut = ViewBindings.findChildViewById(rootView, id);
			if (btnLoginOut == null) {
				break missingId;
			}
			id = R.id.iv_google;
			ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
			if (ivGoogle == null) {
				break missingId;
			}
			id = R.id.iv_line;
			ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
			if (ivLine == null) {
				break missingId;
			}
			id = R.id.iv_wx;
			ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
			if (ivWx == null) {
				break missingId;
			}
			id = R.id.miv_del_user;
			MenuItemView mivDelUser = ViewBindings.findChildViewById(rootView, id);
			if (mivDelUser == null) {
				break missingId;
			}
			id = R.id.miv_email;
			MenuItemView mivEmail = ViewBindings.findChildViewById(rootView, id);
			if (mivEmail == null) {
				break missingId;
			}
			id = R.id.miv_lang_settings;
			MenuItemView mivLangSettings = ViewBindings.findChildViewById(rootView, id);
			if (mivLangSettings == null) {
				break missingId;
			}
			id = R.id.miv_phone;
			MenuItemView mivPhone = ViewBindings.findChildViewById(rootView, id);
			if (mivPhone == null) {
				break missingId;
			}
			id = R.id.miv_reset_pwd;
			MenuItemView mivResetPwd = ViewBindings.findChildViewById(rootView, id);
			if (mivResetPwd == null) {
				break missingId;
			}
			id = R.id.miv_third_account;
			MenuItemView mivThirdAccount = ViewBindings.findChildViewById(rootView, id);
			if (mivThirdAccount == null) {
				break missingId;
			}
			id = R.id.miv_user_id;
			MenuItemView mivUserId = ViewBindings.findChildViewById(rootView, id);
			if (mivUserId == null) {
				break missingId;
			}
			// Unlike the children, the root is not looked up by ID; the cast throws
			// ClassCastException if the layout root is another view type.
			return new MineAccountInfoActivityBinding((LinearLayout) rootView, btnLoginOut, ivGoogle,
					ivLine, ivWx, mivDelUser, mivEmail, mivLangSettings, mivPhone, mivResetPwd,
					mivThirdAccount, mivUserId);
		}
		// getResourceName returns the full package:type/entry form, so the message identifies the
		// ID precisely.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
