/*
 * Dialog that inflates a layout holding a GraduallyTextView and starts its reveal each time the
 * dialog is shown; stopTextAnimation resets it.
 */
package com.cc.clean.etso.cache.man;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cc.clean.etso.cache.R;

public class IntAdTipDialog extends Dialog {
	
	private GraduallyTextView tipTextView;

	public IntAdTipDialog(Context aContext, int aTheme) {
		super(aContext, aTheme);
		initView(aContext);
	}
	
	private void initView(Context aContext) {
		View contentView = LayoutInflater.from(aContext)
				.inflate(R.layout.layout_intad_tip, null);
		tipTextView = (GraduallyTextView) contentView
				.findViewById(R.id.graduallyTextView);
		setContentView(contentView);
	}
	
	private void startTextAnimation() {
		tipTextView.beginReveal();
	}
	
	public void stopTextAnimation() {
		if (tipTextView != null) {
			tipTextView.resetReveal();
		}
	}
	
	@Override
	public void create() {
		super.create();
	}
	
	@Override
	public void show() {
		Window window = this.getWindow();
		if (window != null) {
			// The window type is set before super.show, so the dialog is added as a system alert
			// window, which on Android needs the overlay permission.
			window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		super.show();
		startTextAnimation();
	}
}
