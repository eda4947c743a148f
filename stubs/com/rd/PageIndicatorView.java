// Stand-in for com.romandanylyk:pageindicatorview (not served): a row of dots, the selected one
// drawn solid.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int count;
  private int selection;

  public PageIndicatorView(Context context) {
    super(context);
  }

  /**
   * Attributes reach only View here; the library also reads its own radius, padding and colour
   * attributes from them.
   */
  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
    invalidate();
  }

  public int getSelection() {
    return selection;
  }

  public void setSelection(int selection) {
    this.selection = selection;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    float r = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == selection ? Color.DKGRAY : Color.LTGRAY);
      canvas.drawCircle(r + i * r * 3, r, r, paint);
    }
  }
}
