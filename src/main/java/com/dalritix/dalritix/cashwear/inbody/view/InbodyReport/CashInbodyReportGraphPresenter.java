/*
 * Turns a user's body-composition records, fetched from a remote repository, into chart entries
 * and per-day detail rows for ten measurement types, and works out a reference value or range for
 * each type. The constructor fixes age, sex and height once, and every standard-value helper reads
 * those fields. The order of calls matters: attachView must come before getInbodyRecordList, whose
 * callback stores the records in mListData and tells the view to refresh. initLineEntryData must
 * run before getLineEntryData, which writes the stored records into the pre-built entry lists.
 * Type indexes 0 to 9 mean the same measurement in initTypeList, getLineEntryData and
 * getDetailData.
 */
package com.dalritix.dalritix.cashwear.inbody.view.InbodyReport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.inbody.model.InbodyGraphDetailInfo;
import com.dalritix.dalritix.cashwear.inbody.model.InbodyGraphInfo;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.inbody.CashInbodyRepo;
import com.dalritix.util.network.model.CashInbodyRecord;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

public class CashInbodyReportGraphPresenter implements CashInbodyReportGraphContract.Presenter {

    private Context mContext;
    private CashInbodyReportGraphContract.View mView;
    /**
     * Holds ten entry lists, one per type index 0 to 9, filled by initLineEntryData and updated in
     * place by getLineEntryData, so the view receives these same list objects rather than copies.
     */
    private ArrayList<ArrayList<Entry>> mListEntry = new ArrayList<>();
    /**
     * A single drawable instance is shared by every Entry created in initLineEntryData.
     */
    private Drawable mDrawableLine;

    private CashInbodyRepo mCashInbodyRepo;
    private boolean mIsGenderMale;
    private int mAge;
    private float mHeight;
    /**
     * Latest records from the server; getInbodyRecordList replaces or clears it, and both
     * getLineEntryData and getDetailData iterate it.
     */
    private ArrayList<CashInbodyRecord.Record> mListData = new ArrayList<>();

    private final UserRepository userRepository = UserRepositoryImpl.getInstance();

    /**
     * Age, sex and height are read only here, so a presenter built before the stored profile
     * changes keeps the old standards until it is recreated.
     */
    public CashInbodyReportGraphPresenter(Context context, String gender, String height) {
        mContext = context;

        mCashInbodyRepo = CashInbodyRepo.getInstance();

        String ageStr = SSP.getString("CASH_INBODY_USER_AGE", null);
        // A stored age string takes priority; when it is null or empty the age comes from the
        // stored birthday instead. A non-numeric stored age makes parseInt throw
        // NumberFormatException and the constructor fails.
        mAge = Integer.parseInt(ObjectUtils.isEmpty(ageStr) ? String.valueOf(Utils.getAge(SSP.getString("BIRTHDAY", "0"))) : ageStr);
        if (TextUtils.isEmpty(gender)) {
            gender = SSP.getString("GENDER", "");
        }
        // Only the exact lowercase string "m" counts as male, so any other value, including an
        // empty stored gender, selects every female branch below.
        mIsGenderMale = gender.equals("m");

        // Both branches produce a whole number because they come from an int preference or from
        // Integer.parseInt, so a height such as "170.5" throws NumberFormatException instead of
        // being accepted.
        if (TextUtils.isEmpty(height)) {
            mHeight = SSP.getInt("HEIGHT", 0);
        } else {
            mHeight = Integer.parseInt(height);
        }

        mDrawableLine = context.getResources().getDrawable(R.drawable.ic_graph_point_yellow);
    }

    /**
     * Must be called before getInbodyRecordList's callback fires, because every callback branch
     * dereferences mView.
     */
    @Override
    public void attachView(CashInbodyReportGraphContract.View view) {
        mView = view;
    }

