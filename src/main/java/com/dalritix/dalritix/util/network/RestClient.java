/*
 * Builds Volley JSON requests for the app's REST server, for a geocoding service and for a
 * band-version endpoint, one static factory method per call. Each method reads the current access
 * token from the user repository singleton where it needs one, puts it in the query string for
 * GETs or in the JSON body for PUT and POST, and wraps a listener pair. The success listener logs
 * and forwards the JSONObject to the caller's ResponseHandler, and the error listener forwards
 * null. Every request gets the same timeout policy and is returned unsent, so the caller must add
 * it to a RequestQueue for anything to happen.
 */
package com.dalritix.dalritix.util.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.model.BandSleepGraph;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper;
import com.dalritix.dalritix.util.model.StepsTableModel;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.util.common.UrlUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static, and the only field is the shared timeout.
 */
public class RestClient {

	/**
	 * Initial socket timeout in milliseconds passed to every DefaultRetryPolicy below. It is
	 * public and not final, so a change affects only requests built afterwards. With Volley's
	 * default multiplier of 1, a retry's timeout grows from 30000 to 60000 ms.
	 */
	public static int MY_SOCKET_TIMEOUT_MS = 30000;

	/**
	 * 유저 정보 요청
	 *
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest getUser(final ResponseHandler handler) {
		CLog.d( "getUser is called!");
		
		// The token is read when the request is built, not when it is sent, so a token refreshed
		// in between is not picked up.
		UserRepository manager = UserRepositoryImpl.getInstance();
		String access_token = manager.getAccessToken();
		
		// The token travels in the query string of a GET with no body.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
				, UrlUtils.getSERVER_BASE_URL() + "user?access_token=" + access_token
				, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Logging is guarded because the handler may still receive a null response.
				if (response != null) {
					CLog.d( "getUser: " + response.toString());
				}

				// The handler gets the body on success and null on any error, so a null is the
				// only failure signal a caller sees.
				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				// Network errors, timeouts after the retry and HTTP error statuses all end here,
				// so the caller cannot tell them apart.
				handler.handleResponse(null);
			}
		});

		// Timeout, default retry count and default backoff, repeated identically in every method
		// of this class.
		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Not enqueued here; nothing is sent until the caller adds it to a queue.
		return request;
	}

	/**
	 * 유저 정보 등록
	 *
	 * @param user
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest setUser(User user, final ResponseHandler handler) {
		CLog.d( "setUser is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		String access_token = manager.getAccessToken();
		// The body holds only the fields that are set, so the server receives a partial update
		// rather than a full user record.
		JSONObject params = new JSONObject();

		try {
			// Runs inside the try, so a null user throws on this line, the exception is swallowed,
			// and a PUT with an empty body (not even the token) is still built.
			if (user.uid != null) {
				params.put("uid", user.uid);
			}

			if (user.nickname != null) {
				params.put("nickname", user.nickname);
			}

			if (user.profileUrl != null) {
				params.put("profileUrl", user.profileUrl);
			}

			if (user.kakaoUid != null) {
				// The JSON key names differ from the field names here and for fb, birth and
				// pushId, so match the server's keys, not the model's.
				params.put("kakao", user.kakaoUid);
			}

			if (user.fbUid != null) {
				params.put("fb", user.fbUid);
			}

			// Joda formats the birthday as eight digits, year then month then day, with no
			// separators.
			if (user.birthday != null) {
				params.put("birth", user.birthday.toString("yyyyMMdd"));
			}

			if (user.city != null) {
				params.put("city", user.city);
			}

			if (user.gender != null) {
				params.put("gender", user.gender);
			}

			// Zero means unset for weight and height, so a value of 0 can never be sent to the
			// server.
			if (user.weight != 0) {
				params.put("weight", user.weight);
			}

			if (user.height != 0) {
				params.put("height", user.height);
			}

			if (user.pushID != null) {
				params.put("pushId", user.pushID);
			}

			if (user.bgImageUrl != null) {
				params.put("bgImageUrl", user.bgImageUrl);
			}

			if (user.bgHomeImageUrl != null) {
				params.put("bgHomeImageUrl", user.bgHomeImageUrl);
			}

			if (user.coachImageUrl != null) {
				params.put("coachImageUrl", user.coachImageUrl);
			}

			if (user.phone != null) {
				params.put("phone", user.phone);
			}

			if (user.countryCode != null) {
				params.put("countryCode", user.countryCode);
			}

			// The player id comes from a static field on the application class, not from the User
			// passed in.
			if (DalriTixApp.PLAYER_ID != null) {
				params.put("playerId", DalriTixApp.PLAYER_ID);
			}

			// The token is put last, so if any earlier put throws, the request goes out without
			// it.
			params.put("access_token", access_token);
		} catch (Exception e) {
		}

		// PUT to the user resource with the JSON body; unlike getUser, the token is in the body,
		// not the URL.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT
				, UrlUtils.getSERVER_BASE_URL() + "user", params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "setUser: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 유저 의 걸음수 업데이트 ( 00시 넘어간경우 )
	 *
	 * @param steps
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest updateSteps(int steps, boolean isAfterMidnight, final ResponseHandler handler) {
		// Passing a null base date makes the timezone offset be taken at the current instant.
		return RestClient.updateSteps(steps, isAfterMidnight, null, handler);
	}

	/**
	 * 유저의 걸음 수 업데이트
	 *
	 * @param steps
	 * @param baseDate
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest updateSteps(int steps, boolean isAfterMidnight, Date baseDate, final ResponseHandler handler) {

		// Debug builds only: records the step count in the local report database, with -1 for the
		// two other values and a fixed tag marking it as a server call.
		if (Utils.isDebug()) {
			HarvestedReportDBHelper dbHelper = new HarvestedReportDBHelper(DalriTixApp.getGlobalApplicationContext(), null);
			dbHelper.insertStep(steps, -1, -1, "#server request");
		}

		CLog.d( "updateSteps is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		String access_token = manager.getAccessToken();
		JSONObject params = new JSONObject();

		try {
			params.put("access_token", access_token);

			// The flag is sent as the integer 1 or 0, not as a JSON boolean.
			if (isAfterMidnight) {
				params.put("midnight", 1);
			} else {
				params.put("midnight", 0);
			}

			if (baseDate != null) {
				// The offset is in minutes east of UTC at the base date's instant, including
				// daylight saving then in force. For example, 32400000 ms / 1000 / 60 = 540.
				params.put("timezone", TimeZone.getDefault().getOffset(baseDate.getTime()) / 1000 / 60);

			} else {
				params.put("timezone", TimeZone.getDefault().getOffset(new Date().getTime()) / 1000 / 60);
			}
		} catch (Exception e) {
		}

		// The step count goes in the path, for example 1234 becomes record/walk/1234, while the
		// flag and offset go in the body.
		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT
				, UrlUtils.getSERVER_BASE_URL() + "record/walk/" + steps, params
				, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "updateSteps: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * POSTs to the raffle prize path for the given index, with the token and trial type in the
	 * body.
	 */
	public static JsonObjectRequest getLottoResult(String resultIdx, String freeTrialType, final ResponseHandler handler) {
		CLog.d( "getLottoResult is called!");
		
		JSONObject params = new JSONObject();

		try {
			params.put("access_token", UserRepositoryImpl.getInstance().getAccessToken());
			// With the org.json API, putting a null trial type removes the key, so the body then
			// carries only the token.
			params.put("freeTrialType", freeTrialType);
		} catch (Exception e) {
		}

		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST
				, UrlUtils.getSERVER_BASE_URL() + "raffle/prize/" + resultIdx, params
				, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "getLottoResult: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 유저 의 걸음에 대한 전체 통계
	 *
	 * @param dateFrom
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest getStat(DateTime dateFrom, DateTime dateTo, boolean isSum, final ResponseHandler handler) {
		UserRepository manager = UserRepositoryImpl.getInstance();
		String access_token = manager.getAccessToken();
		// dateFrom is required and is used outside any try, so a null throws to the caller before
		// a request exists.
		String url = "";

		if (dateTo == null) {
			url = "record/walk?access_token=" + access_token + "&from=" + dateFrom.toString("yyyy-MM-dd");

		} else {
			// The end date gets T23:59:59 appended so that records from the whole last day fall
			// inside the range.
			url = "record/walk?access_token=" + access_token + "&from=" + dateFrom.toString("yyyy-MM-dd") + "&to=" + dateTo.toString("yyyy-MM-dd") + "T23:59:59";
		}

		if (isSum) {
			// The sum flag is appended after either range form. For example, from with sum gives
			// record/walk?access_token=…&from=yyyy-MM-dd&type=sum.
			url += "&type=sum";
		}

		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
				, UrlUtils.getSERVER_BASE_URL() + url
				, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "getStat: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		// the access token is masked so it does not end up in the log
		CLog.d( "#### getUrl = > " + request.getUrl().replace("access_token=" + access_token, "access_token=***"));

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 오늘 하루의 걸음 통계
	 *
	 * @param dateFrom
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest getTodayStat(DateTime dateFrom, DateTime dateTo, boolean isSum, final ResponseHandler handler) {
		// Builds exactly the same URL as getStat from the same arguments; only the log lines
		// differ, so a change to the query format has to be made in both.
		CLog.d( "getTodayStat is called! from=" + dateFrom.toString("yyyy-MM-dd"));

		UserRepository manager = UserRepositoryImpl.getInstance();
		String access_token = manager.getAccessToken();
		String url = "";

		if (dateTo == null) {
			url = "record/walk?access_token=" + access_token + "&from=" + dateFrom.toString("yyyy-MM-dd");

		} else {
			url = "record/walk?access_token=" + access_token + "&from=" + dateFrom.toString("yyyy-MM-dd") + "&to=" + dateTo.toString("yyyy-MM-dd") + "T23:59:59";
		}

		if (isSum) {
			url += "&type=sum";
		}

		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
				, UrlUtils.getSERVER_BASE_URL() + url
				, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "getTodayStat: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		// the access token is masked so it does not end up in the log
		CLog.d( "#### getUrl = > " + request.getUrl().replace("access_token=" + access_token, "access_token=***"));

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 위도,경도 좌표로 주소 가져오기
	 * @param lat
	 * @param lng
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest getAddress(double lat, double lng, final ResponseHandler handler) {
		CLog.d( "getAddress is called!");

		// %s formats each double with Double.toString, so coordinates always use a dot as decimal
		// separator whatever the locale. For example, 37.5 is written as 37.5.
		String url = String.format(UrlUtils.standInUrl("google", "https://maps.googleapis.com/") + "maps/api/geocode/json?"+
				"latlng=%s,%s&language=%s&key=%s", lat, lng,Locale.getDefault().getLanguage(),DalriTixApp.string(R.string.google_maps_geocode_api_key));


		// The URL is absolute and carries no app access token, only the API key read from string
		// resources and the device language.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {
							CLog.d( "getAddress: " + response.toString());
						}

						handler.handleResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handler.handleResponse(null);
					}

				});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * sync day step
	 *
	 * @param syncData
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest syncDayStep(ArrayList<StepsTableModel> syncData, final ResponseHandler handler) {
		CLog.d( "syncDayStep is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		// Declared final like the other sync methods, though the anonymous listeners never read
		// it.
		final String access_token = manager.getAccessToken();

		JSONObject params = new JSONObject();

		try {

			// Steps are joined into one comma-separated string and summed at once. For example,
			// 100, 250 and 0 give "100,250,0" and a total of 350.
			StringBuilder list = new StringBuilder();
			int total = 0;
			for (int i = 0; i < syncData.size(); i++) {
				StepsTableModel model = syncData.get(i);
				list.append(model.steps);
				total += model.steps;

				// 콤마 붙이기
				if (i + 1 != syncData.size()) {
					list.append(",");
				}

			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd");
			String date = "";

			try {
				// Only the first element's createAt sets the date for the whole batch. It is
				// expected in yyyyMMdd form, and appending "000000" makes it parse as midnight
				// under the yyyyMMddHHmmss pattern. If parsing fails, date stays "" and is still
				// sent. An empty list skips the parse, so date stays "" and the rest of the body is
				// still filled in.
				if (!syncData.isEmpty()) {
					date = transFormat.format(sdf.parse(syncData.get(0).createAt + "000000"));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			CLog.d( "#### 결과 리스트 => " + list.toString());
			CLog.d( "#### 결과 총걸음수 => " + total);
			CLog.d( "#### 결과 기준날짜 => " + date);

			// The list is sent as a single string, not as a JSON array, alongside the total and
			// the day taken from the first entry.
			params.put("access_token", access_token);
			params.put("list", list.toString());
			params.put("total", total);
			params.put("date", date);

		} catch (Exception e) {

		}

		// POST to the walk sync endpoint; the response is handed on unparsed.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST
				, UrlUtils.getSERVER_BASE_URL() + "record/walk/sync", params
				, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "syncDayStep: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 스마트 밴드 심박 데이터 동기화 하기
	 *
	 * @param dayTime 날짜
	 * @param max
	 * @param min
	 * @param avg
	 * @param heartList
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest setCashBandHeartData(String dayTime, int max, int min, int avg
			, String heartList, String watchType, final ResponseHandler handler) {
		CLog.d( "setCashBandHeartData is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		final String access_token = manager.getAccessToken();

		// Every value is put as given, with no validation; heartList is sent as one string exactly
		// as the caller built it.
		JSONObject params = new JSONObject();

		try {
			params.put("access_token", access_token);
			params.put("date", dayTime);
			params.put("max", max);
			params.put("min", min);
			params.put("avg", avg);
			params.put("list", heartList);
			params.put("watchType", watchType);

		} catch (Exception e) {

		}

		// POST to the heart sync endpoint; the caller supplies the date string in whatever format
		// the server expects.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST
				, UrlUtils.getSERVER_BASE_URL() + "record/heart/sync", params
				, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "setCashBandHeartData: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 스마트 밴드 심박 정보 가져오기 ( 일간 )
	 *
	 * @param day
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest getCashBandHeartDayData(DateTime day, final ResponseHandler handler) {
		CLog.d( "getCashBandHeartDayData is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		String access_token = manager.getAccessToken();
		// The day window runs from the given day to the next, both as dates without times. For
		// example, a day D gives from=D&to=D+1.
		String nowDate = day.toString("yyyy-MM-dd");
		String afterDate = day.plusDays(1).toString("yyyy-MM-dd");
		
		// Unlike the walk statistics, the end bound carries no time part here; the next day's date
		// is used instead.
		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
				, UrlUtils.getSERVER_BASE_URL() + "record/heart?access_token=" + access_token +
				"&from=" + nowDate + "&to=" + afterDate, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "getCashBandHeartDayData: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 스마트 밴드 심박 정보 가져오기 ( 기간 )
	 *
	 * @param dateFrom
	 * @param dateTo
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest getCashBandHeartRecordData(String dateFrom, String dateTo
			, final ResponseHandler handler) {
		CLog.d( "getCashBandHeartRecordData is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		String access_token = manager.getAccessToken();
		
		
		// The date strings are appended as given, and the sum flag is always set for this range
		// query.
		final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
				, UrlUtils.getSERVER_BASE_URL() + "record/heart?access_token=" + access_token +
				"&from=" + dateFrom + "&to=" + dateTo + "&type=sum", null
				, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "getCashBandHeartRecordData: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 스마트 밴드 수면 데이터 동기화 하기
	 *
	 * @param syncData
	 * @param dateTime
	 * @param watchType
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest setCashBandSleepData(BandSleepGraph syncData, String dateTime, String watchType
			, final ResponseHandler handler) {
		CLog.d( "setCashBandSleepData is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		final String access_token = manager.getAccessToken();

		JSONObject params = new JSONObject();
		try {

			// A null syncData or a null record throws here, and the swallowed exception leaves the
			// body empty.
			String recordString = syncData.record.toString();
			// strip the enclosing brackets
			recordString = recordString.substring(1, recordString.length() - 1);

			params.put("access_token", access_token);
			params.put("list", recordString);
			params.put("date", dateTime);
			// Start, end, total, high and low are copied from the graph object as they stand, with
			// no unit conversion.
			params.put("start", syncData.sleepTimeStart);
			params.put("end", syncData.sleepTimeEnd);
			params.put("total", syncData.sleepTimeAll);
			params.put("high", syncData.sleepTimeHigh);
			params.put("low", syncData.sleepTimeLow);
			params.put("watchType", watchType);

		} catch (Exception e) {

		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST
				, UrlUtils.getSERVER_BASE_URL() + "record/sleep/sync", params
				, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "setCashBandSleepData: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 스마트 밴드 수면 정보 가져오기 ( 일간 )
	 *
	 * @param day
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest getCashBandSleepDayData(DateTime day, final ResponseHandler handler) {
		CLog.d( "getCashBandSleepDayData is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		String access_token = manager.getAccessToken();
		// Same from-day to next-day window as the heart day query, for sleep records.
		String nowDate = day.toString("yyyy-MM-dd");
		String addDate = day.plusDays(1).toString("yyyy-MM-dd");

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
				, UrlUtils.getSERVER_BASE_URL() + "record/sleep?access_token=" + access_token +
				"&from=" + nowDate + "&to=" + addDate, null
				, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "getCashBandSleepDayData: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 스마트 밴드 수면 정보 가져오기 ( 기간 )
	 *
	 * @param dateFrom
	 * @param dateTo
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest getCashBandSleepRecordData(String dateFrom, String dateTo
			, final ResponseHandler handler) {
		CLog.d( "getCashBandSleepRecordData is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		String access_token = manager.getAccessToken();


		// Range query for sleep records; the date strings are appended as given, and the sum flag
		// is always set.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
				, UrlUtils.getSERVER_BASE_URL() + "record/sleep?access_token=" + access_token
				+ "&from=" + dateFrom + "&to=" + dateTo + "&type=sum", null
				, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "getCashBandSleepRecordData: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}

	/**
	 * 밴드 페어링 제한
	 *
	 * @param id
	 * @param watchType
	 * @param handler
	 * @return
	 */
	public static JsonObjectRequest setCashBandUserAuth(String id, String watchType
			, final ResponseHandler handler) {
		CLog.d( "setCashBandUserAuth is called!");
		
		UserRepository manager = UserRepositoryImpl.getInstance();
		final String access_token = manager.getAccessToken();

		JSONObject params = new JSONObject();
		try {
			params.put("access_token", access_token);
			// The id argument is sent under the key code, together with the watch type.
			params.put("code", id);
			params.put("watchType", watchType);

		} catch (Exception e) {

		}

		// POST to the watch auth endpoint; the handler decides from the server's reply whether
		// pairing is allowed.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST
				, UrlUtils.getSERVER_BASE_URL() + "auth/watch", params
				, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "setCashBandUserAuth: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}
	
	/**
	 * Fetches version data from a separate fixed host, without an access token.
	 */
	public static JsonObjectRequest getBandFwVersion(final ResponseHandler handler) {
		CLog.d( "getBandFwVersion is called!");

		// Debug builds read the test version path and release builds the normal one, so the same
		// code can see different results in the two builds.
		String url = UrlUtils.standInUrl("cashwatch", "https://cashwatch.dalritix.io/") + (Utils.isDebug() ? "version-test" : "version");

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url
				, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					CLog.d( "getBandFwVersion: " + response.toString());
				}

				handler.handleResponse(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.handleResponse(null);
			}
		});

		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS
				, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		return request;
	}
}
