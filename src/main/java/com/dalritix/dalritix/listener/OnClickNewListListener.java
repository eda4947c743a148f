package com.dalritix.dalritix.listener;

import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.ZumNews;

/**
 * Click and exposure callbacks for the news list. The min in onClickNewsItem is a boxed Integer
 * and may be null.
 */
public interface OnClickNewListListener {

    /**
     * 실검 항목 클릭
     *
     * @param bestResults
     */
    void onClickBestNewsItem(ZumNews.BestResult bestResults);

    /**
     * 실검 더보기 클릭
     */
    void onClickMoreBestNews();

    /**
     * 실검 상시 배너 더보기 클릭
     */
    void onClickMoveMoreBestNews();

    /**
     * 랭킹뉴스 클릭
     *
     * @param redirectUrl
     * @param title
     * @param min
     * @param categoryName
     */
    void onClickNewsItem(String redirectUrl, String title, Integer min, String categoryName);

    /**
     * 뉴스 배너 클릭
     *
     * @param url
     */
    void onClickNewsBanner(String url);

    /**
     * 뉴스 스크랩
     *
     * @param result
     */
    void onClickBanner(BannerList.Result result);

    /**
     * 뉴스배너 노출시 로그전송
     *
     * @param result
     */
    void sendViewBannerLog(String result);
}
