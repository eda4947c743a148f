/*
 * Integer view type codes for news list rows, running from 400 to 420 with 412 not assigned here.
 * RecyclerView picks the holder class by these codes, so each code must stay distinct.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

public class NewsAdapterConstants {
    public static final int VIEW_TYPE_BASIC = 400, VIEW_TYPE_WEATHER = 401, VIEW_TYPE_MOVI = 402, VIEW_TYPE_GRID = 403, VIEW_TYPE_GAMEN = 404;
    public static final int VIEW_TYPE_HOSPITAL_EVENT = 405, VIEW_TYPE_HOSPITAL_EVENT_2 = 406, VIEW_TYPE_HOSPITAL_EVENT_3 = 407, VIEW_TYPE_HOSPITAL_EVENT_4 = 408;
    public static final int VIEW_TYPE_ATTEND = 409, VIEW_TYPE_TEXT = 410, VIEW_TYPE_IMAGE = 411;
    public static final int VIEW_TYPE_SHORTCUTS = 413;
    public static final int VIEW_TYPE_BIZBOARD_1 = 414, VIEW_TYPE_BIZBOARD_2 = 415, VIEW_TYPE_BIZBOARD_3 = 416;
    public static final int VIEW_TYPE_FAIRY = 417;
    public static final int VIEW_TYPE_BEST_NEWS_BANNER = 418, VIEW_TYPE_BEST_NEWS = 419, VIEW_TYPE_DOMINO = 420;

    public static final int ITEM_COUNT_FIRST_TAB = 20;
}
