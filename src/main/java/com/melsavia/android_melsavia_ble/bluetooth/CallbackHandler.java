/*
 * An Android Handler that unpacks messages whose obj is an Object[] and routes them by what-code
 * to overridable callback methods, all empty here. BluetoothDataParseBiz overrides
 * dataFromWristband and discoveredServices, and every callback runs on the thread of this
 * Handler's Looper.
 */
package com.melsavia.android_melsavia_ble.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.DateUtil;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.melsavia.android_melsavia_ble.utils.LogUtil;
import com.melsavia.android_melsavia_ble.utils.Util;

/** 
* @ClassName: CallbackHandler 
* @Description: 对底层通知回调，封装处理
*  
*/
public class CallbackHandler extends Handler{
	    private final String LOG_FILE_DIR = "Melsavia/";
	    
	    private final String ERROR_FILE = "error.txt";
	    
	    private final String WRITE_FILE = "write.txt";
	    
	    private final String NOTIFY_FILE = "notify.txt";
	    
	    
	    private final String BLE_FILE = "ble.txt";
	    
		/**
		 * Each what-code matches a case in handleMessage, which casts msg.obj to Object[] and
		 * expects the arguments in a fixed order.
		 */
		public static final int SCAN_FLAG = 0x01;

		public static final int CHARACTIC_FLAG = 0x02;

		public static final int CONNECT_FLAG = 0x03;

		public static final int DATA_FLAG = 0x04;

		public static final int HEART_RATE_FLAG = 0x05;
		
		public static final int SERVICESDISCOVERED = 0x06;

		public void onCharacteristicWriteData(){
			
		}
		
	/**
	 * @Description: 回调连接状态
	 * @param @param statue
	 * @return void 返回类型 
	 * @throws
	 */
		public void connectStatue(boolean statue){
			
		}
		
	/**
	 * @Description: 回调发现服务
	 * @param @param status
	 * @return void 返回类型 
	 * @throws
	 */
		public void discoveredServices(int status){
			
		}
		
	/**
	 * @Description: 回调手环返回的数据 
	 * @param @param data
	 * @return void 返回类型 
	 * @throws
	 */
		public void dataFromWristband(int type, byte[] data){
			
		}
		
	/**
	 * @Description: 回调实时心跳和总步数
	 * @param @param total
	 * @param @param cur
	 * @return void 返回类型 
	 * @throws
	 */
		public void heartTotalAndCur(int total, int cur){
			
		}
		
	/**
	 * @Description: 回调扫描到的新手环
	 * @param @param wristband
	 * @return void 返回类型 
	 * @throws
	 */
		public void onWristBandFindNewAgreement(WristBand wristband){
			
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCAN_FLAG:
				onWristBandFindNewAgreement((WristBand) ((Object[]) msg.obj)[0]);
				break;
			case CONNECT_FLAG:
				connectStatue((Boolean) ((Object[]) msg.obj)[0]);
				break;
			case CHARACTIC_FLAG:
				onCharacteristicWriteData();
				break;
			// The payload is {type, bytes}. The type is first cast to Byte; if it was boxed as an
			// Integer the cast throws, the error is logged in debug builds, and the Integer form
			// is passed on instead. A Byte type is signed, so codes above 127 arrive negative,
			// while an Integer can carry 255.
			case DATA_FLAG:
				byte type = 0;
				byte[] datas = null;
				try {
					type = (Byte)((Object[]) msg.obj)[0];
					datas = (byte[]) ((Object[]) msg.obj)[1];
				}catch(ClassCastException e){
					if (Constants.Debug.DEBUG) {
						try {
							LogUtil.file(((Object[]) msg.obj)[0]+"Thread:" + Thread.currentThread().getName(), ERROR_FILE,
					                LOG_FILE_DIR);
							for (StackTraceElement element : e.getStackTrace()) {
								 // Each stack frame is written both to a dated error file under
								 // BLE/ and to Melsavia/error.txt.
								 Util.write2SDFromInput("BLE/", new DateUtil().getYyyyMMddDate()+ERROR_FILE, Util.StringTOInputStream("\n"+element.toString()));
								LogUtil.file(element.toString(), ERROR_FILE,
										LOG_FILE_DIR);
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					// 类型为Integer时按Integer回调
					dataFromWristband((Integer)((Object[]) msg.obj)[0], (byte[])((Object[]) msg.obj)[1]);
					break;
				}
				dataFromWristband(type, datas);
				break;
			// The payload is {total, cur}, both boxed as Integer.
			case HEART_RATE_FLAG:
				int total = (Integer) ((Object[]) msg.obj)[0];
				int cur = (Integer) ((Object[]) msg.obj)[1];
				heartTotalAndCur(total, cur);
				break;
				
			case SERVICESDISCOVERED:
				
				// The payload is {status}, boxed as an Integer.
				discoveredServices((Integer) ((Object[]) msg.obj)[0]);
				break;
				
			default:
				break;
			}
		}
}
