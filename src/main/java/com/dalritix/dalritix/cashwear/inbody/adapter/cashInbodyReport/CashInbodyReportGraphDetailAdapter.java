/*
 * Lists the detail rows for one graph type: a header with the date range at position 0, a
 * reference scale at position 1, and dated value rows from position 2 on. The code returned by
 * getItemViewType picks the layout and holder in createViewHolderBase. The header, empty and
 * reference holders fill themselves once in their constructors from mDateRange and mTypeInfo, and
 * only the value rows are bound per position from mList. The graph type code decides how many
 * segments the reference scale has, and an empty list yields the 3000 empty view instead.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyReport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseAdapterEmptyView;
import com.dalritix.dalritix.base.BaseViewHolder;
import com.dalritix.dalritix.cashwear.inbody.model.InbodyGraphDetailInfo;
import com.dalritix.dalritix.cashwear.inbody.model.InbodyGraphInfo;

import java.util.ArrayList;
import java.util.Locale;

public class CashInbodyReportGraphDetailAdapter extends BaseAdapterEmptyView{
    /**
     * View-type codes for the row kinds; the empty view uses 3000, which lies outside these.
     */
    private final int TYPE_CONTENT = 0;
    private final int TYPE_REFERENCE_2 = 1;
    private final int TYPE_REFERENCE_3 = 2;
    private final int TYPE_REFERENCE_4 = 3;
    private final int TYPE_LEVEL = 4;

    /**
     * Supplies the type code, the unit, and the level labels and boundaries that holders read when
     * they are created.
     */
    private InbodyGraphInfo mTypeInfo;
    private String mDateRange;

    /**
     * mList is indexed by adapter position, because bindViewHolderBase reads value rows with
     * mList.get(position); entries 0 and 1 sit under the header and reference rows and are never
     * shown as value rows.
     */
    public CashInbodyReportGraphDetailAdapter(ArrayList<InbodyGraphDetailInfo> graphDetailList, InbodyGraphInfo typeInfo, String dateRange) {
        super();
        mList = graphDetailList;
        mTypeInfo = typeInfo;
        mDateRange = dateRange;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolderBase(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_inbody_graph_detail_content, parent, false);
                 return new ContentViewHolder(view);
            case TYPE_LEVEL:
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_inbody_graph_detail_row, parent, false);
                return new LevelViewHolder(view);
            case TYPE_REFERENCE_2:
            case TYPE_REFERENCE_3:
            case TYPE_REFERENCE_4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_inbody_graph_detail_reference, parent, false);
                return new ReferenceViewHolder(view, viewType);
            // This code must match the one getItemViewType returns for an empty list, or the empty
            // layout would never be created.
            case 3000:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_inbody_graph_detail_empty, parent, false);
                return new EmptyListViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so an empty list gets the empty view at every position,
        // whatever the header rules say.
        if(mList.size() == 0) return 3000;

        if(position == 0) return TYPE_CONTENT;

        // Only position 1 reaches the switch below. For example, type 5 gives TYPE_REFERENCE_3, a
        // three-segment scale, and type 1 gives a four-segment one.
        if(position > 1) return TYPE_LEVEL;

        switch (mTypeInfo.getType()) {
            case 0:
            case 3:
            case 9:
                return TYPE_REFERENCE_2;
            case 1:
            case 2:
                return TYPE_REFERENCE_4;

            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return TYPE_REFERENCE_3;

            default:
                // Type codes not listed defer to the base class; createViewHolderBase turns any
                // code it does not list into a value row.
                return super.getItemViewType(position);
        }
    }

    @Override
    public void bindViewHolderBase(RecyclerView.ViewHolder holder, int position) {
        // The other holders need no per-position binding, since their content depends only on the
        // adapter-wide date range and type info set in their constructors.
        if(holder instanceof LevelViewHolder) {
            LevelViewHolder levelViewHolder = (LevelViewHolder) holder;
            InbodyGraphDetailInfo graphDetailInfo = (InbodyGraphDetailInfo) mList.get(position);
            levelViewHolder.tvIngodyGraphDetailDate.setText(graphDetailInfo.getDate());
            levelViewHolder.tvInbodyGraphDetailValue.setText(graphDetailInfo.getValue());
            levelViewHolder.tvInbodyGraphDetailDateLevel.setText(graphDetailInfo.getValueState());
        }
    }

    /**
     * The date range is written once, when the holder is created, so a later change to mDateRange
     * does not reach holders that already exist.
     */
    public class ContentViewHolder extends BaseViewHolder {
        public TextView tvContentDateRange;

        public ContentViewHolder(View view) {
            super(view);
            initView(view);
            tvContentDateRange.setText(mDateRange);
        }

        private void initView(View view) {
            tvContentDateRange = view.findViewById(R.id.tv_content_date_range);
        }
    }

    /**
     * Shows the same date range as the header, looked up by the same view id in the empty layout.
     */
    public class EmptyListViewHolder extends BaseViewHolder {
        public TextView tvContentDateRange;

        public EmptyListViewHolder(View view) {
            super(view);
            initView(view);
            tvContentDateRange.setText(mDateRange);
        }

        private void initView(View view) {
            tvContentDateRange = view.findViewById(R.id.tv_content_date_range);
        }
    }

    /**
     * The unit label is set once, at creation, from mTypeInfo; the date, value and state labels
     * are rebound for each position.
     */
    public class LevelViewHolder extends BaseViewHolder {
        private TextView tvInbodyGraphDetailDateLevel;
        private TextView tvInbodyGraphDetailDateUnit;
        private TextView tvInbodyGraphDetailValue;
        private TextView tvIngodyGraphDetailDate;

        public LevelViewHolder(View view) {
            super(view);
            initView(view);

            tvInbodyGraphDetailDateUnit.setText(mTypeInfo.getTypeUnit());
        }

        private void initView(View view) {
            tvIngodyGraphDetailDate = view.findViewById(R.id.tv_inbody_graph_detail_date);
            tvInbodyGraphDetailValue = view.findViewById(R.id.tv_inbody_graph_detail_value);
            tvInbodyGraphDetailDateUnit = view.findViewById(R.id.tv_inbody_graph_detail_data_unit);
            tvInbodyGraphDetailDateLevel = view.findViewById(R.id.tv_inbody_graph_detail_data_level);
        }
    }

    public class ReferenceViewHolder extends BaseViewHolder {
        public View vInbodyGraphDetailLevel1;
        public View vInbodyGraphDetailLevel2;
        public View vInbodyGraphDetailLevel3;
        public View vInbodyGraphDetailLevel4;

        public TextView tvInbodyGraphDetailLevel1Num;
        public TextView tvInbodyGraphDetailLevel2Num;
        public TextView tvInbodyGraphDetailLevel3Num;

        public TextView tvInbodyGraphDetailLevel1Text;
        public TextView tvInbodyGraphDetailLevel2Text;
        public TextView tvInbodyGraphDetailLevel3Text;
        public TextView tvInbodyGraphDetailLevel4Text;

        /**
         * Builds the scale from two parallel arrays: detailLevelTexts holds one label per segment
         * and detailLevelNums one boundary between neighboring segments. A three-segment scale
         * therefore reads texts 0 to 2 and nums 0 to 1, and shorter arrays throw
         * ArrayIndexOutOfBoundsException.
         */
        public ReferenceViewHolder(View view, int type) {
            super(view);
            initView(view);

            String[] detailLevelTexts = mTypeInfo.getDetailLevelText();
            float[] detailLevelNums = mTypeInfo.getDetailLevelNum();
            // One shared format string renders each float boundary in the default locale.
            String format = mContext.getString(R.string.s_inbody_value_format);

            switch (type) {
                case TYPE_REFERENCE_3 :
                    // Three segments: the third gets the rounded right-end drawable and the fourth
                    // is hidden, leaving two boundary numbers visible.
                    vInbodyGraphDetailLevel2.setBackgroundResource(R.color.c_999999);
                    vInbodyGraphDetailLevel3.setBackground(mContext.getResources().getDrawable(R.drawable.round_right_d8d8d8));
                    vInbodyGraphDetailLevel3.setVisibility(View.VISIBLE);
                    vInbodyGraphDetailLevel4.setVisibility(View.GONE);

                    tvInbodyGraphDetailLevel1Text.setText(detailLevelTexts[0]);
                    tvInbodyGraphDetailLevel2Text.setText(detailLevelTexts[1]);
                    tvInbodyGraphDetailLevel3Text.setText(detailLevelTexts[2]);
                    tvInbodyGraphDetailLevel3Text.setVisibility(View.VISIBLE);
                    tvInbodyGraphDetailLevel4Text.setVisibility(View.GONE);

                    tvInbodyGraphDetailLevel1Num.setText(String.format(Locale.getDefault(), format ,detailLevelNums[0]));
                    tvInbodyGraphDetailLevel2Num.setText(String.format(Locale.getDefault(), format ,detailLevelNums[1]));
                    tvInbodyGraphDetailLevel2Num.setVisibility(View.VISIBLE);
                    tvInbodyGraphDetailLevel3Num.setVisibility(View.GONE);
                    break;

                // Four segments: all are shown, the fourth gets the rounded right end, and three
                // boundary numbers are filled in.
                case TYPE_REFERENCE_4 :
                    vInbodyGraphDetailLevel2.setBackgroundResource(R.color.c_999999);
                    vInbodyGraphDetailLevel3.setBackgroundResource(R.color.c_d8d8d8);
                    vInbodyGraphDetailLevel4.setBackground(mContext.getResources().getDrawable(R.drawable.round_right_ececec));
                    vInbodyGraphDetailLevel3.setVisibility(View.VISIBLE);
                    vInbodyGraphDetailLevel4.setVisibility(View.VISIBLE);

                    tvInbodyGraphDetailLevel1Text.setText(detailLevelTexts[0]);
                    tvInbodyGraphDetailLevel2Text.setText(detailLevelTexts[1]);
                    tvInbodyGraphDetailLevel3Text.setText(detailLevelTexts[2]);
                    tvInbodyGraphDetailLevel4Text.setText(detailLevelTexts[3]);
                    tvInbodyGraphDetailLevel3Text.setVisibility(View.VISIBLE);
                    tvInbodyGraphDetailLevel4Text.setVisibility(View.VISIBLE);

                    tvInbodyGraphDetailLevel1Num.setText(String.format(Locale.getDefault(), format ,detailLevelNums[0]));
                    tvInbodyGraphDetailLevel2Num.setText(String.format(Locale.getDefault(), format ,detailLevelNums[1]));
                    tvInbodyGraphDetailLevel3Num.setText(String.format(Locale.getDefault(), format ,detailLevelNums[2]));
                    tvInbodyGraphDetailLevel3Num.setVisibility(View.VISIBLE);
                    tvInbodyGraphDetailLevel3Num.setVisibility(View.VISIBLE);
                    break;

                // Two segments: the second gets the rounded right end, and only the first boundary
                // number remains visible.
                case TYPE_REFERENCE_2 :
                    vInbodyGraphDetailLevel2.setBackground(mContext.getResources().getDrawable(R.drawable.round_right_c7c7c7));
                    vInbodyGraphDetailLevel3.setVisibility(View.GONE);
                    vInbodyGraphDetailLevel4.setVisibility(View.GONE);

                    tvInbodyGraphDetailLevel1Text.setText(detailLevelTexts[0]);
                    tvInbodyGraphDetailLevel2Text.setText(detailLevelTexts[1]);
                    tvInbodyGraphDetailLevel3Text.setVisibility(View.GONE);
                    tvInbodyGraphDetailLevel4Text.setVisibility(View.GONE);

                    // Within the two-segment scale, types 0 and 3 wrap the boundary in the
                    // standard-value string, and type 9 uses the age string.
                    switch (mTypeInfo.getType()) {
                        case 0:
                        case 3:
                            tvInbodyGraphDetailLevel1Num.setText(String.format(mContext.getString(R.string.s_inbody_detail_standard), detailLevelNums[0]));
                            break;

                        case 9:
                            // The cast drops the fraction, so a boundary of 42.7 is shown as 42.
                            tvInbodyGraphDetailLevel1Num.setText(String.format(mContext.getString(R.string.s_inbody_detail_standard_age), (int)detailLevelNums[0]));
                            break;

                        default :
                            tvInbodyGraphDetailLevel1Num.setText(String.format(Locale.getDefault(), format , detailLevelNums[0]));
                            break;
                    }

                    tvInbodyGraphDetailLevel2Num.setVisibility(View.GONE);
                    tvInbodyGraphDetailLevel3Num.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * These look-ups must run before the constructor's switch, because that switch
         * dereferences every one of these fields.
         */
        private void initView(View view) {
            vInbodyGraphDetailLevel1 = view.findViewById(R.id.v_inbody_graph_detail_level_1);
            vInbodyGraphDetailLevel2 = view.findViewById(R.id.v_inbody_graph_detail_level_2);
            vInbodyGraphDetailLevel3 = view.findViewById(R.id.v_inbody_graph_detail_level_3);
            vInbodyGraphDetailLevel4 = view.findViewById(R.id.v_inbody_graph_detail_level_4);

            tvInbodyGraphDetailLevel1Num = view.findViewById(R.id.tv_inbody_graph_detail_level_1_num);
            tvInbodyGraphDetailLevel2Num = view.findViewById(R.id.tv_inbody_graph_detail_level_2_num);
            tvInbodyGraphDetailLevel3Num = view.findViewById(R.id.tv_inbody_graph_detail_level_3_num);

            tvInbodyGraphDetailLevel1Text = view.findViewById(R.id.tv_inbody_graph_detail_level_1_text);
            tvInbodyGraphDetailLevel2Text = view.findViewById(R.id.tv_inbody_graph_detail_level_2_text);
            tvInbodyGraphDetailLevel3Text = view.findViewById(R.id.tv_inbody_graph_detail_level_3_text);
            tvInbodyGraphDetailLevel4Text = view.findViewById(R.id.tv_inbody_graph_detail_level_4_text);
        }

    }
}
