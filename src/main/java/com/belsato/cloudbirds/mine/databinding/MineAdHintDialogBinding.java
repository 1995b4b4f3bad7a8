/*
 * Binds the ad-hint dialog layout, a LinearLayout root with five TextViews exposed as public final
 * fields. Either inflate overload ends in bind. bind resolves the five IDs in order and returns a
 * binding only when all of them are found.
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

public final class MineAdHintDialogBinding implements ViewBinding {
	private final LinearLayout rootView;

	public final TextView tvCloseAd;

	public final TextView tvHello;

	public final TextView tvHi;

	public final TextView tvKeepAd;

	public final TextView tvShowMessage;

	private MineAdHintDialogBinding(LinearLayout rootView, TextView tvCloseAd, TextView tvHello,
			TextView tvHi, TextView tvKeepAd, TextView tvShowMessage) {
		this.rootView = rootView;
		this.tvCloseAd = tvCloseAd;
		this.tvHello = tvHello;
		this.tvHi = tvHi;
		this.tvKeepAd = tvKeepAd;
		this.tvShowMessage = tvShowMessage;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * No parent is given, so the returned root is detached and carries no container-based layout
	 * parameters.
	 */
	public static MineAdHintDialogBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static MineAdHintDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View view = inflater.inflate(R.layout.mine_ad_hint_dialog, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static MineAdHintDialogBinding bind(View rootView) {
		int id;
		// id is assigned before each lookup, so a null result can break out of the block and still
		// report which ID failed. For example, a missing tv_hi stops the chain after tv_hello, and
		// the message names tv_hi.
		missingId: {
			id = R.id.tv_close_ad;
			TextView tvCloseAd = ViewBindings.findChildViewById(rootView, id);
			if (tvCloseAd == null) {
				break missingId;
			}
			id = R.id.tv_hello;
			TextView tvHello = ViewBindings.findChildViewById(rootView, id);
			if (tvHello == null) {
				break missingId;
			}
			id = R.id.tv_hi;
			TextView tvHi = ViewBindings.findChildViewById(rootView, id);
			if (tvHi == null) {
				break missingId;
			}
			id = R.id.tv_keep_ad;
			TextView tvKeepAd = ViewBindings.findChildViewById(rootView, id);
			if (tvKeepAd == null) {
				break missingId;
			}
			id = R.id.tv_show_message;
			TextView tvShowMessage = ViewBindings.findChildViewById(rootView, id);
			if (tvShowMessage == null) {
				break missingId;
			}
			return new MineAdHintDialogBinding((LinearLayout) rootView, tvCloseAd, tvHello, tvHi,
					tvKeepAd, tvShowMessage);
		}
		// Throws NullPointerException instead of returning null, so a layout that lacks one of
		// these IDs fails at bind time.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
