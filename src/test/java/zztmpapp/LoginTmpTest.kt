package zztmpapp

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cq.zfcxjw.ss.AppTest
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.server.StubServer
import com.cq.zfcxjw.ss.ui.activity.LoginActivity
import com.cq.zfcxjw.ss.ui.activity.MainActivity
import com.cq.zfcxjw.ss.ui.activity.RegisterActivity
import com.cq.zfcxjw.ss.utils.SpLoginManager
import com.cq.zfcxjw.ss.constant.UserFunType
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTmpTest : AppTest() {
    private fun loginId(a: LoginActivity): String? =
        LoginActivity::class.java.getDeclaredField("loginId").apply { isAccessible = true }.get(a) as String?

    @Test
    fun login() {
        val a = launch<LoginActivity>()
        idleUntil { loginId(a) != null && a.findViewById<ImageView>(R.id.iv_verify_code).drawable != null }
        val first = loginId(a)!!
        a.findViewById<Button>(R.id.btn_login).performClick()
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast())
        Thread.sleep(600)
        a.findViewById<ImageView>(R.id.iv_verify_code).performClick()
        idleUntil { loginId(a) != first }
        val second = loginId(a)!!
        a.findViewById<EditText>(R.id.et_account).setText(ACCOUNT)
        a.findViewById<EditText>(R.id.et_password).setText("wrong1")
        a.findViewById<EditText>(R.id.et_verify_code).setText(StubServer.lastCaptcha(second))
        Thread.sleep(600)
        a.findViewById<Button>(R.id.btn_login).performClick()
        idleUntil { loginId(a) != second }
        println("toast: " + ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.et_password).setText("123456")
        a.findViewById<EditText>(R.id.et_verify_code).setText(StubServer.lastCaptcha(loginId(a)!!))
        Thread.sleep(600)
        a.findViewById<Button>(R.id.btn_login).performClick()
        val next = nextStarted()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(a.isFinishing)
        assertTrue(SpLoginManager.getInstance().isUserLogin)
        assertEquals(ACCOUNT, SpLoginManager.getInstance().userAccount)

        val b = launch<LoginActivity>()
        assertEquals(ACCOUNT, b.findViewById<EditText>(R.id.et_account).text.toString())
        b.findViewById<TextView>(R.id.tv_register).performClick()
        assertEquals(RegisterActivity::class.java.name, nextStarted().component!!.className)
        println("items: " + UserFunType.getUserItems(app).map { it.itemType.toString() + ":" + it.data.title + ":" + it.data.content })
    }
}
