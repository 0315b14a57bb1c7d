/*
 * Drives the find-password screen against the stub server. The SMS code recorded by the server
 * resets the seeded account's password, and logging in with the new password reaches the main
 * screen. The second test covers the mobile format check, the send countdown, the other checks in
 * field order and the eye toggle.
 */
package com.cq.zfcxjw.ss

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.ui.activity.FindPasswordActivity
import com.cq.zfcxjw.ss.ui.activity.LoginActivity
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The SMS code and its countdown, the reset and its checks, the eye button. */
class FindPasswordTest : AppTest() {
    /**
     * Sets all three fields together, so each case starts from a known form.
     */
    private fun FindPasswordActivity.fill(mobile: String, password: String, code: String) {
        findViewById<EditText>(R.id.et_mobile)!!.setText(mobile)
        findViewById<EditText>(R.id.et_password)!!.setText(password)
        findViewById<EditText>(R.id.et_sms_code)!!.setText(code)
    }

    @Test
    fun resetThenLogIn() {
        val find = launch<FindPasswordActivity>()
        find.fill(ACCOUNT, "", "")
        // Sending a code first makes the stub server hold one for the account.
        click(find.findViewById(R.id.tv_sms_code)!!)
        awaitToast(app.getString(R.string.app_register_sms_code_send_success))
        // The code is read back from the server, standing in for the SMS a user would read.
        find.fill(ACCOUNT, "newpass1", StubServer.lastSmsCode(ACCOUNT)!!)
        click(find.findViewById(R.id.btn_reset)!!)
        awaitToast(app.getString(R.string.app_find_password_success))
        // A successful reset closes the screen.
        assertTrue(find.isFinishing)

        val login = launch<LoginActivity>()
        // Waits for the login screen's start-up request to answer before typing.
        idleUntil { login.loginId() != null }
        login.type(ACCOUNT, "newpass1", login.captcha())
        click(login.findViewById(R.id.btn_login)!!)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun checksCountdownAndEye() {
        val find = launch<FindPasswordActivity>()
        val code = find.findViewById<TextView>(R.id.tv_sms_code)!!
        // Ten digits fail the mobile format check, so no code is sent and the button stays
        // enabled.
        find.fill("1380000000", "", "")
        click(code)
        awaitToast(app.getString(R.string.app_register_mobile_format_error))
        assertTrue(code.isEnabled)
        find.fill(ACCOUNT, "", "")
        click(code)
        awaitToast(app.getString(R.string.app_register_sms_code_send_success))
        // After a send, the button is disabled and shows a countdown in seconds.
        idleUntil { !code.isEnabled && code.text.matches(Regex("\\d+秒后重新获取")) }

        // one toast at a time, in field order
        for ((form, message) in listOf(listOf("", "", "") to app.getString(R.string.app_register_mobile_hint),
                listOf(ACCOUNT, "", "") to app.getString(R.string.app_find_password_password_hint),
                listOf(ACCOUNT, "12345", "") to app.getString(R.string.app_register_password_length_hint, 6),
                listOf(ACCOUNT, "123456", "") to app.getString(R.string.app_register_sms_hint),
                listOf(ACCOUNT, "123456", "0" + StubServer.lastSmsCode(ACCOUNT)) to "短信验证码错误")) {
            // Each form fills one more field than the last, so the next check's toast shows. The
            // final case puts a 0 in front of the real code, which the server rejects.
            find.fill(form[0], form[1], form[2])
            click(find.findViewById(R.id.btn_reset)!!)
            awaitToast(message)
            // click clears earlier toasts, so a count of one shows the checks stop at the first
            // failure.
            assertEquals(1, ShadowToast.shownToastCount())
        }
        // No failed check closes the screen.
        assertFalse(find.isFinishing)

        val password = find.findViewById<EditText>(R.id.et_password)!!
        // The eye button shows the password as plain text, and a second tap masks it again.
        click(find.findViewById(R.id.ib_pwd_state)!!)
        idleUntil { password.transformationMethod is HideReturnsTransformationMethod }
        click(find.findViewById(R.id.ib_pwd_state)!!)
        idleUntil { password.transformationMethod is PasswordTransformationMethod }
    }
}
