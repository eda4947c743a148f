package com.dalritix.dalritix.view.mypage

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** My page: a member's values in their rows, and the partner codes the member registers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MyPageActivityTest {
    @Before
    fun member() {
        SSP.init(ApplicationProvider.getApplicationContext())
        ScreenTestSupport.backend()
        ScreenTestSupport.signIn("my-page-member")
    }

    /** The stand-in keeps the partner codes for every token: dropped, as later tests read them. */
    @After
    fun dropPartnerCodes() = ScreenTestSupport.send("DELETE", "/v1/partner", "{}")

    /** The dialog's two buttons stand side by side, each of a finger's height with its word centred: answers the second. */
    private fun sideBySide(dialog: android.app.Dialog, first: Int, second: Int): View {
        ScreenTestSupport.settle()
        val (a, b) = listOf(first, second).map { dialog.findViewById<TextView>(it) }
        for (button in listOf(a, b)) assertTrue(button.height >= 48 * button.resources.displayMetrics.density && button.gravity == Gravity.CENTER)
        assertTrue(a.top == b.top && a.right <= b.left)
        return b
    }

    @Test
    fun aHeightEnteredInItsRowShowsInThatRow() {
        val myPage = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        val row = myPage.findViewById<View>(R.id.rl_height)
        ScreenTestSupport.tap(row)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_edit).setText("175")
        ScreenTestSupport.tap(sideBySide(dialog, R.id.tv_left_btn, R.id.tv_right_btn))
        val value = myPage.findViewById<TextView>(R.id.tv_height)
        assertEquals("175cm", value.text.toString())
        val rowArea = Rect().also { row.getGlobalVisibleRect(it) }
        val valueArea = Rect().also { value.getGlobalVisibleRect(it) }
        assertTrue("$valueArea in $rowArea", rowArea.contains(valueArea))
    }

    @Test
    fun aRegisteredPartnerCodeIsListed() {
        val myPage = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        val partnerRow = myPage.findViewById<View>(R.id.rl_partner_code)
        // Scrolled to, as a finger does.
        partnerRow.requestRectangleOnScreen(Rect(0, 0, partnerRow.width, partnerRow.height), true)
        ScreenTestSupport.tap(partnerRow)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_partner_code).setText("walk2026")
        ScreenTestSupport.tap(sideBySide(dialog, R.id.tv_cancel_btn, R.id.tv_submit_btn))
        val list = myPage.findViewById<RecyclerView>(R.id.rv_partner_list)
        val row = runUntil(30) { ScreenTestSupport.settle(); list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView }
        assertTrue(row.findViewById<TextView>(R.id.tv_partner_code).text.endsWith("WALK2026"))
        assertTrue(row.height > 0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aListedPartnersLogoStandsBesideItsCode() {
        val logo = ScreenTestSupport.putPicture("partners/club.jpg", 400)
        ScreenTestSupport.send("POST", "/v1/partner", """{"id":"club-","name":"Walk Club","code":"CLUB7","profileImageUrl":"$logo"}""")
        val myPage = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        val list = myPage.findViewById<RecyclerView>(R.id.rv_partner_list)
        // The partner comes last in the list, with its logo loaded.
        val row = runUntil(30) { ScreenTestSupport.settle(); list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView?.takeIf { it.findViewById<ImageView>(R.id.iv_partner_icon).drawable != null } }
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        ScreenTestSupport.settle()
        fun area(id: Int) = Rect().also { row.findViewById<View>(id).getGlobalVisibleRect(it) }
        val (icon, code) = area(R.id.iv_partner_icon) to area(R.id.tv_partner_code)
        assertEquals("club-CLUB7", row.findViewById<TextView>(R.id.tv_partner_code).text.toString())
        assertTrue("$icon beside $code", icon.right <= code.left && code.centerY() in icon.top..icon.bottom)
    }
}
