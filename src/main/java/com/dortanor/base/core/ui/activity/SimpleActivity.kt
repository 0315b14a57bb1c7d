package com.dortanor.base.core.ui.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import me.yokeyword.fragmentation.SupportActivity

/**
 * 描述: 无MVP的activity基类. onCreate runs initWindowFlags, sets the layout, then initToolbar,
 * attachPresenter, initEventAndData and initListeners. Subscriptions added are disposed on destroy.
 */
abstract class SimpleActivity : SupportActivity() {

    protected val mContext: AppCompatActivity
        get() = this

    private val mCompositeDisposable = CompositeDisposable()

    private var loadingDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindowFlags()
        setContentView(getLayout())
        initToolbar(savedInstanceState)
        attachPresenter()
        initEventAndData()
        initListeners()
    }

    protected abstract fun getLayout(): Int

    protected abstract fun initEventAndData()

    protected abstract fun initListeners()

    /**
     * Runs before the layout is set, where window flags still take effect.
     */
    protected open fun initWindowFlags() {
    }

    /**
     * A Toolbar in the layout is the action bar, showing the activity's title, and goes back on its
     * navigation button.
     */
    protected open fun initToolbar(savedInstanceState: Bundle?) {
        findToolbar(findViewById<View>(android.R.id.content))?.let {
            setSupportActionBar(it)
            it.setNavigationOnClickListener { onBackPressedSupport() }
        }
    }

    protected open fun attachPresenter() {
    }

    fun addSubscribe(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    fun showLoading() {
        if (isFinishing) return
        val dialog = loadingDialog ?: ProgressDialog(this).apply {
            setMessage("加载中...")
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onDestroy() {
        mCompositeDisposable.clear()
        dismissLoading()
        super.onDestroy()
    }

    private fun findToolbar(view: View?): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findToolbar(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
