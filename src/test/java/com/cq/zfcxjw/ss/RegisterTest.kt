/*
 * Drives RegisterActivity against the stub server the way a user would: the identity check that
 * sends an SMS code, the countdown and locked fields that follow it, the form's rejections, the
 * avatar that follows the chosen sex, and the agreement link. The private extensions fill fields
 * and click. check has to succeed before submit, because submit reads the code the stub server
 * holds for that mobile.
 */
package com.cq.zfcxjw.ss

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.ui.activity.RegisterActivity
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The info check, SMS code and countdown, the form's rules, sex, agreement. */
class RegisterTest : AppTest() {
    /**
     * A mobile other than ACCOUNT, so the check passes and registration can complete.
     */
    private val phone = "13900000002"
    /**
     * Passes the ID check; the second test swaps its last character to get the ID error.
     */
    private val idCard = "500105199003154029"

    private fun RegisterActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /** Name, ID number and mobile, then the code button (the check). */
    private fun RegisterActivity.check(mobile: String, id: String = idCard) {
        type(R.id.et_register_username, "李四")
        type(R.id.et_register_id_card, id)
        type(R.id.et_register_mobile, mobile)
        click(findViewById(R.id.tv_sms_code)!!)
    }

    /**
     * Both conditions must hold: the button is disabled and shows the seconds-left text. A merely
     * disabled button is therefore not taken for a running countdown.
     */
    private fun RegisterActivity.counting() = findViewById<TextView>(R.id.tv_sms_code)!!.let {
        !it.isEnabled && it.text.matches(Regex("\\d+秒后重新获取"))
    }

    private fun RegisterActivity.submit(pwd: String, again: String, sms: String) {
        type(R.id.et_register_pwd, pwd)
        type(R.id.et_register_pwd_again, again)
        type(R.id.et_sms_code, sms)
        click(findViewById(R.id.btn_register)!!)
    }

    @Test
    fun register() {
        val register = launch<RegisterActivity>()
        register.check(phone)
        // Waiting for the sent toast first means the stub server has issued the code that the next
        // line reads.
        awaitToast(app.getString(R.string.app_register_sms_code_send_success))
        register.submit("abc123", "abc123", StubServer.lastSmsCode(phone)!!)
        // The success dialog appears asynchronously, so the wait ends only on a MaterialDialog
        // that is showing.
        idleUntil { ShadowDialog.getLatestDialog().let { it is MaterialDialog && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(app.getString(R.string.app_register_success_hint), dialog.contentView!!.text.toString())
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        // Confirming the success dialog closes the register screen.
        assertTrue(register.isFinishing)
    }

    @Test
    fun checkCountdownFormErrorsSexAndAgreement() {
        val register = launch<RegisterActivity>()
        register.check(phone, "500105199003154028")
        awaitToast(app.getString(R.string.app_register_id_card_error))
        // Ten digits, one short of a mobile number.
        register.check("1390000000")
        awaitToast(app.getString(R.string.app_register_mobile_format_error))
        register.check(ACCOUNT)
        awaitToast("手机号已注册")
        // A refused check leaves the mobile field editable so it can be corrected.
        assertTrue(register.findViewById<EditText>(R.id.et_register_mobile)!!.isEnabled)

        register.check(phone)
        awaitToast(app.getString(R.string.app_register_sms_code_send_success))
        for (id in listOf(R.id.et_register_username, R.id.et_register_id_card, R.id.et_register_mobile)) {
            assertFalse(register.findViewById<EditText>(id)!!.isEnabled)
        }
        // Once the code is sent, the identity fields lock and a shadow view covers them; tapping
        // it shows the reason.
        idleUntil { register.counting() }
        val shadow = register.findViewById<View>(R.id.v_shadow)!!
        assertEquals(View.VISIBLE, shadow.visibility)
        click(shadow)
        awaitToast(app.getString(R.string.app_register_unable_hint))

        val sms = StubServer.lastSmsCode(phone)!!
        // Each form breaks one rule: the passwords differ, the password has five characters
        // against a minimum of 6, or the code is made wrong by a leading 0.
        for ((form, message) in listOf(listOf("abc123", "abc124", sms) to app.getString(R.string.app_register_password_not_same),
                listOf("abc12", "abc12", sms) to app.getString(R.string.app_register_password_length_hint, 6),
                listOf("abc123", "abc123", "0$sms") to "短信验证码错误")) {
            register.submit(form[0], form[1], form[2])
            awaitToast(message)
        }
        assertFalse(register.isFinishing)

        // reopened within the minute, the countdown goes on
        launch<RegisterActivity>().let { idleUntil { it.counting() } }

        val avatar = register.findViewById<ImageView>(R.id.civ_user_avatar)!!
        click(register.findViewById(R.id.rb_sex_women)!!)
        idleUntil { shadowOf(avatar.drawable).createdFromResId == R.drawable.app_ic_sex_women }
        // a second switch within 50 ms leaves the throttle on its timer thread: only the main thread shows it
        register.findViewById<View>(R.id.rb_sex_man)!!.performClick()
        // Real time passes so the throttle's timer fires, but the main looper is not idled, so the
        // avatar still shows the women icon.
        Thread.sleep(200)
        assertEquals(R.drawable.app_ic_sex_women, shadowOf(avatar.drawable).createdFromResId)
        idleUntil { shadowOf(avatar.drawable).createdFromResId == R.drawable.app_ic_sex_man }

        click(register.findViewById(R.id.tv_user_agreement)!!)
        val page = nextStarted()
        assertEquals(X5WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(app.getString(R.string.app_user_agreement_url), page.getStringExtra("URL"))
    }
}
