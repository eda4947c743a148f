/*
 * Binds a BasicWebView's web view and progress bar to its fields after the parent activity's
 * bindings, and clears them on unbind. Construction looks the views up by id and fails if either
 * one is missing or of the wrong type. Unbind may run only once.
 */
package com.dalritix.dalritix.view.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class BasicWebView_ViewBinding extends NoneMenuAppBarActivity_ViewBinding
{
    private BasicWebView target;

    public BasicWebView_ViewBinding(BasicWebView view)
    {
        // Uses the window's decor view as the root for the lookups, so the activity's layout must
        // already be set.
        this(view, view.getWindow().getDecorView());
    }

    public BasicWebView_ViewBinding(BasicWebView target, View view)
    {
        super(target, view);
        this.target = target;
        target.wv = Utils.findRequiredViewAsType(view, R.id.wv, "field 'wv'", WebView.class);
        target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind()
    {
        final BasicWebView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw instead of clearing the fields twice.
        this.target = null;
        target.wv = null;
        target.progress = null;
        // The superclass unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
