// Stand-in for it.sephiroth.android.library.targettooltip (not served): shows the text in a
// PopupWindow by its anchor, closes on a touch anywhere or after the close policy's time, and
// tells the callback. Tooltips are kept by id so remove(context, id) can close one.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;

public final class Tooltip {
  private static final Map<Integer, TooltipView> SHOWN = new HashMap<>();

  private Tooltip() {
  }

  public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

  public static final class ClosePolicy {
    public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy();
  }

  public interface Callback {
    void onTooltipClose(TooltipView tooltipView, boolean fromUser, boolean containsTouch);

    void onTooltipFailed(TooltipView tooltipView);

    void onTooltipShown(TooltipView tooltipView);

    void onTooltipHidden(TooltipView tooltipView);
  }

  public static final class Builder {
    final int id;
    CharSequence text;
    View anchor;
    Gravity gravity = Gravity.TOP;
    long dismissMs;
    Callback callback;

    public Builder(int id) {
      this.id = id;
    }

    /**
     * This and the arrow and overlay setters below ignore their arguments in this stub, unlike the
     * library, which draws them.
     */
    public Builder withStyleId(int styleId) {
      return this;
    }

    public Builder text(CharSequence text) {
      this.text = text;
      return this;
    }

    public Builder anchor(View anchor, Gravity gravity) {
      this.anchor = anchor;
      this.gravity = gravity;
      return this;
    }

    /**
     * The policy is ignored here, unlike the library, which closes by it; any outside touch closes
     * this popup.
     */
    public Builder closePolicy(ClosePolicy policy, long dismissMs) {
      this.dismissMs = dismissMs;
      return this;
    }

    public Builder withArrow(boolean withArrow) {
      return this;
    }

    public Builder withOverlay(boolean overlay) {
      return this;
    }

    public Builder withCallback(Callback callback) {
      this.callback = callback;
      return this;
    }

    public Builder build() {
      return this;
    }
  }

  public static TooltipView make(Context context, Builder builder) {
    return new TooltipView(context, builder);
  }

  public static boolean remove(Context context, int id) {
    TooltipView view = SHOWN.remove(id);
    if (view == null) {
      return false;
    }
    view.hide();
    return true;
  }

  public static class TooltipView {
    private final Builder builder;
    private final PopupWindow popup;

    TooltipView(Context context, Builder builder) {
      this.builder = builder;
      TextView text = new TextView(context);
      text.setText(builder.text);
      popup = new PopupWindow(text, -2, -2);
      popup.setOutsideTouchable(true);
      popup.setOnDismissListener(() -> {
        SHOWN.remove(builder.id);
        if (builder.callback != null) {
          builder.callback.onTooltipHidden(this);
        }
      });
    }

    public void show() {
      remove(null, builder.id);
      if (builder.anchor == null || builder.anchor.getWindowToken() == null) {
        if (builder.callback != null) {
          builder.callback.onTooltipFailed(this);
        }
        return;
      }
      SHOWN.put(builder.id, this);
      // Only TOP moves the popup, up by twice the anchor height; other gravities open below,
      // unlike the library's placement by side.
      int yOff = builder.gravity == Gravity.TOP ? -builder.anchor.getHeight() * 2 : 0;
      popup.showAsDropDown(builder.anchor, 0, yOff);
      if (builder.callback != null) {
        builder.callback.onTooltipShown(this);
      }
      if (builder.dismissMs > 0) {
        new Handler(Looper.getMainLooper()).postDelayed(this::hide, builder.dismissMs);
      }
    }

    public void hide() {
      if (popup.isShowing()) {
        popup.dismiss();
      }
    }
  }
}