    @Override
    public void getInbodyRecordList(String date) {
        // The request is asynchronous, and the records for the given date become available only
        // once onSuccess runs.
        String accessToken = userRepository.getAccessToken();
        mCashInbodyRepo.getRecordGraphList(accessToken, date, new CallbackListener<ArrayList<CashInbodyRecord.Record>>() {
            @Override
            public void onSuccess(ArrayList<CashInbodyRecord.Record> body) {
                // A null body clears the previous records so the view never shows stale data; a
                // non-null body becomes the stored list itself.
                if (body == null) {
                    mListData.clear();
                } else {
                    mListData = body;
                }
                mView.updateList();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                // On error or failure mListData is left as it was, so the graphs keep showing the
                // previous result.
                mView.failResult();
            }

            @Override
            public void onFailed() {
                mView.failResult();
            }
        });
    }

    @Override
    public ArrayList<InbodyGraphInfo> initTypeList() {
        String[] sTextUnit = mContext.getResources().getStringArray(R.array.inbody_report_graph_type_text_unit);
        String[] sText = mContext.getResources().getStringArray(R.array.inbody_report_graph_type_text);
        String[] sUnit = mContext.getResources().getStringArray(R.array.inbody_report_graph_type_unit);
        ArrayList<InbodyGraphInfo> mListType = new ArrayList<>();

        mListType.add(new InbodyGraphInfo(0, sTextUnit[0], 180f, getStandardWeight(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_1), sText[0], sUnit[0]));
        mListType.add(new InbodyGraphInfo(1, sTextUnit[1], 40f, getStandardBMI(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_7), sText[1], sUnit[1]));
        mListType.add(new InbodyGraphInfo(2, sTextUnit[2], 40f, getStandardBodyFat(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_7), sText[2], sUnit[2]));
        // Here the third argument is not a constant; it grows with the computed standard. For
        // example, a 40-year-old woman 160 cm tall gets a standard BMR of 1263.7, so the value
        // passed is 2263.7.
        mListType.add(new InbodyGraphInfo(3, sTextUnit[3], 1000f + getStandardBMRFloat(), getStandardBMR(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_2), sText[3], sUnit[3]));
        mListType.add(new InbodyGraphInfo(4, sTextUnit[4], 80f, getStandardMuscle(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_4), sText[4], sUnit[4]));
        mListType.add(new InbodyGraphInfo(5, sTextUnit[5], 80f, getStandardBodyWater(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_4), sText[5], sUnit[5]));
        mListType.add(new InbodyGraphInfo(6, sTextUnit[6], 100f, getStandardVisceralFat(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_5), sText[6], sUnit[6]));
        // This argument depends on sex, 4 for male and 3 otherwise, matching the different
        // skeleton ranges below.
        mListType.add(new InbodyGraphInfo(7, sTextUnit[7], mIsGenderMale ? 4f : 3f, getStandardSkeleton(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_4), sText[7], sUnit[7]));
        mListType.add(new InbodyGraphInfo(8, sTextUnit[8], 20f, getStandardProtein(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_6), sText[8], sUnit[8]));
        mListType.add(new InbodyGraphInfo(9, sTextUnit[9], 110f, getStandardBodyAge(), mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_2), sText[9], sUnit[9]));

