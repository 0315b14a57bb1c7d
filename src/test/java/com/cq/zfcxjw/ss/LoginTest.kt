package com.cq.zfcxjw.ss

import android.widget.EditText
import android.widget.ImageView
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.ui.activity.FindPasswordActivity
import com.cq.zfcxjw.ss.ui.activity.LoginActivity
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.activity.RegisterActivity
import com.cq.zfcxjw.ss.utils.SpLoginManager
import org.junit.Assert.*
import org.junit.Test

/** The id of the captcha on show, whose code the stub server tells. */
internal fun LoginActivity.loginId() =
    LoginActivity::class.java.getDeclaredField("loginId").apply { isAccessible = true }.get(this) as String?

internal fun LoginActivity.captcha() = StubServer.lastCaptcha(loginId()!!)!!

internal fun LoginActivity.type(account: String, password: String, code: String) {
    findViewById<EditText>(R.id.et_account)!!.setText(account)
    findViewById<EditText>(R.id.et_password)!!.setText(password)
    findViewById<EditText>(R.id.et_verify_code)!!.setText(code)
}

/** Log in with account, password and the captcha; its empty fields, wrong answers and links. */
class LoginTest : AppTest() {
    @Test
    fun logIn() {
        val login = launch<LoginActivity>()
        idleUntil { login.loginId() != null }
        assertNotNull(login.findViewById<ImageView>(R.id.iv_verify_code)!!.drawable)
        login.type(ACCOUNT, "123456", login.captcha())
        click(login.findViewById(R.id.btn_login)!!)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(login.isFinishing)
        with(SpLoginManager.getInstance()) {
            assertTrue(isUserLogin)
            assertEquals(ACCOUNT, userAccount)
            assertNotNull(userToken)
            assertNotNull(refreshToken)
        }
        // back on the login screen (after logging out) the last account is filled in
        val again = launch<LoginActivity>()
        assertEquals(ACCOUNT, again.findViewById<EditText>(R.id.et_account)!!.text.toString())
    }

    @Test
    fun emptyFieldsWrongAnswersAndLinks() {
        val login = launch<LoginActivity>()
        idleUntil { login.loginId() != null }
        val first = login.loginId()!!
        for ((fields, hint) in listOf(listOf("", "", "") to R.string.app_login_account_hint,
                listOf(ACCOUNT, "", "") to R.string.app_login_password_hint,
                listOf(ACCOUNT, "123456", "") to R.string.app_login_code_hint)) {
            login.type(fields[0], fields[1], fields[2])
            click(login.findViewById(R.id.btn_login)!!)
            awaitToast(app.getString(hint))
        }
        // nothing was sent: the captcha is still unused on the server
        assertNotNull(StubServer.lastCaptcha(first))

        click(login.findViewById(R.id.iv_verify_code)!!)
        idleUntil { login.loginId() != first }

        // a wrong code, then a wrong password: the server's message and a new captcha each time
        for ((password, code, message) in listOf(Triple("123456", { "0000" }, "验证码错误"),
                Triple("654321", { login.captcha() }, "账号或密码错误"))) {
            val shown = login.loginId()
            login.type(ACCOUNT, password, code())
            click(login.findViewById(R.id.btn_login)!!)
            awaitToast(message)
            idleUntil { login.loginId() != shown }
        }
        assertFalse(SpLoginManager.getInstance().isUserLogin)

        click(login.findViewById(R.id.tv_register)!!)
        assertEquals(RegisterActivity::class.java.name, nextStarted().component!!.className)
        click(login.findViewById(R.id.tv_forget_password)!!)
        assertEquals(FindPasswordActivity::class.java.name, nextStarted().component!!.className)
    }
}
