/*
 * Shows the detail records for one chart type sent by the graph screen, with the type's name as
 * the toolbar title. initData reads the type info, date range and record list from the intent, and
 * initAdapter hands all three to the detail adapter, so views and data must be set up before it
 * runs.
 */
package com.dalritix.dalritix.cashwear.inbody.view.InbodyReport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyReport.CashInbodyReportGraphDetailAdapter;
import com.dalritix.dalritix.cashwear.inbody.model.InbodyGraphDetailInfo;
import com.dalritix.dalritix.cashwear.inbody.model.InbodyGraphInfo;

import java.util.ArrayList;

public class CashInbodyReportGraphDetailActivity extends NoneMenuAppBarActivity {

    private RecyclerView rvInbodyReportGraphDetail;

    private TextView tvToolbarTitle;

    private InbodyGraphInfo mGraphTypeInfo;
    private String mDateRange;
    private ArrayList<InbodyGraphDetailInfo> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_inbody_report_graph_detail);
        initView();
        initData();
        initAdapter();
    }

    private void initView() {
        rvInbodyReportGraphDetail = findViewById(R.id.rv_inbody_report_graph_detail);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
    }

    private void initData() {
        Intent intent = getIntent();
        mGraphTypeInfo = (InbodyGraphInfo)intent.getSerializableExtra("inbody_graph_type_info");
        mDateRange = intent.getStringExtra("inbody_graph_date_range");
        mListData = (ArrayList<InbodyGraphDetailInfo>)intent.getSerializableExtra("inbody_graph_data");
        // An empty list is replaced by a fresh empty one; a non-empty list gets two blank
        // InbodyGraphDetailInfo entries inserted at positions 0 and 1, so the adapter's first two
        // items hold no record, e.g. three records become five items.
        if(mListData != null && mListData.size() <=0 ) {
            mListData = new ArrayList<>();
        }
        else {
            mListData.add(0, new InbodyGraphDetailInfo());
            mListData.add(1, new InbodyGraphDetailInfo());
        }

        // The toolbar title comes from the type info passed in, so it matches the chart title that
        // was tapped.
        tvToolbarTitle.setText(mGraphTypeInfo.getTypeText());
    }

    private void initAdapter() {
        CashInbodyReportGraphDetailAdapter adapter = new CashInbodyReportGraphDetailAdapter(mListData, mGraphTypeInfo, mDateRange);

        rvInbodyReportGraphDetail.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rvInbodyReportGraphDetail.setAdapter(adapter);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}
