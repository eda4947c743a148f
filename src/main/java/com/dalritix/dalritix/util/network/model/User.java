/*
 * Serializable, deprecated user profile. It holds identity and login ids, body data, points and
 * rank, friend and request counts, image urls, auth state and a consent flag for each terms
 * agreement. Only the constructor acts on the fields, and it sets their defaults.
 */
package com.dalritix.dalritix.util.network.model;

import java.io.Serializable;

import org.joda.time.DateTime;

@Deprecated
public class User implements Serializable {
    private static final long serialVersionUID = -5776285474110585807L;

    public String uid;
    public String anonymousId;

    public String pushID;

    public String nickname;

    public String profileUrl;

    public DateTime birthday;

    public String city;

    public DateTime createdAt;

    public DateTime stepUpdated;

    public int point;

    public int height;

    public int weight;

    public String gender;

    public String kakaoUid;
    public String fbUid;
    public String phone;
    public String countryCode;

    public boolean isNew;

    /**
     * Rank starts at -1 rather than 0, unlike the other counters in this class.
     */
    public int rank;
    public int recommendPoint;
    public int requestCount;    // 리퀘 갯수
    public int friendCount;     // 친구 수

    public String code;
    public String friendCode;

    public String playerId;

    public String coachImageUrl;    // 코치 이미지 Url

    public String bgImageUrl;       // 코치 화면 배경이미지 Url
    public String bgHomeImageUrl;   // 홈 화면 배경이미지 Url
    
    public boolean smsAuth;
    
    public boolean isAuth;
    public String token;            // CSRF token

    public DateTime watchAuthTime;
    public DateTime gameItemUpdated;

    public String adId;

    public String email;
    public boolean isAgreeTosTerms;
    public boolean isAgreeTosPrivacyRequire;
    public boolean isAgreeTosPrivacyOptional;
    public String tosMarketingDate;
    public boolean isAgreeTosMarketing;

    /** 자리비움 박스: 동의 여부 체크 */
    public boolean isAgreeTosAge;           // 만 18세 이상
    public boolean isAgreeTosShopping;      // 쇼핑 이용자 약관(필수)
    public boolean isAgreeTosGame;          // 게임 이용자 약관(필수)
    public boolean isAgreeTosCashwear;      // 웨어러블 이용자 약관(선택)
    public boolean isAgreeTosFriend;        // 친구 추천 이용자 약관(선택)
    public boolean isAgreeTosFaq;           // 자주하는 질문 동의(필수)

    /**
     * Reference fields start null, counters and body measures start at 0, and every agreement flag
     * starts false, so a new object has agreed to no terms until the flags are set.
     */
    public User() {
        /** Null싫어 */
        uid = null;
        anonymousId = null;
        pushID = null;
        nickname = null;
        profileUrl = null;
        birthday = null;
        city = null;
        createdAt = null;

        stepUpdated = null;

        point = 0;

        height = 0;
        weight = 0;

        gender = null;

        kakaoUid = null;
        fbUid = null;

        phone = null;
        countryCode = null;

        // A freshly built object counts as a new user until isNew is cleared.
        isNew = true;

        rank = -1;
        recommendPoint = 0;
        requestCount = 0;
        friendCount = 0;

        code = null;
        friendCode = null;
        
        playerId = null;

        coachImageUrl = null;
        bgImageUrl = null;
        bgHomeImageUrl = null;

        smsAuth = false;
        
        isAuth = false;
        token = null;

        watchAuthTime = null;
        gameItemUpdated = null;

        adId = null;

        email = null;
        isAgreeTosTerms = false;
        isAgreeTosPrivacyRequire = false;
        isAgreeTosPrivacyOptional = false;
        isAgreeTosMarketing = false;
        // This is the one string set to empty rather than null, so it can be read as text without
        // a null check.
        tosMarketingDate = "";

        /** 자리비움 박스: 동의 여부 체크 */
        isAgreeTosAge = false;
        isAgreeTosShopping = false;
        isAgreeTosGame = false;
        isAgreeTosCashwear = false;
        isAgreeTosFriend = false;
        isAgreeTosFaq = false;
    }

}
