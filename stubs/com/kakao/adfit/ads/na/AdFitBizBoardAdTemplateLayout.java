// Stand-in for the Kakao AdFit SDK (ad service, not served here): the layout of a BizBoard native ad, which stays
// empty because the stand-in SDK never fills an ad.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdFitBizBoardAdTemplateLayout extends FrameLayout {
    public AdFitBizBoardAdTemplateLayout(Context context) {
        super(context);
    }

    public AdFitBizBoardAdTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
