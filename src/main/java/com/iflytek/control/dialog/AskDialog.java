/*
 * Builds a confirm/cancel alert whose two buttons both route to one click handler, which forwards
 * the choice to the listener given through setListener.
 */
package com.iflytek.control.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** 确定/取消询问框 */
public class AskDialog extends AlertDialog implements DialogInterface.OnClickListener {
	public interface AskDialogListener {
		void onAskDialogCancel();

		void onAskDialogConfirm();
	}

	private AskDialogListener listener;

	public AskDialog(Context context, String title, String message) {
		super(context);
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, "确定", this);
		setButton(BUTTON_NEGATIVE, "取消", this);
	}

	public void setListener(AskDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button other than positive counts as cancel; a listener must be set before a button
		// is pressed, because it is called without a null check.
		if (which == BUTTON_POSITIVE) {
			listener.onAskDialogConfirm();
		} else {
			listener.onAskDialogCancel();
		}
	}
}