        return mListType;
    }

    @Override
    public String getContentStandard() {
        String standard;
        if (mAge < 10) {
            standard = mContext.getString(R.string.s_inbody_record_age_baby);
        } else {
            standard = Integer.toString((mAge / 10) * 10) + mContext.getString(R.string.s_inbody_record_age);
        }
        return mIsGenderMale ? standard + mContext.getString(R.string.s_inbody_record_male) : standard + mContext.getString(R.string.s_inbody_record_female);
    }

    /**
     * Body age has a single reference value, the user's own age, which getDetailData case 9
     * compares against.
     */
    private float[] getStandardBodyAge() {
        return new float[]{mAge};
    }

    private float[] getStandardProtein() {
        if (mIsGenderMale) {
            return new float[]{16, 18};
        } else {
            return new float[]{14, 16};
        }
    }

    /**
     * The band is chosen by the computed standard weight, not by measured weight, with the lower
     * bound exclusive and the upper bound inclusive. For example, a man whose standard weight is
     * exactly 60 gets {2.8, 3.0}, and 67.5 also stays in that band.
     */
    private float[] getStandardSkeleton() {
        float standardWeight = getStandardWeightFloat();

        if (mIsGenderMale) {
            if (standardWeight < 60) {
                return new float[]{2.4f, 2.6f};
            } else if (standardWeight <= 75) {
                return new float[]{2.8f, 3.0f};
            } else {
                return new float[]{3.1f, 3.3f};
            }
        } else {
            if (standardWeight < 45) {
                return new float[]{1.7f, 1.9f};
            } else if (standardWeight <= 60) {
                return new float[]{2.1f, 2.3f};
            } else {
                return new float[]{2.4f, 2.6f};
            }
        }
    }

    private float[] getStandardVisceralFat() {

        return new float[]{27, 42};
    }

    private float[] getStandardBodyWater() {

        if (mIsGenderMale) {
            return new float[]{55, 65};
        } else {
            return new float[]{45, 60};
        }
    }

    private float[] getStandardMuscle() {

        if (mIsGenderMale) {
            return new float[]{40, 60};
        } else {
            return new float[]{30, 50};
        }
    }

    /**
     * The formula is picked by age bracket (up to 2, 3 to 9, 10 to 17, 18 to 29, then 30 and
     * above) and sex, then applied to the standard weight, not a measured one. For example, a
     * woman aged 40 and 160 cm tall has a standard weight of (160 - 100) * 0.85 = 51, so the
     * result is 51 * 8.7 + 820 = 1263.7.
     */
    private float getStandardBMRFloat() {
        float bmr = 0;
        float weightFloat = getStandardWeightFloat();

        if (mAge <= 2) {
            if (mIsGenderMale) {
                bmr = (weightFloat * 60.9f) - 54;
            } else {
                bmr = (weightFloat * 61.0f) - 51;
            }
        } else if (mAge <= 9) {
            if (mIsGenderMale) {
                bmr = (weightFloat * 22.7f) + 495;
            } else {
                bmr = (weightFloat * 22.5f) + 499;
            }
        } else if (mAge <= 17) {
            if (mIsGenderMale) {
                bmr = (weightFloat * 17.5f) + 651;
            } else {
                bmr = (weightFloat * 12.2f) + 746;
            }
        } else if (mAge <= 29) {
            if (mIsGenderMale) {
                bmr = (weightFloat * 15.3f) + 679;
            } else {
                bmr = (weightFloat * 14.7f) + 496;
            }
        } else {
            if (mIsGenderMale) {
                bmr = (weightFloat * 11.6f) + 879;
            } else {
                bmr = (weightFloat * 8.7f) + 820;
            }

        }

        return getMathRound(bmr);
    }

    /**
     * Wrapped in a one-element array so it fits the float[] slot that initTypeList passes for
     * every type.
     */
    private float[] getStandardBMR() {

        return new float[]{getStandardBMRFloat()};
    }

    private float[] getStandardBodyFat() {

        // Three ascending thresholds per sex, with the switch to the second set happening at age
        // 30 inclusive.
        if (mAge < 30) {
            return mIsGenderMale ? new float[]{10, 21, 26} : new float[]{16, 24, 30};
        } else {
            return mIsGenderMale ? new float[]{11, 22, 27} : new float[]{19, 27, 30};
        }
    }

    private float[] getStandardBMI() {

        return new float[]{18.5f, 24f, 28f};
    }

    /**
     * Table lookup by whole age from 0 to 18. Ages 0 and 1 share the same value, and any other age
     * falls to the default of 0; since the caller only uses this below 19, that means a negative
     * age.
     */
    private float getStandardWeightYouth() {
        float weight;

        switch (mAge) {
            case 0:
                weight = mIsGenderMale ? 3.4f : 3.2f;
                break;
            case 1:
                weight = mIsGenderMale ? 3.4f : 3.2f;
                break;
            case 2:
                weight = mIsGenderMale ? 10.4f : 9.8f;
                break;
            case 3:
                weight = mIsGenderMale ? 14.7f : 14.2f;
                break;
            case 4:
                weight = mIsGenderMale ? 16.8f : 16.3f;
                break;
            case 5:
                weight = mIsGenderMale ? 19.0f : 18.4f;
                break;
            case 6:
                weight = mIsGenderMale ? 21.3f : 20.7f;
                break;
            case 7:
                weight = mIsGenderMale ? 24.2f : 23.4f;
                break;
            case 8:
                weight = mIsGenderMale ? 27.5f : 26.6f;
                break;
            case 9:
                weight = mIsGenderMale ? 31.3f : 30.2f;
                break;
            case 10:
                weight = mIsGenderMale ? 35.3f : 34.4f;
                break;
            case 11:
                weight = mIsGenderMale ? 40.2f : 39.1f;
                break;
            case 12:
                weight = mIsGenderMale ? 45.4f : 43.7f;
                break;
            case 13:
                weight = mIsGenderMale ? 50.9f : 47.7f;
                break;
            case 14:
                weight = mIsGenderMale ? 56.0f : 50.5f;
                break;
            case 15:
                weight = mIsGenderMale ? 60.1f : 52.6f;
                break;
            case 16:
                weight = mIsGenderMale ? 63.1f : 53.7f;
                break;
            case 17:
                weight = mIsGenderMale ? 65.0f : 54.1f;
                break;
            case 18:
                weight = mIsGenderMale ? 66.7f : 54.0f;
                break;
            default:
                weight = 0f;
        }

        return weight;
    }

    /**
     * Under 19 the value comes from the age table; from 19 on it comes from height alone, using
     * one of three formulas. The result is rounded to one decimal. For example, a man 175 cm tall
     * gets (175 - 100) * 0.9 = 67.5. A woman 110 cm tall falls to the last branch and gets 1.1 *
     * 1.1 * 21 = 25.41, which rounds to 25.4. A height of 0 also falls there and yields 0.
     */
    private float getStandardWeightFloat() {
        float weight;

        if (mAge < 19) {
            weight = getStandardWeightYouth();
        } else {
            if (mHeight >= 150f) {
                // 나이가 19세이상 신장이 150cm 이상이면 ( (신장 cm - 100) * 여자0.85 또는 남자0.9 )
                if (mIsGenderMale) {
                    weight = (mHeight - 100f) * 0.9f;
                } else {
                    weight = (mHeight - 100f) * 0.85f;
                }
            } else if (mHeight >= 120f && mHeight <= 149f) {
                // 신장이 120~149cm 면 ( 신장cm - 100 )
                weight = mHeight - 100f;
            } else {
                // 그 외 신장이면 ( (신장m * 신장m) * 여자21 또는 남자22 )
                if (mIsGenderMale) {
                    weight = (mHeight / 100f * (mHeight / 100f)) * 22f;
                } else {
                    weight = (mHeight / 100f * (mHeight / 100f)) * 21f;
                }
            }
        }

        weight = weight < 0 ? 0 : weight;

        return getMathRound(weight);
    }

    private float[] getStandardWeight() {

        return new float[]{getStandardWeightFloat()};
    }

    @Override
    public void initLineEntryData(int listSize) {
        mListEntry.clear();

        // Ten lists are created so that type indexes 0 to 9 in getLineEntryData can use get(type)
        // directly.
        for (int i = 0; i <= 9; i++) {
            ArrayList<Entry> entryList = new ArrayList<>();

            // listSize must cover every day number in the shown records, because getLineEntryData
            // addresses entries by day of month minus one.
            for (int j = 0; j < listSize; j++) {
                // entry 의 순서는 xVlaue 의 순서와 반드시 일치해야한다!!!

                entryList.add(new Entry(j, 0, mDrawableLine));
            }

            mListEntry.add(entryList);
        }
    }

    @Override
    public ArrayList<Entry> getLineEntryData(int type, float minMax, DateTime firstDate) {

        // Throws IndexOutOfBoundsException if initLineEntryData has not run yet, or if type is
        // outside 0 to 9. Entries without a matching record keep whatever y they already had.
        ArrayList<Entry> entryList = mListEntry.get(type);
        float y, data;
        DateTime dateTime;

        switch (type) {
            case 0:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getWeight();
                    // The plotted y is capped at minMax, while the uncapped value is kept as the
                    // entry's data so a label can still show it. For example, with minMax 180 a
                    // weight of 195 is drawn at 180 but carries 195.
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    // Records are placed by day of month, so a record dated on the 15th updates
                    // entry 14. Two records on the same day leave only the later one in the list.
                    // Dates from different months would collide on the same slot. Record dates
                    // must be in a format DateTime.parse accepts, or it throws.
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
            case 1:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getBmi();
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
            case 2:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getBodyfat();
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
            case 3:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getBmr();
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
            case 4:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getMuscle();
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
            case 5:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getBodywater();
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
            case 6:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getVisceralFat();
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
            case 7:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getSkeleton();
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
            case 8:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getProtein();
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
            case 9:
                for (CashInbodyRecord.Record r : mListData) {
                    data = r.getBodyAge();
                    y = data > minMax ? minMax : data;
                    dateTime = DateTime.parse(r.getDate());
                    int index = dateTime.getDayOfMonth() - 1;
                    entryList.get(index).setY(y);
                    entryList.get(index).setData(data);
                }
                break;
        }

        return entryList;
    }

    /**
     * Builds one detail row. The value is formatted with the localized format string, and the
     * today suffix is added only when date equals today exactly.
     */
    private InbodyGraphDetailInfo getDetailInfo(String date, String today, String[] levelTxt, float[] levelNum, float value) {
        String valueFormat = mContext.getString(R.string.s_inbody_value_format);
        InbodyGraphDetailInfo info = new InbodyGraphDetailInfo();
        info.setValueFloat(value);
        info.setValue(String.format(Locale.getDefault(), valueFormat, value));
        info.setDate(date.equals(today) ? date + mContext.getString(R.string.s_inbody_detail_today) : date);

        // Defaults to the last label, which covers values at or above every threshold.
        String valueState = levelTxt[levelTxt.length - 1];
        // levelNum must be ascending, and levelTxt needs more entries than levelNum for the
        // fallback to differ. The first threshold strictly greater than the value picks the label.
        // For example, with {18.5, 24, 28} a value of 22 picks levelTxt[1], while exactly 28 fails
        // every check and keeps the fallback.
        for (int i = 0; i < levelNum.length; i++) {
            if (value < levelNum[i]) {
                valueState = levelTxt[i];
                break;
            }
        }

        info.setValueState(valueState);
        return info;
    }

    @Override
    public ArrayList<InbodyGraphDetailInfo> getDetailData(int type, InbodyGraphInfo info) {
        ArrayList<InbodyGraphDetailInfo> list = new ArrayList<>();
        String valueFormat = mContext.getString(R.string.s_inbody_value_format);

        if (mListData == null || mListData.size() == 0) {
            return list;
        }

        String dateFormat = mContext.getString(R.string.s_date_format_yyyy_mm_dd);
        // Formatted with the same pattern as each record's date, so the string comparison spots
        // today's records.
        String today = new DateTime().toString(dateFormat);

        float[] levelNum = info.getDetailLevelNum();
        String[] levelTxt = info.getDetailLevelText();
        float value;
        String valueState, date;
        DateTime dateTime;

        switch (type) {
            case 0:
                String[] sWeight = mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_10);
                float standardWeight = info.getStandardMax();
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getWeight();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);
                    if (date.equals(today)) {
                        date = date + mContext.getString(R.string.s_inbody_detail_today);
                    }

                    // Values below the reference pick the first label, equal picks the second and
                    // above picks the third. Both sides are floats, so equality needs an exact
                    // match; for example, 67.5 against 67.5 matches but 67.49 does not.
                    if (standardWeight > value) {
                        valueState = sWeight[0];
                    } else if (standardWeight == value) {
                        valueState = sWeight[1];
                    } else {
                        valueState = sWeight[2];
                    }

                    list.add(new InbodyGraphDetailInfo(date, String.format(Locale.getDefault(), valueFormat, value), value, valueState));
                }
                break;
            case 1:
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getBmi();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);

                    // Here the today suffix is left to getDetailInfo, because the date still
                    // equals today at this point.
                    list.add(getDetailInfo(date, today, levelTxt, levelNum, value));
                }
                break;
            case 2:
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getBodyfat();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);

                    list.add(getDetailInfo(date, today, levelTxt, levelNum, value));
                }
                break;
            case 3:
                String[] sBMR = mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_8);
                float standardBMR = info.getStandardMax();
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getBmr();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);
                    if (date.equals(today)) {
                        date = date + mContext.getString(R.string.s_inbody_detail_today);
                    }

                    if (standardBMR > value) {
                        valueState = sBMR[0];
                    } else if (standardBMR == value) {
                        valueState = sBMR[1];
                    } else {
                        valueState = sBMR[2];
                    }

                    list.add(new InbodyGraphDetailInfo(date, String.format(Locale.getDefault(), valueFormat, value), value, valueState));
                }
                break;
            case 4:
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getMuscle();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);

                    list.add(getDetailInfo(date, today, levelTxt, levelNum, value));
                }
                break;
            case 5:
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getBodywater();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);

                    list.add(getDetailInfo(date, today, levelTxt, levelNum, value));
                }
                break;
            case 6:
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getVisceralFat();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);
                    // After this suffix is added the date no longer equals today, so getDetailInfo
                    // does not append it a second time.
                    if (date.equals(today)) {
                        date = date + mContext.getString(R.string.s_inbody_detail_today);
                    }

                    list.add(getDetailInfo(date, today, levelTxt, levelNum, value));
                }
                break;
            case 7:
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getSkeleton();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);
                    if (date.equals(today)) {
                        date = date + mContext.getString(R.string.s_inbody_detail_today);
                    }

                    list.add(getDetailInfo(date, today, levelTxt, levelNum, value));
                }
                break;
            case 8:
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getProtein();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);
                    if (date.equals(today)) {
                        date = date + mContext.getString(R.string.s_inbody_detail_today);
                    }

                    list.add(getDetailInfo(date, today, levelTxt, levelNum, value));
                }
                break;
            case 9:
                String[] sBodyAge = mContext.getResources().getStringArray(R.array.inbody_report_graph_detail_title_9);
                float standardBodyAge = info.getStandardMax();
                for (CashInbodyRecord.Record r : mListData) {
                    value = r.getBodyAge();
                    dateTime = DateTime.parse(r.getDate());
                    date = dateTime.toString(dateFormat);
                    if (date.equals(today)) {
                        date = date + mContext.getString(R.string.s_inbody_detail_today);
                    }

                    if (standardBodyAge > value) {
                        valueState = sBodyAge[0];
                    } else if (standardBodyAge == value) {
                        valueState = sBodyAge[1];
                    } else {
                        valueState = sBodyAge[2];
                    }

                    // Body age is shown as a whole number by truncating toward zero, so 34.9
                    // displays as 34, while the float value kept in the row stays 34.9.
                    list.add(new InbodyGraphDetailInfo(date, Integer.toString((int) value), value, valueState));
                }
                break;
        }

        return list;
    }

    // 소수점 첫째 자리 반올림
    private float getMathRound(float f) {

        // Scales by ten, rounds to the nearest integer with halves going up, then scales back. For
        // example, 0.25 becomes 2.5, rounds to 3 and returns 0.3, and 1263.74 returns 1263.7.
        return Math.round(f * 10f) / 10f;
    }

}
