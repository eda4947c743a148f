/*
 * Models a parsed JSON reply for ad settings: "result" holds string lists of ad entries, numbers
 * that apply to the whole list and a Settings object, and "error" holds an Error object. Gson maps
 * each JSON key through its SerializedName, so the keys, not the Java names, must match the reply.
 * Settings reaches each provider block through an upper-case key, and every provider class here
 * holds only a nullable Integer timeout. To read a timeout, a caller goes from result to settings
 * to the provider field to timeout, and any step can be null when its key is absent.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LockScreenBottomAdInfo {
	@SerializedName("result")
	private Result result;

	@SerializedName("error")
	private Error error;

	public LockScreenBottomAdInfo() {
	}

	/**
	 * Stores both references as given, with no null checks, so a null result makes any chained
	 * getResult().getSettings() call throw.
	 */
	public LockScreenBottomAdInfo(Result result, Error error) {
		this.result = result;
		this.error = error;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}

	/**
	 * This is a non-static inner class, like every nested class in this file, so building one in
	 * code needs an outer instance, as in outer.new Result().
	 */
	public class Result {
		/**
		 * The ads, drawerAds and geniet lists are each null, not empty, when their key is missing
		 * from the JSON.
		 */
		@SerializedName("ads")
		private ArrayList<String> ads;

		@SerializedName("drawerAds")
		private ArrayList<String> drawerAds;

		@SerializedName("geniet")
		private ArrayList<String> geniet;

		/**
		 * This field is a primitive, so an absent key leaves it at 0, and that can't be told apart
		 * from a 0 the reply sent; the same holds for count and position.
		 */
		@SerializedName("refresh")
		private int refresh;		// 광고리스트 새로고침 주기

		@SerializedName("count")
		private int count;

		@SerializedName("position")
		private int position;       // 광고위치

		/**
		 * Unlike the ints above, this is boxed, so a missing key gives null rather than 0, and
		 * unboxing it into an int without a null check throws NullPointerException.
		 */
		@SerializedName("timeout")
		private Integer timeout;

		/**
		 * Provider blocks are keyed by upper-case names; this field is null when the settings key
		 * is absent.
		 */
		@SerializedName("settings")
		private Settings settings;

		/**
		 * Like the ad lists, both filter lists stay null when their keys are absent.
		 */
		@SerializedName("filterRoulette")
		private ArrayList<String> filterRoulette;

		@SerializedName("filterMovigame")
		private ArrayList<String> filterMovigame;

		public Result() {

		}

		/**
		 * Takes the ten values in field order and keeps each list by reference, so later changes
		 * to a passed list show through the matching getter.
		 */
		public Result(ArrayList<String> ads, ArrayList<String> drawerAds, ArrayList<String> geniet, int refresh, int count, int position, Integer timeout, Settings settings, ArrayList<String> filterRoulette, ArrayList<String> filterMovigame) {
			this.ads = ads;
			this.drawerAds = drawerAds;
			this.geniet = geniet;
			this.refresh = refresh;
			this.count = count;
			this.position = position;
			this.timeout = timeout;
			this.settings = settings;
			this.filterRoulette = filterRoulette;
			this.filterMovigame = filterMovigame;
		}

		public ArrayList<String> getAds() {
			return ads;
		}

		public void setAds(ArrayList<String> ads) {
			this.ads = ads;
		}

		public ArrayList<String> getDrawerAds() {
			return drawerAds;
		}

		public void setDrawerAds(ArrayList<String> drawerAds) {
			this.drawerAds = drawerAds;
		}

		public ArrayList<String> getGeniet() {
			return geniet;
		}

		public void setGeniet(ArrayList<String> geniet) {
			this.geniet = geniet;
		}

		public int getRefresh() {
			return refresh;
		}

		public void setRefresh(int refresh) {
			this.refresh = refresh;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		/**
		 * Can return null, so callers need a null check before they unbox it.
		 */
		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}

		public Settings getSettings() {
			return settings;
		}

		public void setSettings(Settings settings) {
			this.settings = settings;
		}

		public ArrayList<String> getFilterRoulette() {
			return filterRoulette;
		}

		public void setFilterRoulette(ArrayList<String> filterRoulette) {
			this.filterRoulette = filterRoulette;
		}

		public ArrayList<String> getFilterMovigame() {
			return filterMovigame;
		}

		public void setFilterMovigame(ArrayList<String> filterMovigame) {
			this.filterMovigame = filterMovigame;
		}
	}

	/**
	 * Settings holds two of these, under ADMOB_NATIVE and ADMOB_NATIVE_V2; both parse into this
	 * same single-timeout shape.
	 */
	public class AdmobNative {
		/**
		 * This timeout is boxed so that an absent key yields null, and every provider class below
		 * follows the same pattern.
		 */
		@SerializedName("timeout")
		private Integer timeout;

		public AdmobNative() {
		}

		public AdmobNative(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the NIMBUS key.
	 */
	public class Nimbus {
		@SerializedName("timeout")
		private Integer timeout;

		public Nimbus() {
		}

		public Nimbus(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the BIZBOARD key.
	 */
	public class Bizboard {
		@SerializedName("timeout")
		private Integer timeout;

		public Bizboard() {
		}

		public Bizboard(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Seven Settings keys share this type: MOMENTO_NATIVE, MOMENTO_NATIVE_LOW,
	 * MOMENTO_NATIVE_BACKFILL, MOMENTO_NATIVE_POPUP, MOMENTO_NOPMP, MOMENTO_NATIVE_PERFORMENTO and
	 * MOMENTO_NATIVE_PA. Each key gets its own instance.
	 */
	public class MomentoNative {
		@SerializedName("timeout")
		private Integer timeout;

		public MomentoNative() {
		}

		public MomentoNative(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * It has the same single field as Momento and MomentoNative but is a class of its own for
	 * MOMENTO_META; Gson picks the type from the declared Settings field, not from the JSON.
	 */
	public class MomentoMeta {

		@SerializedName("timeout")
		private Integer timeout;

		public MomentoMeta() {
		}

		public MomentoMeta(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the MOMENTO key.
	 */
	public class Momento {

		@SerializedName("timeout")
		private Integer timeout;

		public Momento() {
		}

		public Momento(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the ADPOPCORN key.
	 */
	public class AdPopcorn {
		@SerializedName("timeout")
		private Integer timeout;

		public AdPopcorn () {
		}

		public AdPopcorn(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the ADMIXER key.
	 */
	public class Admixer {
		@SerializedName("timeout")
		private Integer timeout;

		public Admixer () {
		}

		public Admixer(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Three keys share this type: APPLOVIN, APPLOVIN_MAX50 and APPLOVIN50. Each is a separate
	 * Settings field with its own getter and setter.
	 */
	public class Applovin {
		@SerializedName("timeout")
		private Integer timeout;

		public Applovin () {
		}

		public Applovin(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Two keys share this type, COUPANG and COUPANG_SDK_POPUP, and Settings keeps them in separate
	 * fields.
	 */
	public class Coupang {
		@SerializedName("timeout")
		private Integer timeout;

		public Coupang() {
		}

		public Coupang(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Two keys share this type, ADFIT and ADFIT_NATIVE, and Settings keeps them in separate
	 * fields.
	 */
	public class Adfit {
		@SerializedName("timeout")
		private Integer timeout;

		public Adfit() {
		}

		public Adfit(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the CRITEO key.
	 */
	public class Criteo {
		@SerializedName("timeout")
		private Integer timeout;

		public Criteo() {
		}

		public Criteo(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the CAULY key.
	 */
	public class Cauly {
		@SerializedName("timeout")
		private Integer timeout;

		public Cauly() {
		}

		public Cauly(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the EXELBID key.
	 */
	public class Exelbid {
		@SerializedName("timeout")
		private Integer timeout;

		public Exelbid() {
		}

		public Exelbid(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the MEZZO key.
	 */
	public class Mezzo {
		@SerializedName("timeout")
		private Integer timeout;

		public Mezzo() {
		}

		public Mezzo(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the ADPIE_NOPEN key, so the class name and the JSON key differ.
	 */
	public class AdpieNative {
		@SerializedName("timeout")
		private Integer timeout;

		public AdpieNative() {
		}

		public AdpieNative(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the ADPIE key.
	 */
	public class Adpie {
		@SerializedName("timeout")
		private Integer timeout;

		public Adpie() {
		}

		public Adpie(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the TNK key.
	 */
	public class Tnk {
		@SerializedName("timeout")
		private Integer timeout;

		public Tnk() {
		}

		public Tnk(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the MOBON key.
	 */
	public class Mobon {
		@SerializedName("timeout")
		private Integer timeout;

		public Mobon() {
		}

		public Mobon(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Settings holds this under the ADLIB key.
	 */
	public class Adlib {
		@SerializedName("timeout")
		private Integer timeout;

		public Adlib() {
		}

		public Adlib(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}
	}

	/**
	 * Maps each upper-case JSON key to a provider block, and a key missing from the reply leaves
	 * its field null, so any getter here can return null. Several keys share one class, so the
	 * field, not the type, tells which key a block came from.
	 */
	public class Settings {
		@SerializedName("ADLIB")
		private Adlib adlib;

		@SerializedName("MOBON")
		private Mobon mobon;

		@SerializedName("TNK")
		private Tnk tnk;

		@SerializedName("ADPIE")
		private Adpie adpie;

		@SerializedName("ADPIE_NOPEN")
		private AdpieNative adpieNopen;

		@SerializedName("MEZZO")
		private Mezzo mezzo;

		@SerializedName("EXELBID")
		private Exelbid exelbid;

		@SerializedName("CAULY")
		private Cauly cauly;

		@SerializedName("CRITEO")
		private Criteo criteo;

		@SerializedName("ADFIT")
		private Adfit adfit;

		@SerializedName("ADFIT_NATIVE")
		private Adfit adfitNative;

		@SerializedName("COUPANG")
		private Coupang coupang;

		@SerializedName("COUPANG_SDK_POPUP")
		private Coupang coupangSdkPopup;

		@SerializedName("APPLOVIN")
		private Applovin applovin;

		@SerializedName("APPLOVIN_MAX50")
		private Applovin applovinMax50;

		@SerializedName("ADMIXER")
		private Admixer admixer;

		@SerializedName("APPLOVIN50")
		private Applovin applovin50;

		@SerializedName("BIZBOARD")
		private Bizboard bizboard;


		@SerializedName("ADPOPCORN")
		private AdPopcorn adPopcorn;

		@SerializedName("MOMENTO")
		private Momento momento;

		@SerializedName("MOMENTO_META")
		private MomentoMeta momentoMeta;

		@SerializedName("MOMENTO_NATIVE")
		private MomentoNative momentoNative;

		@SerializedName("MOMENTO_NATIVE_LOW")
		private MomentoNative momentoNativeLow;

		@SerializedName("MOMENTO_NATIVE_BACKFILL")
		private MomentoNative momentoNativeBackFill;

		@SerializedName("MOMENTO_NATIVE_POPUP")
		private MomentoNative momentoNativePopup;

		@SerializedName("MOMENTO_NOPMP")
		private MomentoNative momentoNoPMP;

		@SerializedName("MOMENTO_NATIVE_PERFORMENTO")
		private MomentoNative momentoNativePerformento;

		@SerializedName("MOMENTO_NATIVE_PA")
		private MomentoNative momentoNativePA;

		@SerializedName("NIMBUS")
		private Nimbus nimbus;

		@SerializedName("ADMOB_NATIVE")
		private AdmobNative admobNative;

		@SerializedName("ADMOB_NATIVE_V2")
		private AdmobNative admobNativeV2;

		public Settings() {
		}

		/**
		 * The parameter order differs from the field order. adPopcorn comes sixth, between
		 * adpieNopen and mezzo, and bizboard, nimbus and the two AdMob blocks come last. Because
		 * seven MomentoNative parameters sit side by side, swapping two of them still compiles, so
		 * positional callers must follow this list exactly.
		 */
		public Settings(Adlib adlib, Mobon mobon, Tnk tnk, Adpie adpie, AdpieNative adpieNopen, AdPopcorn adPopcorn, Mezzo mezzo, Exelbid exelbid, Cauly cauly, Criteo criteo, Adfit adfit, Adfit adfitNative, Coupang coupang, Coupang coupangSdkPopup, Applovin applovin, Applovin applovinMax50, Admixer admixer, Applovin applovin50, Momento momento, MomentoMeta momentoMeta, MomentoNative momentoNative, MomentoNative momentoNativeLow, MomentoNative momentoNativeBackFill, MomentoNative momentoNativePopup, MomentoNative momentoNoPMP, MomentoNative momentoNativePerformento, MomentoNative momentoNativePA, Bizboard bizboard, Nimbus nimbus, AdmobNative admobNative, AdmobNative admobNativeV2) {
			this.adlib = adlib;
			this.mobon = mobon;
			this.tnk = tnk;
			this.adpie = adpie;
			this.adpieNopen = adpieNopen;
			this.mezzo = mezzo;
			this.exelbid = exelbid;
			this.cauly = cauly;
			this.criteo = criteo;
			this.adfit = adfit;
			this.adfitNative = adfitNative;
			this.coupang = coupang;
			this.coupangSdkPopup = coupangSdkPopup;
			this.applovin = applovin;
			this.applovinMax50 = applovinMax50;
			this.admixer = admixer;
			this.applovin50 = applovin50;
			this.bizboard = bizboard;

			this.adPopcorn = adPopcorn;
			this.momento = momento;
			this.momentoMeta = momentoMeta;
			this.momentoNative = momentoNative;
			this.momentoNativeLow = momentoNativeLow;
			this.momentoNativeBackFill = momentoNativeBackFill;
			this.momentoNativePopup = momentoNativePopup;
			this.momentoNoPMP = momentoNoPMP;
			this.momentoNativePerformento = momentoNativePerformento;
			this.momentoNativePA = momentoNativePA;

			this.nimbus = nimbus;
			this.admobNative = admobNative;
			this.admobNativeV2 = admobNativeV2;
		}

		public Adlib getAdlib() {
			return adlib;
		}

		public void setAdlib(Adlib adlib) {
			this.adlib = adlib;
		}

		public Mobon getMobon() {
			return mobon;
		}

		public void setMobon(Mobon mobon) {
			this.mobon = mobon;
		}

		public Tnk getTnk() {
			return tnk;
		}

		public void setTnk(Tnk tnk) {
			this.tnk = tnk;
		}

		public Adpie getAdpie() {
			return adpie;
		}

		public void setAdpie(Adpie adpie) {
			this.adpie = adpie;
		}

		public AdpieNative getAdpieNopen() {
			return adpieNopen;
		}

		/**
		 * The parameter is named adpieNative, but the value goes into adpieNopen, the ADPIE_NOPEN
		 * field.
		 */
		public void setAdpieNopen(AdpieNative adpieNative) {
			this.adpieNopen = adpieNative;
		}

		public Mezzo getMezzo() {
			return mezzo;
		}

		public void setMezzo(Mezzo mezzo) {
			this.mezzo = mezzo;
		}

		public Exelbid getExelbid() {
			return exelbid;
		}

		public void setExelbid(Exelbid exelbid) {
			this.exelbid = exelbid;
		}

		public Cauly getCauly() {
			return cauly;
		}

		public void setCauly(Cauly cauly) {
			this.cauly = cauly;
		}

		public Criteo getCriteo() {
			return criteo;
		}

		public void setCriteo(Criteo criteo) {
			this.criteo = criteo;
		}

		public Adfit getAdfit() {
			return adfit;
		}

		public void setAdfit(Adfit adfit) {
			this.adfit = adfit;
		}

		public Adfit getAdfitNative() {
			return adfitNative;
		}

		/**
		 * Despite the parameter name, this sets adfitNative, the ADFIT_NATIVE field, and not
		 * adfit.
		 */
		public void setAdfitNative(Adfit adfit) {
			this.adfitNative = adfit;
		}

		public Coupang getCoupang() {
			return coupang;
		}

		public void setCoupang(Coupang coupang) {
			this.coupang = coupang;
		}

		public Coupang getCoupangSdkPopup() {
			return coupangSdkPopup;
		}

		public void setCoupangSdkPopup(Coupang coupangSdkPopup) {
			this.coupangSdkPopup = coupangSdkPopup;
		}

		public Applovin getApplovin() {
			return applovin;
		}

		public void setApplovin(Applovin applovin) {
			this.applovin = applovin;
		}

		public Admixer getAdmixer() {
			return admixer;
		}

		public void setAdmixer(Admixer admixer) {
			this.admixer = admixer;
		}

		public AdmobNative getAdmobNative() {
			return admobNative;
		}

		public void setAdmobNative(AdmobNative admobNative) {
			this.admobNative = admobNative;
		}

		public AdmobNative getAdmobNativeV2() {
			return admobNativeV2;
		}

		public void setAdmobNativeV2(AdmobNative admobNativeV2) {
			this.admobNativeV2 = admobNativeV2;
		}

		public AdPopcorn getAdPopcorn() {
			return adPopcorn;
		}

		public void setAdPopcorn(AdPopcorn adPopcorn) {
			this.adPopcorn = adPopcorn;
		}

		public Momento getMomento() {
			return momento;
		}

		public void setMomento(Momento momento) {
			this.momento = momento;
		}

		public MomentoMeta getMomentoMeta() {
			return momentoMeta;
		}

		public void setMomentoMeta(MomentoMeta momentoMeta) {
			this.momentoMeta = momentoMeta;
		}

		public MomentoNative getMomentoNative() {
			return momentoNative;
		}

		public void setMomentoNative(MomentoNative momentoNative) {
			this.momentoNative = momentoNative;
		}

		public MomentoNative getMomentoNativeLow() {
			return momentoNativeLow;
		}

		public void setMomentoNativeLow(MomentoNative momentoNativeLow) {
			this.momentoNativeLow = momentoNativeLow;
		}

		public MomentoNative getMomentoNativeBackFill() {
			return momentoNativeBackFill;
		}

		public void setMomentoNativeBackFill(MomentoNative momentoNativeBackFill) {
			this.momentoNativeBackFill = momentoNativeBackFill;
		}

		public MomentoNative getMomentoNativePopup() {
			return momentoNativePopup;
		}

		public void setMomentoNativePopup(MomentoNative momentoNativePopup) {
			this.momentoNativePopup = momentoNativePopup;
		}

		/**
		 * Returns the MOMENTO_NOPMP block, which uses the MomentoNative type like the native keys.
		 */
		public MomentoNative getMomentoNoPMP() {
			return momentoNoPMP;
		}

		public void setMomentoNoPMP(MomentoNative momentoNoPMP) {
			this.momentoNoPMP = momentoNoPMP;
		}

		public MomentoNative getMomentoNativePerformento() {
			return momentoNativePerformento;
		}

		public void setMomentoNativePerformento(MomentoNative momentoNativePerformento) {
			this.momentoNativePerformento = momentoNativePerformento;
		}

		public MomentoNative getMomentoNativePA() {
			return momentoNativePA;
		}

		public void setMomentoNativePA(MomentoNative momentoNativePA) {
			this.momentoNativePA = momentoNativePA;
		}

		/**
		 * APPLOVIN_MAX50 and APPLOVIN50 are separate keys with separate fields; this returns the
		 * MAX50 one, and getApplovin50 returns the other.
		 */
		public Applovin getApplovinMax50() {
			return applovinMax50;
		}

		public void setApplovinMax50(Applovin applovinMax50) {
			this.applovinMax50 = applovinMax50;
		}

		public Applovin getApplovin50() {
			return applovin50;
		}

		public void setApplovin50(Applovin applovin50) {
			this.applovin50 = applovin50;
		}

		/**
		 * The BIZBOARD field sits between applovin50 and adPopcorn, but in the Settings
		 * constructor it is the fourth parameter from the end.
		 */
		public Bizboard getBizboard() {
			return bizboard;
		}

		public void setBizboard(Bizboard bizboard) {
			this.bizboard = bizboard;
		}

		public Nimbus getNimbus() {
			return nimbus;
		}

		public void setNimbus(Nimbus nimbus) {
			this.nimbus = nimbus;
		}
	}
}
