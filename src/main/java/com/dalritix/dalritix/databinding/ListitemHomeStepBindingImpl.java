/*
 * Binds a ConstraintLayout item's views to four variables: a click handler (event), a
 * StringFormatter, a HomeStepState and a Boolean integratedState. Each setter stores its value,
 * ORs in one dirty bit (0x1, 0x2, 0x4 or 0x8) and requests a rebind, while invalidateAll sets
 * 0x10. executeBindings takes and clears those bits and, by mask, pushes state text and visibility
 * onto views, formats the news tag text, toggles the wear button, or on a full pass attaches
 * twelve click listeners. Clicks reach _internalCallbackOnClick by source id and go to whichever
 * event is set at that moment.
 */
package com.dalritix.dalritix.databinding;

import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.extension.BindingConversions;

/**
 * Acts as its own click Listener: every callback object made in the constructor calls back into
 * _internalCallbackOnClick with its source id.
 */
public class ListitemHomeStepBindingImpl extends ListitemHomeStepBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    /**
     * Null: no slot is resolved as an include; the line-stock view in slot 23 is found by id and
     * wrapped in LayoutLineStockInfoBinding by hand in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that take no bound value to slots 23 to 47 of the bindings array; slots 0
     * to 22 hold the 23 views this class sets values or listeners on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clLineStock, 23);
        sViewsWithIds.put(R.id.ivCash, 24);
        sViewsWithIds.put(R.id.clWeather, 25);
        sViewsWithIds.put(R.id.ivLocation, 26);
        sViewsWithIds.put(R.id.tvAddress, 27);
        sViewsWithIds.put(R.id.ivWeatherBrief, 28);
        sViewsWithIds.put(R.id.tvWeatherBrief, 29);
        sViewsWithIds.put(R.id.ivArrow, 30);
        sViewsWithIds.put(R.id.clWeatherError, 31);
        sViewsWithIds.put(R.id.tvWeatherError, 32);
        sViewsWithIds.put(R.id.clRefresh, 33);
        sViewsWithIds.put(R.id.tvRefresh, 34);
        sViewsWithIds.put(R.id.ivStepBackground, 35);
        sViewsWithIds.put(R.id.ivWearOs, 36);
        sViewsWithIds.put(R.id.tvWearOS, 37);
        sViewsWithIds.put(R.id.ivTimeStampTooltipTail, 38);
        sViewsWithIds.put(R.id.cpvProgress, 39);
        sViewsWithIds.put(R.id.tvStepTitle, 40);
        sViewsWithIds.put(R.id.tvStepUnit, 41);
        sViewsWithIds.put(R.id.vLeftDivider, 42);
        sViewsWithIds.put(R.id.vRightDivider, 43);
        sViewsWithIds.put(R.id.ivCashTalkIcon, 44);
        sViewsWithIds.put(R.id.ivNewsBackground, 45);
        sViewsWithIds.put(R.id.ivNewsFeedbackIcon, 46);
        sViewsWithIds.put(R.id.flSkeleton, 47);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Held only here; its visibility follows state.isCouponTooltipShown and its clicks go to
     * clickMyCouponBoxTooltip.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each mCallbackN field holds a click object whose source id is N minus 13, set in the
     * constructor; for example mCallback23 carries id 10, which _internalCallbackOnClick sends to
     * clickStatisticsStep.
     */
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Resolves the root's view tree into a 48-slot array, indices 0 to 47, matching the highest
     * slot 47 in sViewsWithIds, and hands it to the private constructor.
     */
    public ListitemHomeStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private ListitemHomeStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 is the count of observed fields, so no observable is registered for change
        // callbacks; the other arguments are the parent's view fields cast from their slots. Slot
        // 23 is wrapped in its own binding only when that view was found; otherwise the field is
        // null.
        super(bindingComponent, root, 0
            , (bindings[23] != null) ? com.dalritix.dalritix.databinding.LayoutLineStockInfoBinding.bind((android.view.View) bindings[23]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (com.dalritix.dalritix.util.view.circleprogress.CircleProgressView) bindings[39]
            , (android.widget.FrameLayout) bindings[47]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[43]
            );
        // Clears the tag on each of the 23 bound views once it has been captured into a field.
        this.clWearOsButton.setTag(null);
        this.gpNews.setTag(null);
        this.gpTimeStampTooltip.setTag(null);
        this.ivAnalysis.setTag(null);
        this.ivCamera.setTag(null);
        this.ivCashDoc.setTag(null);
        this.ivCashWatchIcon.setTag(null);
        this.ivGallery.setTag(null);
        this.ivNewsTail.setTag(null);
        this.ivUserProfile.setTag(null);
        // The root and the coupon tooltip image are kept by this class, as the parent constructor
        // takes no field for slots 0 and 2.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvCash.setTag(null);
        this.tvCashTalkBadge.setTag(null);
        this.tvMyCouponBox.setTag(null);
        this.tvNews.setTag(null);
        this.tvNewsIcon.setTag(null);
        this.tvStep.setTag(null);
        this.tvStepKcal.setTag(null);
        this.tvStepMeter.setTag(null);
        this.tvStepMin.setTag(null);
        this.tvTimeStampTooltip.setTag(null);
        this.vNewsTouchBackground.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback15 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 2);
        mCallback23 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 10);
        mCallback19 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 6);
        mCallback16 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 3);
        mCallback24 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 11);
        mCallback17 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 4);
        mCallback25 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 12);
        mCallback21 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 8);
        mCallback20 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 7);
        mCallback14 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 9);
        mCallback18 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 5);
        // Must come last: it marks everything dirty and schedules the first executeBindings, which
        // attaches the listener objects created just above.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so pending bits and the field's all-ones starting value are
     * replaced by 0x10; that bit is part of every mask executeBindings tests, so the next pass
     * rewrites all values and attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is between a setter or invalidateAll and the next
     * executeBindings, which clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by numeric id to the matching setter; a value of the wrong type throws
     * ClassCastException at the cast, while null passes through. Any other id returns false so the
     * caller knows nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setEvent((com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo) variable);
        }
        else if (9 == variableId) {
            setFormatText((com.dalritix.dalritix.v2.util.StringFormatter) variable);
        }
        else if (22 == variableId) {
            setState((com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState) variable);
        }
        else if (11 == variableId) {
            setIntegratedState((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which no mask in executeBindings includes, so the pass it triggers changes no
     * view; the new handler takes effect because each click reads mEvent when it happens.
     */
    @Override
    public void setEvent(@Nullable com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, found only in mask 0x16, so a formatter change alone re-reads state.newsTagRes
     * and resets tvNewsIcon without touching other views.
     */
    @Override
    public void setFormatText(@Nullable com.dalritix.dalritix.v2.util.StringFormatter FormatText) {
        this.mFormatText = FormatText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, matched by masks 0x16 and 0x14: all state-driven text and visibility is
     * rewritten and the news tag text is formatted again.
     */
    @Override
    public void setState(@Nullable com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8, matched only by mask 0x18, so it updates just the visibility of
     * clWearOsButton.
     */
    @Override
    public void setIntegratedState(@Nullable java.lang.Boolean IntegratedState) {
        this.mIntegratedState = IntegratedState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are registered; a change made inside a
     * HomeStepState object shows only after setState or invalidateAll is called.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after setState and setIntegratedState the bits are 0x4 | 0x8 = 0xC; 0xC & 0x16 and
     * 0xC & 0x14 are both 0x4, so state values are read and applied, 0xC & 0x18 = 0x8 updates the
     * wear button, and 0xC & 0x10 = 0 leaves the listeners alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step, so a setter running during this pass sets
        // a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;
        com.dalritix.dalritix.v2.util.StringFormatter formatText = mFormatText;
        com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState state = mState;
        // Defaults used when state is null or its branch is skipped: false for flags, 0 for the
        // tag resource and null for text.
        boolean isCouponTooltipShown = false;
        java.lang.String stateStepStr = null;
        boolean isNewsTagVisible = false;
        java.lang.String formatTextFormatStateNewsTagRes = null;
        java.lang.String stateProfileUrl = null;
        java.lang.String stateNewsTitle = null;
        java.lang.String stateMinStr = null;
        java.lang.Boolean integratedState = mIntegratedState;
        boolean safeUnboxIntegratedState = false;
        boolean isTimeStampTooltipVisible = false;
        boolean isBadgeVisible = false;
        int stateNewsTagRes = 0;
        java.lang.String stateDistanceStr = null;
        java.lang.String stateKcalStr = null;
        boolean isLineNewsAreaVisible = false;
        SpannableString statePointStr = null;
        boolean isCashWatchVisible = false;
        java.lang.String stateBadgeCountStr = null;

        if ((dirtyFlags & 0x16L) != 0) {



                // State getters run only when state or a full pass is dirty; on a formatter-only
                // pass these locals keep their defaults, but they are not applied either, since
                // the 0x14 block below is skipped too.
                if ((dirtyFlags & 0x14L) != 0) {

                        // A null state leaves every value at its default, so the 0x14 block clears
                        // the texts and passes false to each visibility conversion.
                        if (state != null) {
                            // read state.pointStr
                            statePointStr = state.getPointStr();
                            // read state.isNewsTagVisible
                            isNewsTagVisible = state.isNewsTagVisible();
                            // read state.profileUrl
                            stateProfileUrl = state.getProfileUrl();
                            // read state.stepStr
                            stateStepStr = state.getStepStr();
                            // read state.isTimeStampTooltipVisible
                            isTimeStampTooltipVisible = state.isTimeStampTooltipVisible();
                            // read state.isLineNewsAreaVisible
                            isLineNewsAreaVisible = state.isLineNewsAreaVisible();
                            // read state.newsTitle
                            stateNewsTitle = state.getNewsTitle();
                            // read state.isCashWatchVisible
                            isCashWatchVisible = state.isCashWatchVisible();
                            // read state.minStr
                            stateMinStr = state.getMinStr();
                            // read state.isCouponTooltipShown
                            isCouponTooltipShown = state.isCouponTooltipShown();
                            // read state.distanceStr
                            stateDistanceStr = state.getDistanceStr();
                            // read state.isBadgeVisible
                            isBadgeVisible = state.isBadgeVisible();
                            // read state.kcalStr
                            stateKcalStr = state.getKcalStr();
                            // read state.badgeCountStr
                            stateBadgeCountStr = state.getBadgeCountStr();
                        }
                }


                // Read outside the 0x14 check because tvNewsIcon depends on both state and
                // formatter, so a formatter-only pass still needs the current tag resource.
                if (state != null) {
                    // read state.newsTagRes
                    stateNewsTagRes = state.getNewsTagRes();
                }


                // With a null state this formats the value 0; with a null formatter the text stays
                // null and tvNewsIcon is cleared.
                if (formatText != null) {
                    // read formatText.format(state.newsTagRes)
                    formatTextFormatStateNewsTagRes = formatText.format(stateNewsTagRes);
                }
        }
        // safeUnbox turns a null Boolean into false, so an unset integratedState counts as false.
        if ((dirtyFlags & 0x18L) != 0) {
                // read ViewDataBinding.safeUnbox(integratedState)
                safeUnboxIntegratedState = ViewDataBinding.safeUnbox(integratedState);
        }
        // Only a full pass (0x10) attaches listeners; later changes need no reattaching because
        // the callbacks resolve mEvent at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            // The wear button is wired through throttleTwoSecondClickListener, unlike the other
            // eleven views, which use setOnClickListener.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.throttleTwoSecondClickListener(this.clWearOsButton, mCallback18);
            this.ivAnalysis.setOnClickListener(mCallback17);
            this.ivCamera.setOnClickListener(mCallback21);
            this.ivCashDoc.setOnClickListener(mCallback19);
            this.ivGallery.setOnClickListener(mCallback20);
            this.ivUserProfile.setOnClickListener(mCallback24);
            this.mboundView2.setOnClickListener(mCallback15);
            this.tvCash.setOnClickListener(mCallback14);
            this.tvMyCouponBox.setOnClickListener(mCallback16);
            this.tvStep.setOnClickListener(mCallback23);
            this.tvTimeStampTooltip.setOnClickListener(mCallback22);
            this.vNewsTouchBackground.setOnClickListener(mCallback25);
        }
        // Runs on an integratedState change or a full pass; a state change alone leaves the wear
        // button as it was.
        if ((dirtyFlags & 0x18L) != 0) {

            this.clWearOsButton.setVisibility(BindingConversions.convertBooleanToVisibility(safeUnboxIntegratedState));
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.gpNews.setVisibility(BindingConversions.convertBooleanToVisibility(isLineNewsAreaVisible));
            this.gpTimeStampTooltip.setVisibility(BindingConversions.convertBooleanToVisibility(isTimeStampTooltipVisible));
            this.ivCashWatchIcon.setVisibility(BindingConversions.convertBooleanToVisibility(isCashWatchVisible));
            this.ivNewsTail.setVisibility(BindingConversions.convertBooleanToVisibility(isNewsTagVisible));
            // The profile URL from state, possibly null, is handed to the profileImage adapter.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.profileImage(this.ivUserProfile, stateProfileUrl);
            this.mboundView2.setVisibility(BindingConversions.convertBooleanToVisibility(isCouponTooltipShown));
            // tvCash receives a SpannableString, so spans built into pointStr are kept on the
            // view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCash, statePointStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCashTalkBadge, stateBadgeCountStr);
            this.tvCashTalkBadge.setVisibility(BindingConversions.convertBooleanToVisibility(isBadgeVisible));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNews, stateNewsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStep, stateStepStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStepKcal, stateKcalStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStepMeter, stateDistanceStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStepMin, stateMinStr);
        }
        // Shares mask 0x16 with the reading block above, so this runs exactly when
        // formatTextFormatStateNewsTagRes was recomputed.
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewsIcon, formatTextFormatStateNewsTagRes);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Maps each source id from the constructor to one handler method; any other id does
        // nothing.
        switch(sourceId) {
            // Id 1 comes from mCallback14, attached to tvCash.
            case 1: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickCashDetail()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                // mEvent is read once into a local, so a concurrent setEvent cannot null it
                // between this check and the call; a null handler makes the click do nothing.
                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickCashDetail();
                }
                break;
            }
            // Id 2 comes from mCallback15, on the coupon tooltip image mboundView2.
            case 2: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickMyCouponBoxTooltip()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickMyCouponBoxTooltip();
                }
                break;
            }
            // Id 3 comes from mCallback16, on tvMyCouponBox.
            case 3: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickMyCouponBox()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickMyCouponBox();
                }
                break;
            }
            // Id 4 comes from mCallback17, on ivAnalysis.
            case 4: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickStatisticsIcon()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickStatisticsIcon();
                }
                break;
            }
            // Id 5 comes from mCallback18, on clWearOsButton, attached through
            // throttleTwoSecondClickListener.
            case 5: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickWearConnectStatus()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickWearConnectStatus();
                }
                break;
            }
            // Id 6 comes from mCallback19, on ivCashDoc.
            case 6: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickCashDock()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickCashDock();
                }
                break;
            }
            // Id 7 comes from mCallback20, on ivGallery.
            case 7: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickBackgroundGallery()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickBackgroundGallery();
                }
                break;
            }
            // Id 8 comes from mCallback21, on ivCamera; id 9 calls the same handler.
            case 8: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickProofShotSharingPage()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickProofShotSharingPage();
                }
                break;
            }
            // Id 9 comes from mCallback22, on tvTimeStampTooltip, sharing
            // clickProofShotSharingPage with ivCamera.
            case 9: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickProofShotSharingPage()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickProofShotSharingPage();
                }
                break;
            }
            // Id 10 comes from mCallback23, on tvStep.
            case 10: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickStatisticsStep()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickStatisticsStep();
                }
                break;
            }
            // Id 11 comes from mCallback24, on ivUserProfile.
            case 11: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickCashTalk()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickCashTalk();
                }
                break;
            }
            // Id 12 comes from mCallback25, on vNewsTouchBackground.
            case 12: {
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event.clickNewsOrUpdate()
                com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickStepInfo event = mEvent;


                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    event.clickNewsOrUpdate();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
