/*
 * Decides whether to show the update dialog and remembers which version the user chose to skip,
 * saving its code and name in key-value storage. The update check reads those same keys, so
 * skipping a version only takes effect once it has been recorded.
 */
package com.cq.zfcxjw.ss.utils

import androidx.fragment.app.FragmentManager
import com.cq.zfcxjw.ss.data.protocol.UpdateInfo
import com.cq.zfcxjw.ss.ui.fragment.UpdateDialogFragment
import com.dortanor.base.core.ext.getInt
import com.dortanor.base.core.ext.getString
import com.dortanor.base.core.ext.putInt
import com.dortanor.base.core.ext.putString
import com.dortanor.base.core.utils.DeviceUtil

object UpdateUtil {

    /**
     * 强制更新
     */
    const val FORCE = 1

    /**
     * 推荐更新
     */
    const val RECOMMEND = 2


    /**
     * 已忽略更新
     */
    const val IGNORE = 3

    /**
     * 记录用户跳过版本
     */
    fun saveIgnoreVersion(newVersionCode: Int?, newVersionName: String?) {
        // When nothing has been saved yet, the code defaults to 0 and the name to "0".
        val ignoreVersion = getInt("sp_app_ignore_version_code", 0)
        val ignoreVersionName = getString("sp_app_ignore_version_name", "0")
        // The saved record only moves forward: it is overwritten when the new code is at least the
        // saved one, or when compareVersion holds for the new name against the saved name. A null
        // code counts as 0 and a null name as "0".
        if ((newVersionCode ?: 0) >= ignoreVersion || DeviceUtil.compareVersion(newVersionName?: "0", ignoreVersionName)) {
            putInt("sp_app_ignore_version_code", newVersionCode ?: 0)
            putString("sp_app_ignore_version_name", newVersionName ?: "0")
        }
    }

    /**
     *  判断是否需要弹出更新对话框。
     *  1、接口返回的版本不比当前安装的版本新，则不弹出
     *  2、force = true 时直接弹出对话框
     *  3、否则仅当接口返回的版本比用户此前忽略的版本新时弹出对话框
     */
    fun showUpdateDialog(
            uploadInfo: UpdateInfo,
            mFragmentManager: FragmentManager,
            force: Boolean = false
    ): Boolean {
        /**
         * 读取用户此前忽略的版本
         */
        val ignoreVersion = getInt("sp_app_ignore_version_code", 0)
        // A null default shows that no name has been stored; it is replaced by "0" so that
        // compareVersion below always gets a name.
        var ignoreVersionName = getString("sp_app_ignore_version_name", null)
        if (ignoreVersionName == null) {
            ignoreVersionName = "0"
        }

        // Nothing is shown unless the server version is newer by name or by code. For example,
        // with installed code 10, a server code of 10 and a name that is not newer, the method
        // returns false.
        if (!DeviceUtil.compareVersion(uploadInfo.latestVersion, DeviceUtil.getVersionName()) &&
                uploadInfo.versionCode <= DeviceUtil.getVersionCodeInt()
        ) {
            return false
        }

        //判断是否需要提醒 （强制更新（force） || 推荐更新）
        return if (force) {
            // A forced update skips the ignore check, so the dialog appears even for a version the
            // user skipped.
            UpdateDialogFragment.newInstance(uploadInfo)
                    .show(mFragmentManager)
            true
        } else {
            // For example, if version 11 was ignored and the server now reports code 12, then 12 >
            // 11 and the dialog is shown again.
            return if (DeviceUtil.compareVersion(uploadInfo.latestVersion, ignoreVersionName) || uploadInfo.versionCode > ignoreVersion) {
                //自上次选择忽略后，又有新的版本发布了（ps：如选择忽略最新的11版本后，产品又发布了12版，则用户依然可以收到提醒）
                UpdateDialogFragment.newInstance(uploadInfo)
                        .show(mFragmentManager)
                true
            } else false
        }
    }
}
