/*
 * Draws a four-band dust gauge whose label shows the grade and value, colored and placed inside
 * the band the value falls in. The constructors inflate the layout and cache its views;
 * initDustInfo then stores the value, the grade text and three thresholds, and runs the three
 * layout methods in order. Grade text comes from fixed cutoffs in getDustText, while color, band
 * and position come from the mDustStandard thresholds. initDustInfo must run before any other
 * public method, because they read mDustStandard and mDustGrade, which stay null until then.
 */
package com.dalritix.dalritix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomDustGradeBar extends ConstraintLayout {
    /**
     * Chooses the threshold set in initDustInfo: FINE uses 30/50/100, and anything else, including
     * null, uses 15/25/50.
     */
    public enum DustCategory{
        FINE,
        ULTRA_FINE
    }
    private Context mContext;
    private int mDustValue;
    /**
     * Inclusive upper bounds of the first three bands, in ascending order; values above the third
     * fall in the red band.
     */
    private int [] mDustStandard;
    /**
     * When false, the label shows only the grade word and leaves out the number.
     */
    private boolean mIsValidValue = true;
    /**
     * Besides being shown, initThumbPosition searches this text for "매우" to decide how the label
     * is anchored.
     */
    private String mDustGrade;
    private View vBlueBack, vGreenBack, vOrangeBack, vRedBack, vGauge;
    private TextView tvFineDustIndicator, tvFirstStandard, tvSecondStandard, tvThirdStandard;
    private ConstraintLayout clBarParent;
    public CustomDustGradeBar(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CustomDustGradeBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CustomDustGradeBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so
     * findViewById can find them here. Every constructor calls this, so the view fields are set
     * before initDustInfo runs.
     */
    public void initView(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.custom_dust_grade_bar, this,true);
        vBlueBack = findViewById(R.id.v_blue_back);
        vGreenBack = findViewById(R.id.v_green_back);
        vOrangeBack = findViewById(R.id.v_orange_back);
        vRedBack = findViewById(R.id.v_red_back);
        vGauge = findViewById(R.id.v_gauge);
        tvFineDustIndicator = (TextView)findViewById(R.id.tv_fine_dust_indicator);
        clBarParent = (ConstraintLayout)findViewById(R.id.cl_bar_parent);
        tvFirstStandard = (TextView)findViewById(R.id.tv_first_standard);
        tvSecondStandard = (TextView)findViewById(R.id.tv_second_standard);
        tvThirdStandard = (TextView)findViewById(R.id.tv_third_standard);

    }
    /**
     * Order matters: the grade and thresholds are stored first because the three calls after them
     * read those fields. Example: FINE, 45, true gives grade "보통", thresholds {30, 50, 100}, the
     * green band, and bias (45-30)/(50-30)=0.75.
     */
    public void initDustInfo(DustCategory dustCategory, int dustValue, boolean isValidValue){   
        mDustValue = dustValue;  
        mDustGrade = getDustText(dustValue, dustCategory);
        mIsValidValue = isValidValue;
        if(dustCategory == DustCategory.FINE){  
            mDustStandard = new int[]{30, 50, 100};
        }else{
            mDustStandard = new int[]{15, 25, 50};
        }
        // Must run before initThumbPosition's layout change takes effect, so color and text are
        // set on the label that gets repositioned.
        initThumbLayout();
        initThumbPosition(); 
        initStandardLayout();
        
    }
    /**
     * The label's background must be a GradientDrawable, or the cast throws ClassCastException;
     * the stroke is 2 pixels wide. The label text, the label stroke and the gauge all take the
     * same band color.
     */
    public void initThumbLayout(){ 
        ((GradientDrawable) tvFineDustIndicator.getBackground()).setStroke(2,getFineDustColor());
        tvFineDustIndicator.setTextColor(getFineDustColor());
        vGauge.setBackgroundColor(getFineDustColor());
        if(mIsValidValue) {
            tvFineDustIndicator.setText(mDustGrade + " " + mDustValue);
        }
        else{
            tvFineDustIndicator.setText(mDustGrade);
        }
    }
    
    /**
     * Fresh WRAP_CONTENT params replace any earlier constraints on the label, so repeated calls do
     * not pile up anchors.
     */
    public void initThumbPosition(){
        ConstraintLayout.LayoutParams thumbLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        thumbLayoutParams.rightToRight = getDustLevelRangeId();
        // Example: ULTRA_FINE value 20 falls in the green band, so the bias is (20-15)/(25-15)=0.5
        // and the label is centered in that band.
        thumbLayoutParams.horizontalBias = calculateThumbPosition();
        // For the "very bad" grade the indicator is anchored only to the right edge of its range
        if(!mDustGrade.contains("매우")) {
            thumbLayoutParams.leftToLeft = getDustLevelRangeId();
        }
        tvFineDustIndicator.setLayoutParams(thumbLayoutParams); 
    }
    
    public void initStandardLayout(){
        tvFirstStandard.setText(Integer.toString(mDustStandard[0]));
        tvSecondStandard.setText(Integer.toString(mDustStandard[1]));
        tvThirdStandard.setText(Integer.toString(mDustStandard[2]));
    }
    /**
     * Each bound is inclusive: with FINE, 50 is green and 51 is orange. Negative values also pass
     * the first test and come out blue.
     */
    public int getFineDustColor(){
        if(mDustValue <= mDustStandard[0]) return Color.parseColor("#4696ee");
        else if(mDustValue <= mDustStandard[1]) return Color.parseColor("#10be48");
        else if(mDustValue <= mDustStandard[2]) return Color.parseColor("#ff9447");
        else return Color.parseColor("#ff5947");
    }
    /**
     * Uses the same comparisons as getFineDustColor, so the anchoring band and the color always
     * match.
     */
    public int getDustLevelRangeId(){
        if(mDustValue <= mDustStandard[0]) return R.id.v_blue_back;
        else if(mDustValue <= mDustStandard[1]) return R.id.v_green_back;
        else if(mDustValue <= mDustStandard[2]) return R.id.v_orange_back;
        else return R.id.v_red_back; 
    }
    
    /**
     * Returns how far the value sits through its band, measured from the band's lower bound, with
     * the first band starting at 0. The float from parseFloat makes each division floating point,
     * so it does not truncate to 0. Example: FINE value 75 gives (75-50)/(100-50)=0.5. Values
     * above the last threshold get a fixed 0.5.
     */
    public Float calculateThumbPosition(){
        if(mDustValue <= mDustStandard[0]) return Float.parseFloat(Integer.toString(mDustValue))/mDustStandard[0];
        else if(mDustValue <= mDustStandard[1]) return (Float.parseFloat(Integer.toString(mDustValue))-mDustStandard[0])
                /(mDustStandard[1]-mDustStandard[0]);
        else if(mDustValue <= mDustStandard[2]) return (Float.parseFloat(Integer.toString(mDustValue))-mDustStandard[1])
                /(mDustStandard[2]-mDustStandard[1]);
        else return 0.5f;
    }
    
    @Override
    protected void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
    }
    /**
     * Cutoffs here are fixed literals and do not read mDustStandard; for integers they match the
     * thresholds set in initDustInfo. A negative value matches no branch and keeps the default "확인
     * 중".
     */
    private String getDustText(int dust, DustCategory dustCategory){
        String dustText = "확인 중";

        if(dustCategory == DustCategory.FINE) {
            if(0 <= dust && dust <=30) {
                dustText = "좋음";
            }
            else if(31 <= dust && dust <=50) {
                dustText = "보통";
            }
            else if(51 <= dust && dust <=100) {
                dustText = "나쁨";
            }
            else if(101 <= dust ) {
                // initThumbPosition checks for "매우" in this text, so changing the wording also
                // changes how the label is anchored.
                dustText = "매우나쁨";
            }
        }else{
            if(0 <= dust && dust <=15) {
                dustText = "좋음";
            }
            else if(16 <= dust && dust <=25) {
                dustText = "보통";
            }
            else if(26 <= dust && dust <=50) {
                dustText = "나쁨";
            }
            else if(51 <= dust ) {
                dustText = "매우나쁨";
            }
        }
        return dustText;
    }
}
