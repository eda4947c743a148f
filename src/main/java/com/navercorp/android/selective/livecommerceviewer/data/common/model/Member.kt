/*
 * Plain holder of member profile data whose nullable string properties never read back as null,
 * because each getter turns a stored null into an empty string.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

class Member {
    var id: Long = -1

    var idNo: String = ""

    var nickname: String = ""

    /**
     * Assigning null is allowed, but the getter returns "" instead. The same holds for every
     * String? property below, so readers need no null checks.
     */
    var profileUrl: String? = ""
        get() = field ?: ""

    var profileVid: String? = ""
        get() = field ?: ""

    var description: String? = ""
        get() = field ?: ""

    var status: String? = ""
        get() = field ?: ""

    var grade: String? = ""
        get() = field ?: ""

    var subGrade: String? = ""
        get() = field ?: ""

    var createdAt: String? = ""
        get() = field ?: ""

    var backgroundSkin: String? = ""
        get() = field ?: ""

    var backgroundImageUrl: String? = ""
        get() = field ?: ""

    var urlDescription: String? = ""
        get() = field ?: ""

    var gender: String? = ""
        get() = field ?: ""

    var serviceGender: String? = ""
        get() = field ?: ""
}
