/*
 * Binds the share-access dialog layout over a LinearLayout root. It exposes an account input
 * field, three radio buttons and cancel and confirm texts as public final fields. Callers get an
 * instance only from inflate or bind. bind resolves all six IDs or throws, so every field is
 * non-null.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;

public final class MineAccountSelectShareAccessDialogBinding implements ViewBinding {
	private final LinearLayout rootView;

	public final EditText etInputAccount;

	public final RadioButton rbLookAll;

	public final RadioButton rbLookCall;

	public final RadioButton rbOnlyLook;

	public final TextView tvCancel;

	public final TextView tvSure;

	private MineAccountSelectShareAccessDialogBinding(LinearLayout rootView,
			EditText etInputAccount, RadioButton rbLookAll, RadioButton rbLookCall,
			RadioButton rbOnlyLook, TextView tvCancel, TextView tvSure) {
		this.rootView = rootView;
		this.etInputAccount = etInputAccount;
		this.rbLookAll = rbLookAll;
		this.rbLookCall = rbLookCall;
		this.rbOnlyLook = rbOnlyLook;
		this.tvCancel = tvCancel;
		this.tvSure = tvSure;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static MineAccountSelectShareAccessDialogBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * With attachToParent true, parent must be non-null, because the view is added to it after
	 * inflation. With false, parent may be null and only affects how layout parameters are
	 * resolved.
	 */
	public static MineAccountSelectShareAccessDialogBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.mine_account_select_share_access_dialog, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static MineAccountSelectShareAccessDialogBinding bind(View rootView) {
		int id;
		// A break jumps to the lines after this block with id still holding the ID whose lookup
		// returned null. The first missing view in the order below is the one reported.
		missingId: {
			id = R.id.et_input_account;
			EditText etInputAccount = ViewBindings.findChildViewById(rootView, id);
			if (etInputAccount == null) {
				break missingId;
			}
			id = R.id.rb_look_all;
			RadioButton rbLookAll = ViewBindings.findChildViewById(rootView, id);
			if (rbLookAll == null) {
				break missingId;
			}
			id = R.id.rb_look_call;
			RadioButton rbLookCall = ViewBindings.findChildViewById(rootView, id);
			if (rbLookCall == null) {
				break missingId;
			}
			id = R.id.rb_only_look;
			RadioButton rbOnlyLook = ViewBindings.findChildViewById(rootView, id);
			if (rbOnlyLook == null) {
				break missingId;
			}
			id = R.id.tv_cancel;
			TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
			if (tvCancel == null) {
				break missingId;
			}
			id = R.id.tv_sure;
			TextView tvSure = ViewBindings.findChildViewById(rootView, id);
			if (tvSure == null) {
				break missingId;
			}
			// Reached only when all six lookups have succeeded.
			return new MineAccountSelectShareAccessDialogBinding((LinearLayout) rootView,
					etInputAccount, rbLookAll, rbLookCall, rbOnlyLook, tvCancel, tvSure);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
