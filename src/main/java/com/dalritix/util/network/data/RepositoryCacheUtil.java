/*
 * Decides, per named cache key, whether data should be fetched again, using a last-fetch timestamp
 * kept in SSP preferences. Each key has a window in minutes, read from a lazily built map. In
 * release URL mode the windows range from 1 to 60 minutes. Otherwise every window is 0, so a check
 * made a millisecond or more after the last stamp counts as expired. A check that reports expired
 * also writes a new stamp, so it both tests and resets the window.
 */
package com.dalritix.util.network.data;

import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;

import java.util.HashMap;

import org.joda.time.DateTime;

public class RepositoryCacheUtil {

    public static String CACHE_KEY_S3_UPDATE_VERSION="CACHE_KEY_S3_UPDATE_VERSION";
    public static String CACHE_KEY_S3_SETTING_INFO="CACHE_KEY_S3_SETTING_INFO";
    public static String CACHE_KEY_RAFFLE_WINNER_LIST="CACHE_KEY_RAFFLE_WINNER_LIST";
    public static String CACHE_KEY_RAFFLE_PRIZE_LIST="CACHE_KEY_RAFFLE_PRIZE_LIST";
    public static String CACHE_KEY_SHOPPING_DATA_LIST="CACHE_KEY_SHOPPING_DATA_LIST";
    public static String CACHE_KEY_ZUMNEWS_DATA_LIST="CACHE_KEY_ZUMNEWS_DATA_LIST";
    public static String CACHE_KEY_LOCKSCREEN_SUB_BANNER="CACHE_KEY_LOCKSCREEN_SUB_BANNER";
    public static String CACHE_KEY_REALTIMEWORD_DATA_LIST="CACHE_KEY_REALTIMEWORD_DATA_LIST";


    /**
     * Built on the first getCacheMinute call and reused afterwards, so release mode is read only
     * once.
     */
    private static HashMap<String,Integer> mCacheTimeMap = null;

    private static final int NOT_CACHEING=0;

    /**
     * Returns true when the caller should refresh, and stamps the current time in that case. A
     * second call right after a true result therefore returns false until the window passes again.
     */
    public static boolean isCacheExpired(String cacheKey) {
        long cachedTime = SSP.getLong(cacheKey, 0);

        // A stored 0 means the key was never stamped, so the first check always reports expired.
        if(cachedTime ==0){
            long time = new DateTime().getMillis();
            SSP.openEdit().put(cacheKey,time).apply();
            return true;
        }
        else {
            // Example with a 10-minute window and a stamp at minute 0: a check at minute 5 gives
            // 5-10=-5, which is not after the stamp, so the result is false. A check at minute 11
            // gives 1, which is after 0, so the key expires and is restamped.
            DateTime now = new DateTime().minusMinutes(getCacheMinute(cacheKey));
            // cache time expired
            if (now.getMillis() > cachedTime) {
                long time = new DateTime().getMillis();
                SSP.openEdit().put(cacheKey,time).apply();
                return true;
            }
        }

        return false;
    }

    /**
     * 캐싱 설정 분 세팅
     */
    private static int getCacheMinute(String cacheKey){
        if(mCacheTimeMap==null) {
            mCacheTimeMap=new HashMap<String, Integer>();
            mCacheTimeMap.put(CACHE_KEY_S3_UPDATE_VERSION,UrlUtils.isReleaseUrlMode()?10:NOT_CACHEING);
            mCacheTimeMap.put(CACHE_KEY_S3_SETTING_INFO,UrlUtils.isReleaseUrlMode()?30:NOT_CACHEING);
            mCacheTimeMap.put(CACHE_KEY_RAFFLE_WINNER_LIST,UrlUtils.isReleaseUrlMode()?10:NOT_CACHEING);
            mCacheTimeMap.put(CACHE_KEY_RAFFLE_PRIZE_LIST,UrlUtils.isReleaseUrlMode()?5:NOT_CACHEING);
            mCacheTimeMap.put(CACHE_KEY_SHOPPING_DATA_LIST,UrlUtils.isReleaseUrlMode()?1:NOT_CACHEING);
            mCacheTimeMap.put(CACHE_KEY_ZUMNEWS_DATA_LIST,UrlUtils.isReleaseUrlMode()?5:NOT_CACHEING);
            mCacheTimeMap.put(CACHE_KEY_LOCKSCREEN_SUB_BANNER,UrlUtils.isReleaseUrlMode()?60:NOT_CACHEING);
            mCacheTimeMap.put(CACHE_KEY_REALTIMEWORD_DATA_LIST,UrlUtils.isReleaseUrlMode()?5:NOT_CACHEING);
        }

        // The key must be one of the eight registered above, since the Integer lookup is unboxed
        // into the int return value.
        return mCacheTimeMap.get(cacheKey);
    }
}
