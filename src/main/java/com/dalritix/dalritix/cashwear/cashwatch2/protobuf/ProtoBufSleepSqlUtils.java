/*
 * Turns a day's buffered band records into per-day JSON files, runs the native sleep analysis over
 * the previous day's and today's files plus heart-interval data from the Room database, and stores
 * the resulting sleep segments. dispSleepData is the entry point: on an IO thread it splits the
 * given records into today and the previous day and serializes each with filterJson. It writes the
 * files under rootPath and then calls getSleep. getSleep reads the files back through paths from
 * getTwoDaysPath and interval arrays from getRriData, and inserts segments into the band database
 * when the auto-sleep setting is on. Every path is resolved against the shared rootPath, chosen
 * once at class load.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.protobuf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.cashwear.cashwatch2.data.File_protobuf_80data;
import com.dalritix.dalritix.cashwear.cashwatch2.data.SleepProtoData;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2CollectionUtil;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2DateUtil;
import com.dalritix.dalritix.cashwear.cashwatch2.util.JsonUtils;
import com.dalritix.dalritix.data.room.cashwatch2.Cashwatch2DataBase;
import com.dalritix.dalritix.data.room.cashwatch2.ProtoBuf_80_data;
import com.dalritix.dalritix.data.room.cashwatch2.TB_rri_data;
import com.dalritix.dalritix.model.BandSleep;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.preference.SSP;
import com.iwown.app.nativeinvoke.NativeInvoker;
import com.iwown.app.nativeinvoke.SA_SleepBufInfo;
import com.melsavia.blemidautumn.utils.JsonTool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtoBufSleepSqlUtils {
    public static final String ProtoBuf_Ble_80_Sleep_Dir = "/Dalritix/sleep/";
    /**
     * Computed once when the class loads; the writer and the reader stay consistent because both
     * prefix their paths with this value.
     */
    private static String rootPath = getRootPath();

    private static String getRootPath() {
        // From Android 10 (Q) the app's private files directory is used with flat file names;
        // older versions use the external storage root with per-day subdirectories.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return DalriTixApp.getGlobalApplicationContext().getFilesDir().getPath() + "/";
        } else {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
            return path;
        }
    }


    /**
     * Returns paths relative to rootPath: index 0 is the day before toDate, index 1 is toDate.
     * Each has the form "date-<yyyyMMdd>-source-<source>.json", under
     * "/Dalritix/sleep/<yyyyMMdd>/" below Android 10.
     */
    private static String[] getTwoDaysPath(CashWatch2DateUtil toDate, String source) {
        String[] strings = new String[2];
        // A separate instance is built from toDate's timestamp, so stepping it back a day leaves
        // the caller's toDate unchanged.
        CashWatch2DateUtil dateUtil = new CashWatch2DateUtil(toDate.getUnixTimestamp(), true);
        dateUtil.addDay(-1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String yesFileName = "date-" + dateUtil.getSyyyyMMddDate() + "-source-" + source + ".json";
            String toFileName = "date-" + toDate.getSyyyyMMddDate() + "-source-" + source + ".json";
            strings[0] = yesFileName;
            strings[1] = toFileName;
        } else {
            String toSdCardPath = ProtoBuf_Ble_80_Sleep_Dir + toDate.getSyyyyMMddDate() + "/";
            String toFileName = "date-" + toDate.getSyyyyMMddDate() + "-source-" + source + ".json";
            String yesSdCardPath = ProtoBuf_Ble_80_Sleep_Dir + dateUtil.getSyyyyMMddDate() + "/";
            String yesFileName = "date-" + dateUtil.getSyyyyMMddDate() + "-source-" + source + ".json";
            strings[0] = yesSdCardPath + yesFileName;
            strings[1] = toSdCardPath + toFileName;
        }

        return strings;
    }


    /**
     * Returns {directory, fileName} for writing one day's file, with the directory already under
     * rootPath. Directory plus name equals rootPath plus the matching getTwoDaysPath entry, which
     * is how getSleep finds what dispSleepData wrote.
     */
    private static String[] getPathAndName(CashWatch2DateUtil todayDate, String source) {
        String path = rootPath;
        String name = "date-" + todayDate.getSyyyyMMddDate() + "-source-" + source + ".json";
        String[] strings = new String[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            strings[0] = path;
            strings[1] = name;

        } else {
            String sdCardPath = path + ProtoBuf_Ble_80_Sleep_Dir + todayDate.getSyyyyMMddDate() + "/";
            strings[0] = sdCardPath;
            strings[1] = name;
        }

        return strings;
    }

    /**
     * Serializes the rows, in list order, as a JSON array of compact objects with nested sleep,
     * heart-rate, HRV and pedometer sections; getSleep later passes these files to the native
     * analyzer.
     */
    private static String filterJson(List<ProtoBuf_80_data> protoBuf80DataList) {
        List<File_protobuf_80data> file_protobuf_80list = new ArrayList<>();
        for (ProtoBuf_80_data data : protoBuf80DataList) {
            File_protobuf_80data untils = new File_protobuf_80data();
            File_protobuf_80data.Sleep sl = new File_protobuf_80data.Sleep();
            // getSleepData holds a JSON integer array; it is parsed and stored as numbers rather
            // than copied as text.
            int[] per = JsonTool.fromJson(data.getSleepData(), int[].class);
            sl.setA(per);
            // The shutdown and charge flags are written as 1 or 0.
            if (data.isShutdown()) {
                sl.setS(1);
            } else {
                sl.setS(0);
            }
            if (data.isCharge()) {
                sl.setC(1);
            } else {
                sl.setC(0);
            }

            File_protobuf_80data.HeartRate heartRate = new File_protobuf_80data.HeartRate();
            heartRate.setX(data.getMax_bpm());
            heartRate.setN(data.getMin_bpm());
            heartRate.setA(data.getAvg_bpm());
            File_protobuf_80data.HRV hrv = new File_protobuf_80data.HRV();
            hrv.setS(data.getSDNN());
            hrv.setR(data.getRMSSD());
            hrv.setP(data.getPNN50());
            hrv.setM(data.getMEAN());
            hrv.setF(data.getFatigue());
            File_protobuf_80data.Pedo pedo = new File_protobuf_80data.Pedo();
            pedo.setS(data.getStep());
            // Distance is truncated toward zero to an int, so 12.9 becomes 12.
            pedo.setD((int) data.getDistance());
            pedo.setC(data.getCalorie());
            pedo.setT(data.getType());
            pedo.setA(data.getState());
            untils.setQ(data.getSeq());
            // parseTime combines hour and minute into the record's single time field.
            untils.setT(untils.parseTime(data.getHour(), data.getMinute()));
            untils.setE(sl);
            untils.setP(pedo);
            untils.setH(heartRate);
            untils.setV(hrv);
            file_protobuf_80list.add(untils);
        }
        // The JSON keys written to the file are controlled by these per-class name lists, so
        // changing them changes what calculateSleepFileWithAF receives. The inner classes' lists
        // are the keys they write, as the outer class's are.
        ComplexPropertyPreFilter pre = new ComplexPropertyPreFilter();
        Map<Class<?>, String[]> includesMap = new HashMap<>();
        Map<Class<?>, String[]> expetsMap = new HashMap<>();
        String[] per = {"t", "a", "c", "s", "d"};
        String[] others = {"n", "x", "a"};
        String[] hrv = {"s", "r", "p", "m", "f"};

        String[] su = {"a", "c", "s"};
        expetsMap.put(File_protobuf_80data.Pedo.class, per);
        expetsMap.put(File_protobuf_80data.HeartRate.class, others);
        expetsMap.put(File_protobuf_80data.HRV.class, hrv);
        expetsMap.put(File_protobuf_80data.Sleep.class, su);

        // These are the top-level keys kept for each record: sequence, time and the four nested
        // sections.
        String[] inc = {"Q", "T", "E", "H", "P", "V"};
        includesMap.put(File_protobuf_80data.class, inc);
        // The nested-class lists take effect only by being merged into the includes map; expetsMap
        // serves only as the source of this merge.
        includesMap.putAll(expetsMap);
        pre.setIncludes(includesMap);
        String js = JsonTool.toJson(file_protobuf_80list, pre);
        return js;
    }


    /**
     * 수면 데이터를 파일로 쓰고 수면 분석을 실행
     */

    public static void dispSleepData(final ArrayList<ProtoBuf_80_data> mProtoBuf80DataList, final int fYear, final int fMonth, final int fDate) {
        // The band name from preferences selects the records and also appears in the file names;
        // if it is unset, both use an empty source string.
        final String source = SSP.getString("CASHWATCH2_NAME", "");
        // Each call emits one SleepProtoData, holding the requested day's records, the previous
        // day's records and that previous date.
        Observable.create(new ObservableOnSubscribe<SleepProtoData>() {
            @Override
            public void subscribe(ObservableEmitter<SleepProtoData> emitter) throws Exception {
                final List<ProtoBuf_80_data> protoBuf80DataList = CashWatch2CollectionUtil.INSTANCE.getProtoBuf80DataList(mProtoBuf80DataList, fYear, fMonth, fDate, source);
                CashWatch2DateUtil yesDate = new CashWatch2DateUtil(fYear, fMonth, fDate);
                yesDate.addDay(-1);
                // The previous day's rows are taken from the same input list, so one call can
                // refresh both days' files.
                final List<ProtoBuf_80_data> yesProtoBuf80DataList = CashWatch2CollectionUtil.INSTANCE.getProtoBuf80DataList(mProtoBuf80DataList, yesDate.getYear(), yesDate.getMonth(), yesDate.getDay(), source);
                SleepProtoData protoData = new SleepProtoData(protoBuf80DataList, yesProtoBuf80DataList, yesDate);
                emitter.onNext(protoData);

            }
        }).filter(new Predicate<SleepProtoData>() {
            @Override
            public boolean test(SleepProtoData sleepProtoData) throws Exception {
                // When hasData is false the chain stops here, so no file is written and no
                // analysis runs.
                return sleepProtoData.hasData();
            }
        }).map(new Function<SleepProtoData, String>() {
            @Override
            public String apply(SleepProtoData sleepProtoData) throws Exception {
                // Today's JSON is built before the permission check, so it is computed even when
                // it cannot be written.
                String protoJson = filterJson(sleepProtoData.getTodayList());

                CashWatch2DateUtil todayDate = new CashWatch2DateUtil(fYear, fMonth, fDate);
                // yesTodayPath (relative, used for reading) and isWriteFile (directory and name,
                // used for writing) address the same file for today.
                String[] yesTodayPath = getTwoDaysPath(todayDate, source);
                String[] isWriteFile = getPathAndName(todayDate, source);
                // From Android 13 the write goes ahead without checking WRITE_EXTERNAL_STORAGE. On
                // older versions the write is skipped when that permission is not granted, yet the
                // analysis below still runs on any files already present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ActivityCompat.checkSelfPermission(DalriTixApp.getGlobalApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Utils.write2SDFromString(isWriteFile[0], isWriteFile[1], protoJson, false);
                    // The previous day's file is rewritten only when that day has rows; otherwise
                    // any earlier file for it is left as is and is still fed to the analyzer.
                    if (sleepProtoData.getYesterdayList() != null && sleepProtoData.getYesterdayList().size() > 0) {
                        String yesJsonData = filterJson(sleepProtoData.getYesterdayList());
                        String[] yesPath = getPathAndName(sleepProtoData.getYesDate(), source);
                        Utils.write2SDFromString(yesPath[0], yesPath[1], yesJsonData, false);
                    }
                }
                // The analysis reads the files back by path instead of taking the JSON directly,
                // so it depends on the writes above.
                SA_SleepBufInfo sleepBufInfo = getSleep(yesTodayPath[0], yesTodayPath[1], todayDate, source);
                String cashJson = JsonTool.toJson(sleepBufInfo);
                return cashJson;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                });

    }


    /**
     * Runs the native analysis for today and the previous day and returns the filled result. It
     * returns null when today's file is missing under rootPath or any exception occurs. The result
     * is returned whatever state the analyzer reports, but segments are saved only for states 0
     * and 1.
     */
    private static SA_SleepBufInfo getSleep(String yesToDay, String todayPath, CashWatch2DateUtil today, String source) {
        try {
            SA_SleepBufInfo userSleepInfo = new SA_SleepBufInfo();
            if (checkFileExists(todayPath)) {
                NativeInvoker invoker = new NativeInvoker();
                // A separate instance is built so that moving back a day does not change today.
                CashWatch2DateUtil yesDate = new CashWatch2DateUtil(today.getUnixTimestamp(), true);
                yesDate.addDay(-1);
                // The interval arrays come from the database, not from the files; a day with no
                // rows passes an empty array.
                double[] toRri = getRriData(today.getSyyyyMMddDate(), source);
                double[] yesRri = getRriData(yesDate.getSyyyyMMddDate(), source);
                // Both file paths are prefixed with rootPath. Only today's file was checked, so
                // the previous day's path may point to a file that does not exist.
                int state = invoker.calculateSleepFileWithAF(rootPath + yesToDay, rootPath + todayPath, today.getSyyyyMMddDate(), 1, yesRri, toRri, userSleepInfo);
                userSleepInfo.datastatus = state;
                if (userSleepInfo.sleepdata != null && (state == 0 || state == 1)) {
                    if (SSP.getBoolean("CASHWATCH2_SETTING_SELECT_AUTO_SLEEP", true)) {
                        BandDBHelper dbHelper = new BandDBHelper(DalriTixApp.getGlobalApplicationContext(), null, BandDBHelper.DB_VERSION);
                        // Each segment becomes one BandSleep row whose index is its position in
                        // sleepdata; one dbHelper serves all inserts in this loop.
                        for (int i = 0; i < userSleepInfo.sleepdata.length; i++) {
                            BandSleep lastSleepData = new BandSleep();
                            // Years below 1000 are treated as offsets from 2000, so a reported 5
                            // is stored as 2005; four-digit years pass through unchanged.
                            if (userSleepInfo.sleepdata[i].startTime.year < 1000) {
                                lastSleepData.year = userSleepInfo.sleepdata[i].startTime.year + 2000;
                            } else {
                                lastSleepData.year = userSleepInfo.sleepdata[i].startTime.year;
                            }
                            lastSleepData.month = userSleepInfo.sleepdata[i].startTime.month;
                            lastSleepData.day = userSleepInfo.sleepdata[i].startTime.day;
                            lastSleepData.index = i;
                            lastSleepData.sleepType = userSleepInfo.sleepdata[i].sleepMode;
                            // Start and end are stored as minutes since midnight, so 23:30 gives
                            // 23 * 60 + 30 = 1410. The date fields come from startTime only, so a
                            // segment that ends after midnight has an endTime smaller than its
                            // startTime.
                            lastSleepData.startTime = userSleepInfo.sleepdata[i].startTime.hour * 60 + userSleepInfo.sleepdata[i].startTime.minute;
                            lastSleepData.endTime = userSleepInfo.sleepdata[i].stopTime.hour * 60 + userSleepInfo.sleepdata[i].stopTime.minute;
                            dbHelper.sleepInsert(lastSleepData);
                        }
                    }
                }
                return userSleepInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * Flattens every stored interval row for one day and source into a double array. Values follow
     * the order the DAO returns the rows, then each row's raw JSON list order.
     */
    private static double[] getRriData(String day, String source) {
        List<Double> rri = new ArrayList<>();
        List<Integer> indataRri = new ArrayList<>();
        List<TB_rri_data> data = Cashwatch2DataBase.getInstance().cashWatch2DAO().getTbRriDataList(day, source);
        if (data == null || data.size() == 0) {
            return new double[0];
        }
        for (TB_rri_data rridata : data) {
            List<Integer> datas = JsonUtils.getListJson(rridata.getRawData(), Integer.class);
            indataRri.addAll(datas);
        }
        // Index 0 is always kept. A later value is dropped only when it and its predecessor are
        // both -1, so [800, -1, -1, -1, 790] becomes [800, -1, 790].
        for (int i = 0; i < indataRri.size(); i++) {
            if (i == 0) {
                rri.add(Double.valueOf(indataRri.get(0)));
            } else {
                int before = indataRri.get(i - 1);
                int now = indataRri.get(i);
                // 연속된 -1 값은 건너뜀
                if (before == -1 && now == -1) {
                } else {
                    rri.add(Double.valueOf(now));
                }
            }
        }
        double[] rridata = new double[rri.size()];
        for (int i = 0; i < rri.size(); i++) {
            rridata[i] = rri.get(i);
        }
        return rridata;
    }


    //rootPath 아래 해당 경로에 파일 유무 체크
    public static boolean checkFileExists(String path) {
        // An empty path counts as missing; any other path is taken as relative to rootPath,
        // matching what getTwoDaysPath returns.
        if (!path.equals("")) {
            File file = new File(rootPath + path);
            if (!file.exists()) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
