/*
 * Connects QuitActivity's fields and handlers to its layout. The checkbox forwards only its
 * checked state to onCheckChanged. The quit button uses a debounced click that calls onClickQuit
 * with no arguments. The progress bar and two text views are bound as plain fields. unbind clears
 * every field, detaches both listeners and delegates to the parent, and it may run only once.
 */
package com.dalritix.dalritix.view.quit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class QuitActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
    private QuitActivity target;

    private View view7f0900aa;
    private View view7f0908f7;

    public QuitActivity_ViewBinding(QuitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuitActivity_ViewBinding(final QuitActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cb_quit_btn, "field 'cb_quit_btn' and method 'onCheckChanged'");
        target.cb_quit_btn = Utils.castView(view, R.id.cb_quit_btn, "field 'cb_quit_btn'", CheckBox.class);
        // The view is kept so that unbind can remove the checked-change listener.
        view7f0900aa = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                target.onCheckChanged(isChecked);
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_quit_btn, "field 'tv_quit_btn' and method 'onClickQuit'");
        target.tv_quit_btn = Utils.castView(view, R.id.tv_quit_btn, "field 'tv_quit_btn'", TextView.class);
        view7f0908f7 = view;
        // The debounced listener drops rapid repeat taps, so onClickQuit is not started twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQuit();
            }
        });
        target.tv_quit_user_point = Utils.findRequiredViewAsType(source, R.id.tv_quit_user_point, "field 'tv_quit_user_point'", TextView.class);
        target.tv_custom_snackbar = Utils.findRequiredViewAsType(source, R.id.tv_custom_snackbar, "field 'tv_custom_snackbar'", TextView.class);
    }

    @Override
    public void unbind() {
        QuitActivity target = this.target;
        // Throws if the bindings were already cleared, which makes a second unbind fail instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb_quit_btn = null;
        target.progress = null;
        target.tv_quit_btn = null;
        target.tv_quit_user_point = null;
        target.tv_custom_snackbar = null;

        ((CompoundButton) view7f0900aa).setOnCheckedChangeListener(null);
        view7f0900aa = null;
        // Detaching the click listener releases its reference to target.
        view7f0908f7.setOnClickListener(null);
        view7f0908f7 = null;

        super.unbind();
    }
}
