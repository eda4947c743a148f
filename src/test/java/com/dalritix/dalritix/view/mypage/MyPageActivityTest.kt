/*
 * Drives the my page screen under Robolectric at 360 by 640 dp against the backend that
 * ScreenTestSupport starts, with a member signed in before each test. Each test builds a fresh
 * MyPageActivity, taps rows as a finger would, fills the dialog that opens, and then checks both
 * what the screen shows and where it sits. Two helpers share the dialog checks: wideInput checks
 * the dialog's width and returns its input, and sideBySide checks the two buttons' layout and
 * returns the second one, which the tests tap to confirm.
 */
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
import com.dalritix.util.network.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    private lateinit var member: User.Result

    /**
     * Runs before every test in this order: preferences first, then the backend, then the sign-in
     * whose result fills member.
     */
    @Before
    fun member() {
        SSP.init(ApplicationProvider.getApplicationContext())
        ScreenTestSupport.backend()
        member = ScreenTestSupport.signIn("my-page-member")
    }

    /** The dialog's two buttons stand side by side, each of a finger's size with its word centred on one line: answers the second. */
    private fun sideBySide(dialog: android.app.Dialog, first: Int, second: Int): View {
        // Settled first, so the sizes and positions compared below belong to a laid-out dialog.
        ScreenTestSupport.settle()
        val (a, b) = listOf(first, second).map { dialog.findViewById<TextView>(it) }
        // This is 48 dp in pixels. At density 2.0 it is 96 px, and each button must be at least
        // that tall and that wide.
        val finger = 48 * a.resources.displayMetrics.density
        for (button in listOf(a, b)) assertTrue(button.height >= finger && button.width >= finger && button.lineCount == 1 && button.gravity == Gravity.CENTER)
        // The two buttons share a top edge, and a ends at or before b begins, so a stands left of
        // b on one row.
        assertTrue(a.top == b.top && a.right <= b.left)
        return b
    }

    /** The dialog's window is the screen's width less a margin, and its input takes the row's width: answers the input. */
    private fun wideInput(dialog: android.app.Dialog, id: Int): EditText {
        ScreenTestSupport.settle()
        val input = dialog.findViewById<EditText>(id)
        // The decor view spans the dialog's whole window, which must be at least 280 dp wide, for
        // example 560 px at density 2.0.
        assertTrue(dialog.window!!.decorView.width >= 280 * input.resources.displayMetrics.density)
        // The input must match its parent's width exactly, so any inset or wrap-content width
        // fails here.
        assertEquals((input.parent as View).width, input.width)
        return input
    }

    @Test
    fun aHeightEnteredInItsRowShowsInThatRow() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept taps.
        val myPage = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        val row = myPage.findViewById<View>(R.id.rl_height)
        ScreenTestSupport.tap(row)
        // The row's tap opens a dialog, and getLatestDialog picks it up as the most recent one.
        val dialog = ShadowDialog.getLatestDialog()
        val input = wideInput(dialog, R.id.et_edit)
        // The title stands above the input it names.
        val title = dialog.findViewById<TextView>(R.id.tv_title)
        assertEquals(myPage.getString(R.string.s_cashinbody_height), title.text.toString())
        assertTrue(title.bottom <= input.top)
        // The field is tapped first, as a finger would focus it, and the text is then set
        // directly.
        ScreenTestSupport.tap(input)
        input.setText("175")
        ScreenTestSupport.tap(sideBySide(dialog, R.id.tv_left_btn, R.id.tv_right_btn))
        val value = myPage.findViewById<TextView>(R.id.tv_height)
        // The typed 175 comes back in the row with cm after it, as 175cm.
        assertEquals("175cm", value.text.toString())
        // Global visible rects put both views in screen coordinates, so containment shows the
        // value is drawn inside its own row.
        val rowArea = Rect().also { row.getGlobalVisibleRect(it) }
        val valueArea = Rect().also { value.getGlobalVisibleRect(it) }
        assertTrue("$valueArea in $rowArea", rowArea.contains(valueArea))
    }

    @Test
    fun aRegisteredPartnerCodeIsListedToItsMemberAlone() {
        val myPage = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        val partnerRow = myPage.findViewById<View>(R.id.rl_partner_code)
        // Scrolled to, as a finger does.
        partnerRow.requestRectangleOnScreen(Rect(0, 0, partnerRow.width, partnerRow.height), true)
        // Cancel closes the dialog; opened again, the code typed in its field is registered.
        ScreenTestSupport.tap(partnerRow)
        ScreenTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_btn))
        // The latest dialog is the one cancel was tapped in, so its not showing proves that cancel
        // dismissed it.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        ScreenTestSupport.tap(partnerRow)
        val dialog = ShadowDialog.getLatestDialog()
        val input = wideInput(dialog, R.id.et_partner_code)
        // The empty field's hint is the partner code row's own label.
        assertEquals(myPage.getString(R.string.layout_word_rl_partner_code), input.hint.toString())
        ScreenTestSupport.tap(input)
        input.setText("walk2026")
        ScreenTestSupport.tap(sideBySide(dialog, R.id.tv_cancel_btn, R.id.tv_submit_btn))
        val list = myPage.findViewById<RecyclerView>(R.id.rv_partner_list)
        // The list reloads with the code as its last row.
        val row = runUntil(30) { ScreenTestSupport.settle(); list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView?.takeIf { it.findViewById<TextView>(R.id.tv_partner_code).text.endsWith("WALK2026") } }
        // The row found above ends with WALK2026 although walk2026 was typed, so the listed code
        // is shown in upper case. A non-zero height shows the row is laid out.
        assertTrue(row.height > 0)

        // Another member's my page lists its own code, not this member's.
        val other = ScreenTestSupport.signIn("my-page-other-member")
        // The second member registers OTHER9 by posting to the backend with its own token, without
        // going through the dialog.
        ScreenTestSupport.send("POST", "/v1/partner", """{"access_token":"${other.token}","code":"OTHER9"}""")
        val otherPage = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        val otherList = otherPage.findViewById<RecyclerView>(R.id.rv_partner_list)
        // Only rows attached to the list are read, and the block answers null until at least one
        // exists.
        val codes = runUntil(30) { ScreenTestSupport.settle(); (0 until otherList.childCount).map { otherList.getChildAt(it).findViewById<TextView>(R.id.tv_partner_code).text.toString() }.takeIf { it.isNotEmpty() } }
        // Every attached row must end with OTHER9, so a WALK2026 row fails, and the codes appear
        // in the failure message.
        assertTrue(codes.toString(), codes.all { it.endsWith("OTHER9") })
    }

    /**
     * Native graphics mode has Robolectric decode and draw real bitmaps, which the logo's drawable
     * check needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aListedPartnersLogoStandsBesideItsCode() {
        // A 400 px picture is stored on the backend, and its address becomes the partner's
        // profileImageUrl.
        val logo = ScreenTestSupport.putPicture("partners/club.jpg", 400)
        ScreenTestSupport.send("POST", "/v1/partner", """{"access_token":"${member.token}","id":"club-","name":"Walk Club","code":"CLUB7","profileImageUrl":"$logo"}""")
        val myPage = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        val list = myPage.findViewById<RecyclerView>(R.id.rv_partner_list)
        // The partner comes last in the list, with its logo loaded.
        val row = runUntil(30) { ScreenTestSupport.settle(); list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView?.takeIf { it.findViewById<ImageView>(R.id.iv_partner_icon).drawable != null } }
        // Scrolled into view, so the visible rects measured below are the row's real on-screen
        // areas.
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        ScreenTestSupport.settle()
        fun area(id: Int) = Rect().also { row.findViewById<View>(id).getGlobalVisibleRect(it) }
        val (icon, code) = area(R.id.iv_partner_icon) to area(R.id.tv_partner_code)
        // The code view shows the id followed by the code, so id club- and code CLUB7 give
        // club-CLUB7.
        assertEquals("club-CLUB7", row.findViewById<TextView>(R.id.tv_partner_code).text.toString())
        // The icon must end at or before the code begins, and the code's vertical centre must fall
        // between the icon's top and bottom.
        assertTrue("$icon beside $code", icon.right <= code.left && code.centerY() in icon.top..icon.bottom)
    }
}
