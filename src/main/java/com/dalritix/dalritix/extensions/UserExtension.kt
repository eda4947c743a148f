/*
 * Converts user network models between shapes. toOldUser flattens a Result, including its nested
 * agreement flags, into the flat User model. toUserResult copies an Owner into a new Result.
 * Because toUserResult returns the type that toOldUser extends, the two can be chained to turn an
 * Owner into a User.
 */
package com.dalritix.dalritix.extensions

import com.dalritix.dalritix.util.network.model.User

fun com.dalritix.util.network.model.User.Result.toOldUser() : User {
    // Inside apply, unqualified names resolve to the new User's members first and to the Result
    // only otherwise, so fields with the same name are qualified with this@toOldUser to avoid
    // copying a User field onto itself.
    return User().apply {
        uid = this@toOldUser.id
        // Each consent flag becomes false when agreement or that entry is null, so a missing entry
        // reads as not agreed.
        isAgreeTosTerms = agreement?.terms?.isState ?: false
        isAgreeTosPrivacyRequire = agreement?.privacyRequire?.isState ?: false
        isAgreeTosPrivacyOptional = agreement?.privacyOptional?.isState ?: false
        isAgreeTosMarketing = agreement?.marketing?.isState ?: false
        // Becomes an empty string when marketing consent or its updatedAt is absent.
        tosMarketingDate = agreement?.marketing?.updatedAt ?: ""
        isAgreeTosAge = agreement?.age?.isState ?: false
        isAgreeTosShopping = agreement?.shopping?.isState ?: false
        isAgreeTosGame = agreement?.game?.isState ?: false
        isAgreeTosCashwear = agreement?.cashwear?.isState ?: false
        isAgreeTosFriend = agreement?.friend?.isState ?: false
        isAgreeTosFaq = agreement?.faq?.isState ?: false

        city = this@toOldUser.city
        smsAuth = isSmsAuth
        isAuth = this@toOldUser.isAuth
        watchAuthTime = watchDateTime
        weight = this@toOldUser.weight
        code = this@toOldUser.code
        friendCount = this@toOldUser.friendCount
        nickname = this@toOldUser.nickname
        birthday = birthDateTime
        playerId = this@toOldUser.playerId
        phone = this@toOldUser.phone
        kakaoUid = this@toOldUser.kakao
        requestCount = this@toOldUser.requestCount
        createdAt = createdAtDateTime
        profileUrl = this@toOldUser.profileUrl
        recommendPoint = this@toOldUser.recommendPoint
        gender = this@toOldUser.gender
        height = this@toOldUser.height
        point = this@toOldUser.point
        coachImageUrl = this@toOldUser.coachImageUrl
        bgImageUrl = this@toOldUser.bgImageUrl
        bgHomeImageUrl = this@toOldUser.bgHomeImageUrl
        // The Result's uid goes to anonymousId, while uid above takes the Result's id.
        anonymousId = this@toOldUser.uid
        fbUid = fb
        countryCode = this@toOldUser.countryCode
        gameItemUpdated = gameItemUpdatedDateTime
        token = this@toOldUser.token
        isNew = this@toOldUser.isNew
        stepUpdated = stepUpdatedDateTime
        email = this@toOldUser.email
        pushID = pushId
        adId = adID
    }
}

fun com.dalritix.util.network.model.User.Result.Owner.toUserResult() : com.dalritix.util.network.model.User.Result {
    // Result is built through a fresh outer User instance, which the User().Result() call form
    // requires.
    return com.dalritix.util.network.model.User().Result().apply {
        agreement = this@toUserResult.agreement
        city = this@toUserResult.city
        device = this@toUserResult.device
        createdAt = this@toUserResult.createdAt
        profileUrl = this@toUserResult.profileUrl
        // Only the nullable numeric fields (recommendPoint, weight, friendCount, height, point)
        // default to 0; every other field is copied as it is, nulls included.
        recommendPoint = this@toUserResult.recommendPoint ?: 0
        uid = this@toUserResult.uid
        gender = this@toUserResult.gender
        weight = this@toUserResult.weight ?: 0
        lastAccess = this@toUserResult.lastAccess
        code = this@toUserResult.code
        friendCount = this@toUserResult.friendCount ?: 0
        nickname = this@toUserResult.nickname
        birth = this@toUserResult.birth
        height = this@toUserResult.height ?: 0
        point = this@toUserResult.point ?: 0
        // Here id and uid map to fields of the same name, unlike the crossed mapping in toOldUser.
        id = this@toUserResult.id
        pushId = this@toUserResult.pushId
        kakao = this@toUserResult.kakao
        fb = this@toUserResult.fb
        bgImageUrl = this@toUserResult.bgImageUrl
        bgHomeImageUrl = this@toUserResult.bgHomeImageUrl
        watch = this@toUserResult.watch
        gameItemUpdated = this@toUserResult.gameItemUpdated
        coachImageUrl = this@toUserResult.coachImageUrl
        phone = this@toUserResult.phone
        countryCode = this@toUserResult.countryCode
        requestCount = this@toUserResult.requestCount
        isSmsAuth = this@toUserResult.isSmsAuth
        email = this@toUserResult.email
    }
}
