/*
 * Turns raw notification frames from the wristband into model objects and hands each one to
 * getData along with the frame's type code. The constructor registers this object with
 * WristBandDevice as its callback handler, and CallbackHandler.handleMessage calls
 * dataFromWristband once it has unpacked a message. Each case reads fields at fixed offsets,
 * mostly through Arrays.copyOfRange and ByteUtil. Any exception raised while parsing is reported
 * as getData(255, null), and in debug builds the frame and the stack trace are written to a log
 * file.
 */
package com.melsavia.android_melsavia_ble.bluetooth;

import android.content.Context;

import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.Alerm;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.DeviceSetting;
import com.melsavia.android_melsavia_ble.model.FMdeviceInfo;
import com.melsavia.android_melsavia_ble.model.HeartRateDetial;
import com.melsavia.android_melsavia_ble.model.HeartRateParams;
import com.melsavia.android_melsavia_ble.model.KeyModel;
import com.melsavia.android_melsavia_ble.model.Power;
import com.melsavia.android_melsavia_ble.model.QuietModeInfo;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.ScheduleResult;
import com.melsavia.android_melsavia_ble.model.SedentaryInfo;
import com.melsavia.android_melsavia_ble.model.SportType;
import com.melsavia.android_melsavia_ble.model.TB_v3_heartRate_data_hours;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.TB_v3_sport_data;
import com.melsavia.android_melsavia_ble.model.UserInfo;
import com.melsavia.android_melsavia_ble.utils.ByteUtil;
import com.melsavia.android_melsavia_ble.utils.LogUtil;
import com.melsavia.android_melsavia_ble.utils.Util;

import java.util.Arrays;
import java.util.Calendar;

/** 
* @ClassName: BluetoothDataParseBiz 
* @Description: 处理手环发送的数据指令
*  
*/
public class BluetoothDataParseBiz extends CallbackHandler{
	
	  /**
	   * Passed to the model parse methods (CurrData_0x29, TB_v3_sleep_data, TB_v3_sport_data,
	   * SportType, HeartRateDetial) and used at construction to reach WristBandDevice.
	   */
	  private Context context;
	
	  /**
	   * Directory and file name used by the debug error log in the catch block of
	   * dataFromWristband.
	   */
	  private final String LOG_FILE_DIR = "Melsavia/";
	    
	    private final String ERROR_FILE = "error.txt";
	    
	    private final String WRITE_FILE = "write.txt";
	    
	    private final String NOTIFY_FILE = "notify.txt";
	    
	    
	    private final String BLE_FILE = "ble.txt";
	/**
	 * Shared instance, created on the first getInstance call and kept with that call's Context.
	 */
	private static BluetoothDataParseBiz instance;
	
	/**
	 * Registering with WristBandDevice routes device callbacks to this object. Because it is a
	 * Handler built through the implicit no-argument Handler constructor, the constructing thread
	 * needs a Looper.
	 */
	public BluetoothDataParseBiz(Context context){
		this.context = context;
		WristBandDevice.getInstance(context).setCallbackHandler(this);
	}
	
	/**
	 * Returns the first instance ever built, so the context argument of every later call is
	 * ignored.
	 */
	public static BluetoothDataParseBiz getInstance(Context context){
		if(null==instance){
			instance= new BluetoothDataParseBiz(context);
		}
		return instance;
	}
	/**
	 * Receives every parsed result: the frame's type code (or 255 on failure) and a model object
	 * or null. The body is empty, so a result only reaches anything when a subclass overrides this
	 * method.
	 */
	public void getData(int type, Result result) {
		
	}

	@Override
	public void discoveredServices(int status) {
		super.discoveredServices(status);
	}

	/**
	 * Receives the payload of type-0 frames whose first byte is 0x25, with the first five bytes
	 * removed.
	 */
	public void getNFCData(int type, byte[] data) {
		
	}

