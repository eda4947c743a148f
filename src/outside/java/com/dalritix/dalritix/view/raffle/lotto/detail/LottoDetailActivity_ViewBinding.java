/*
 * Binds eight views of LottoDetailActivity's layout to its fields by ID: two images, a button and
 * five text views. It attaches no listeners and loads no resources. The parent binding runs first
 * in both the constructor and, at the end, in unbind. unbind nulls each field and may be called
 * only once.
 */
package com.dalritix.dalritix.view.raffle.lotto.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;

public class LottoDetailActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {
    private LottoDetailActivity target;

    public LottoDetailActivity_ViewBinding(LottoDetailActivity target) {
        // Uses the activity window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public LottoDetailActivity_ViewBinding(LottoDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if its ID is missing under source or the view is not of the expected
        // class. The string argument names the field for that error.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", Button.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_user_point = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tv_user_point'", TextView.class);
    }

    @Override
    public void unbind() {
        LottoDetailActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.point = null;
        target.title = null;
        target.brand = null;
        target.price = null;
        target.iv_user_photo = null;
        target.tv_user_name = null;
        target.tv_user_point = null;

        // The parent's bindings are released last, after this class has cleared its own fields.
        super.unbind();
    }
}
