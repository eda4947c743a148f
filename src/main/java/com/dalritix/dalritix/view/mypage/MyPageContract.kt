/*
 * Links a view showing the user's city to a presenter submitting user fields.
 */
package com.dalritix.dalritix.view.mypage

interface MyPageContract {
    interface View {
        fun setUserCity(cityName: String)
    }

    interface Presenter {
        fun setUser(user: HashMap<String, String>)
    }
}