	@Override
	public void dataFromWristband(int type, byte[] datas) {
		// Every parse step sits inside this try, so a short or malformed frame ends in
		// getData(255, null) instead of throwing into the Handler.
		try {
			// Arrays.copyOfRange throws only when the start index passes the frame length. When
			// only the end index passes it, the copy is padded with zero bytes, so a field just
			// past the end reads from a zero byte.
			switch (type) {
			case 0://版本信息
				if(datas[0]==0x25){//0x25开头为NFC数据
					getNFCData(type, Arrays.copyOfRange(datas, 5, datas.length));
				}else{
					// Device info layout: ASCII model in bytes 6–9, OAD mode big-endian in bytes
					// 10–11, software version in bytes 12–15 and BLE address in bytes 16–21.
					FMdeviceInfo model = new FMdeviceInfo();
					model.setModel(Util.ascii2String(Arrays.copyOfRange(datas,
							6, 10)));
					// Java bytes are signed, so any byte from 0x80 up enters the version
					// strings as negative. Bytes 1 and 2 give an OAD mode of 1*256+2 =
					// 258.
					model.setOadmode((datas[10] & 0xFF)
							* 256 + (datas[11] & 0xFF));
					model.setSwversion(datas[12] + "." + datas[13] + "." + datas[14]
							+ "." + datas[15]);
					model.setIntSwversion(ByteUtil.bytesToIntForVersion(Arrays.copyOfRange(datas, 12, 16)));
					model.setBleAddr(ByteUtil.byteArrayToString(Arrays.copyOfRange(datas, 16, 22)));
					getData(type, model);
				}
				break;
			case 1://电量
				// The battery level is the single byte at offset 4.
				int power = ByteUtil
						.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
				getData(type, new Power(power));
				break;
			// Only the byte at offset 4 is kept, as the result of a ScheduleResult.
			case 29: 
				int item_num = ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
						4, 5));
				ScheduleResult result = new ScheduleResult();
				result.setResult(item_num);
				getData(type, result);
				break;
			case 23://久坐提醒
				// Each of the CALLBACK_ITEM_COUNT entries is 6 bytes long, starting at offset 4:
				// repeat, start hour, end hour, duration, then a two-byte work count. Entry 1
				// therefore starts at offset 10.
				final int CALLBACK_ITEM_COUNT = SedentaryInfo.CALLBACK_ITEM_COUNT;
				SedentaryInfo sedentary = new SedentaryInfo();
				for (int i = 0; i < CALLBACK_ITEM_COUNT; i++) {
					SedentaryInfo.Sedentary detal = sedentary.new Sedentary();
					detal.setRepeat(ByteUtil.bytesToInt(Arrays.copyOfRange(
							datas, 4 + 6 * i, 5 + 6 * i)));
					detal.setStart_hour(ByteUtil.bytesToInt(Arrays
							.copyOfRange(datas, 5 + 6 * i, 6 + 6 * i)));
					detal.setEnd_hour(ByteUtil.bytesToInt(Arrays.copyOfRange(
							datas, 6 + 6 * i, 7 + 6 * i)));
					// The duration byte is scaled by 5, so a stored 6 becomes 30.
					detal.setDuration(ByteUtil.bytesToInt(Arrays.copyOfRange(
							datas, 7 + 6 * i, 8 + 6 * i)) * 5);
					detal.setWork_counts(ByteUtil.bytesToInt(Arrays
							.copyOfRange(datas, 8 + 6 * i, 10 + 6 * i)));
					sedentary.getList().add(detal);
				}
				getData(type, sedentary);
				break;
			case 33://用户信息
				// Height, weight, gender and age are single bytes at offsets 4–7, and the target
				// is two bytes at offsets 8–9.
				UserInfo person = new UserInfo();
				person.setHeight(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
				person.setWeight(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
				person.setGender(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
				person.setAge(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
				person.setTarget(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 10)));
				getData(type, person);
				break;
				//key 
			case 64:
				int value = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
				getData(type, new KeyModel(value));
				break;
			case 83://每小时心率数据
				TB_v3_heartRate_data_hours hodel = new TB_v3_heartRate_data_hours();
				// Frames shorter than 10 bytes report null. The sample loop below reads up to
				// start index 69, so a frame of 10 to 68 bytes throws there and reaches the catch.
				if (datas.length < 6 || datas.length < 10) {
					LogUtil.i("53datas.length"+datas.length);
					getData(type, null);
					return;
				}
				int year = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
				int month = ByteUtil.bytesToInt(Arrays
						.copyOfRange(datas, 7, 8));
				int day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8,
						9));

				int hours = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9,
						10));
				// Calendar months count from 0, so the raw month byte goes in directly. The stored
				// month and day add 1 to the raw bytes.
				Calendar calendar = Calendar.getInstance();
				calendar.set(year + 2000, month, day + 1);
				int week = calendar.get(Calendar.WEEK_OF_YEAR);

				// When all three date bytes are 255 they are kept as 255 instead of being offset.
				if (year == 255 && month == 255 && day == 255) {
					hodel.setYear(255);
					hodel.setMonth(255);
					hodel.setDay(255);
				} else {
					hodel.setYear(year + 2000);
					hodel.setMonth(month + 1);
					hodel.setDay(day + 1);
				}
				hodel.setWeek(week);
                hodel.setHours(hours);
				hodel.set_uploaded(0);
				// With year 24, month 2, day 9, hours 7 and uid 0, this gives 2024*3 + 10*25 + 7 =
				// 6329. The uid is read from the freshly created object.
				hodel.setTime_stamp((year + 2000) * (month + 1)
						+ (day + 1) * 25 + hours
						+ hodel.getUid());

				// Bytes 10–69 are read in order as 60 single-byte samples.
				Integer[] melodys = new Integer[60];
				for (int i = 0; i < 60; i++) {
					int curData = ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							10 + i, 10 + i + 1));
					melodys[i] = curData;
				}
				hodel.setDetail_data(melodys);
				getData(type, hodel);
				break;
			case 41://实时数据
				// Real-time frames are parsed entirely by CurrData_0x29.
				CurrData_0x29 curr = CurrData_0x29.parse(datas, context);
				getData(type, curr);
				break;
			case 40:			
				// Byte 9 selects the record kind. Zero is parsed as sleep, 255 is skipped, and
				// anything else is parsed as sport.
				int type_value = datas[9] & 0xFF;
				if(type_value == 0){//睡眠
					getData(type, TB_v3_sleep_data.parse(datas, context));
				}else if(type_value != 255){//运动
					year = ByteUtil.bytesToInt(Arrays.copyOfRange(
							datas, 6, 7))
							+ 2000;
					
					month = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8));
					day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9));
					day+=1;
					
					Calendar calendar_2 = Calendar.getInstance();
					calendar_2.set(year, month, day);
					week = calendar_2.get(Calendar.DAY_OF_WEEK);
					
					// The sport record comes from TB_v3_sport_data.parse over the whole frame,
					// with the argument 10000.
					getData(type, TB_v3_sport_data.parse(datas, context, 10000));
				}
				break;
				
			case 30:
				// Three single-byte parameters at offsets 4, 5 and 6 become a ScheduleResult.
				int time_param = ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
						4, 5));
				int step_param = ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
						5, 6));
				int sleep_param = ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
						6, 7));
				getData(type, new ScheduleResult(time_param, step_param, sleep_param));
				break;
			case 25: {//设备设置
				DeviceSetting setting;
				// Frames shorter than 15 bytes give a seven-field setting, and longer ones add
				// bytes 12 and 13. Byte 9 is skipped in both layouts.
				if (datas.length < 15) {
					setting = new DeviceSetting(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12)));
				} else {
					setting = new DeviceSetting(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 13)),
							ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 14)));
				}
				getData(type, setting);
			}
				break;
			case 26://运动类型
				getData(type, SportType.parse(datas, context));
				break;
			case 21://闹钟
				Alerm data = new Alerm();
				// Byte 3 selects the alarm layout. For 0x04 there is no id byte, so the same
				// fields sit one byte earlier and the id is set to 0.
				byte alerm_type = datas[3];
				if (alerm_type != 0x04) {
					data.setId(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							4, 5)));
					data.setFlag(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							5, 6)));
					data.setRepeat(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							6, 7)));
					data.setHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							7, 8)));
					data.setMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							8, 9)));
				} else if (alerm_type == 0x04) {
					data.setId(0);
					data.setFlag(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							4, 5)));
					data.setRepeat(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							5, 6)));
					data.setHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							6, 7)));
					data.setMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							7, 8)));
				}
				getData(type, data);
				break;

			case 80://心率参数
				// Four single bytes at offsets 4–7, plus a two-byte version at offsets 8–9.
				HeartRateParams heart = new HeartRateParams();
				heart.setHeartrateExist(ByteUtil.bytesToInt(Arrays.copyOfRange(
						datas, 4, 5)));
				heart.setStrong(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5,
						6)));
				heart.setTime(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6,
						7)));
				heart.setStatue(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7,
						8)));
				heart.setVersion(ByteUtil.bytesToIntForVersion(Arrays.copyOfRange(
						datas, 8, 10)));
				getData(type, heart);
				break;
				
				//免打扰
			case 6: {
				QuietModeInfo info = null;
				// Frames of at least 8 bytes are parsed, and shorter ones log their length and
				// pass null. In an 8-byte frame the end minute comes from the zero-padded copy.
				if (4 <= datas.length && 8 <= datas.length) {
					info = new QuietModeInfo();
					info.setOpened(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							4, 5)));
					info.setStartHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							5, 6)));
					info.setStartMin(ByteUtil
							.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
					info.setEndHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							7, 8)));
					info.setEndMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas,
							8, 9)));
				} else {
					LogUtil.i("06数据："+datas.length);
				}
				getData(type, info);
			}
				break;
			case 81: {//心率详细数据
				// The record is parsed before the date check. The date bytes read afterwards only
				// decide whether it is reported: when year, month and day are all 255, nothing
				// reaches getData.
				HeartRateDetial detial = HeartRateDetial.parse(datas, context);
				LogUtil.i("心率数据" + detial.toString());
				year = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
				month = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8));
				day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9));
				Calendar calendar_3 = Calendar.getInstance();
				calendar_3.set(year + 2000, month, day + 1);
				week = calendar_3.get(Calendar.WEEK_OF_YEAR);
				// 日期全为255时不回调
				if (!(year == 255 && month == 255 && day == 255)) {
					getData(type, detial);
				}
			}
				break;
			// Reachable only when CallbackHandler passed the type as an Integer, because a Byte
			// type widens to at most 127.
			case 255:
				getData(type, null);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// A failure reports the same pair as an explicit type-255 frame, so a listener sees
			// both cases identically.
			getData(255, null);
			// In debug builds only, the frame length, its bytes, the thread name and each stack
			// frame are appended to error.txt under Melsavia/. Errors raised while logging are
			// printed and then swallowed.
			if(Constants.Debug.DEBUG){
				try {
					LogUtil.file("---"+datas.length+"---"+Util.bytesToString(datas)+"    Thread:" + Thread.currentThread().getName(), ERROR_FILE,
			                LOG_FILE_DIR);
					for (StackTraceElement element : e.getStackTrace()) {
						LogUtil.file(element.toString(), ERROR_FILE,
								LOG_FILE_DIR);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		
		
		
	}

	

	
}
