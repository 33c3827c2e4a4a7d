/*
 * Builds an alert with caller-supplied texts whose buttons both route to one click handler that
 * forwards to the listener; cancelable also controls whether back dismisses it.
 */
package com.iflytek.control.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** 提示框：确定按钮和可隐藏的取消按钮 */
public class TipDialog extends AlertDialog implements DialogInterface.OnClickListener {
	public interface OnTipClickListener {
		void onClickCancel();

		void onClickOk();
	}

	private OnTipClickListener listener;

	public TipDialog(Context context, String title, String message, String okText, String cancelText, boolean cancelable) {
		super(context);
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, okText, this);
		setButton(BUTTON_NEGATIVE, cancelText, this);
		setCancelable(cancelable);
	}

	public void hideCancelButton() {
		// A null label and null listener replace the negative button, and the dialog leaves out a
		// button with empty text when it lays out its buttons.
		setButton(BUTTON_NEGATIVE, null, (DialogInterface.OnClickListener) null);
	}

	public void setListener(OnTipClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button other than positive counts as cancel; the listener must be set before a
		// click.
		if (which == BUTTON_POSITIVE) {
			listener.onClickOk();
		} else {
			listener.onClickCancel();
		}
	}
}
