/*
 * Looks up five views of the splash screen inside a root view and stores them in the activity's
 * fields after casting them, and unbind nulls them again. No listeners are attached, so unbind
 * only clears fields.
 */
package com.dalritix.dalritix.view.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class SplashActivity_ViewBinding implements Unbinder {
	private SplashActivity target;

	public SplashActivity_ViewBinding(SplashActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SplashActivity_ViewBinding(SplashActivity target, View source) {
		// Every lookup is required, so a missing id or a wrong view type stops construction with
		// an exception naming the field.
		this.target = target;

		target.li_data_info = Utils.findRequiredViewAsType(source, R.id.li_data_info, "field 'li_data_info'",
				LinearLayout.class);
		target.tv_total_steps = Utils.findRequiredViewAsType(source, R.id.tv_total_steps, "field 'tv_total_steps'",
				TextView.class);
		target.tv_total_cash = Utils.findRequiredViewAsType(source, R.id.tv_total_cash, "field 'tv_total_cash'",
				TextView.class);
		target.iv_remote_background_image = Utils.findRequiredViewAsType(source, R.id.iv_remote_background_image,
				"field 'iv_remote_background_image'", ImageView.class);
		// Cast to ImageView, so the view with this id must be an ImageView or a subclass of it.
		target.lav_remote_progress = Utils.findRequiredViewAsType(source, R.id.lav_remote_progress,
				"field 'lav_remote_progress'", ImageView.class);
	}

	@Override
	public void unbind() {
		SplashActivity target = this.target;
		// A second unbind throws, since the first one sets target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.li_data_info = null;
		target.tv_total_steps = null;
		target.tv_total_cash = null;
		target.iv_remote_background_image = null;
		target.lav_remote_progress = null;
	}
}
