/*
 * Prepares the home screen's grouped app entries and their sizing. Groups of AppItem entries come
 * from a fixed built-in set or from a caller's list. They are filtered and wrapped into multi-item
 * beans tagged with how many columns the group fills, capped at four. Pixel sizes are scaled from
 * the display width so the layout grows and shrinks with the screen.
 */
package com.cq.zfcxjw.ss.utils

import android.content.Context
import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.data.protocol.AppItem
import com.cq.zfcxjw.ss.data.protocol.HomeItem
import com.dortanor.base.core.common.BaseMultiItemBean
import com.dortanor.base.core.ext.displayWidth

object HomeItemUtil {
    /**
     * 首页Item总共横向最多有多少个
     */
    const val HOME_ITEM_COLUMN = 4

    /**
     * 首页单个Item的宽度
     */
    const val SINGLE_ITEM_WIDTH = 912


    /**
     * 首页Item列转换
     */
    fun convertItems(items: List<HomeItem>?): List<BaseMultiItemBean<HomeItem>> {
        // Null or empty input gives a new empty list rather than null.
        return if (items.isNullOrEmpty()) {
            ArrayList()
        } else {
            // Groups whose list is null or empty are dropped, so the result can be shorter than
            // the input; the `!!` calls below rely on this filter.
            val filterData = items.filter { !it.list.isNullOrEmpty() }.toList()
            MutableList(filterData.size) {
                // The column count is capped at four: a group with 6 apps gets 4, and a group with
                // 2 apps gets 2, so the value is always between 1 and 4.
                val size = if (filterData[it].list!!.size > HOME_ITEM_COLUMN) {
                    HOME_ITEM_COLUMN
                } else {
                    filterData[it].list!!.size
                }

                // The capped count is passed first, together with the whole group, which keeps all
                // of its apps even when there are more than four.
                BaseMultiItemBean(size, filterData[it])
            }
        }
    }

    /**
     * Builds a new mutable list on each call with seven fixed groups holding 4, 2, 2, 4, 2, 1 and
     * 1 apps, so every group fits within the four-column cap.
     */
    fun createTempData(): MutableList<HomeItem> {
        return mutableListOf(
                HomeItem("人员管理", mutableListOf(
                        AppItem(drawableRes = R.drawable.app_ic_home_professional_training, title = "从业培训"),
                        AppItem(drawableRes = R.drawable.app_ic_home_real_name, title = "实名制"),
                        AppItem(drawableRes = R.drawable.app_ic_home_smart_positioning, title = "智能定位"),
                        AppItem(drawableRes = R.drawable.app_ic_home_salary_management, title = "工资管理")
                )),
                HomeItem("设备管理", mutableListOf(
                        AppItem(drawableRes = R.drawable.app_ic_home_equipment, title = "机械设备"),
                        AppItem(drawableRes = R.drawable.app_ic_home_video_surveillance, title = "视频监控")
                )),
                HomeItem("安全管理", mutableListOf(
                        AppItem(drawableRes = R.drawable.app_ic_home_hazardous_engineering, title = "危大工程"),
                        AppItem(drawableRes = R.drawable.app_ic_home_hidden_trouble, title = "隐患排查")
                )),
                HomeItem("质量管理", mutableListOf(
                        AppItem(drawableRes = R.drawable.app_ic_home_engineering_supervision, title = "工程监理"),
                        AppItem(drawableRes = R.drawable.app_ic_home_quality_acceptance, title = "质量验收"),
                        AppItem(drawableRes = R.drawable.app_ic_home_quality_inspection, title = "质量检测"),
                        AppItem(drawableRes = R.drawable.app_ic_home_ready_mixed_concrete, title = "预拌混凝土")
                )),
                HomeItem("建造过程数字化", mutableListOf(
                        AppItem(drawableRes = R.drawable.app_ic_home_bim, title = "BIM"),
                        AppItem(drawableRes = R.drawable.app_ic_home_engineering_digitization, title = "工程数字化")
                )),
                HomeItem("环境监测", mutableListOf(
                        AppItem(drawableRes = R.drawable.app_ic_home_environmental_monitoring, title = "环境监测")
                )),
                HomeItem("数据分析", mutableListOf(
                        AppItem(drawableRes = R.drawable.app_ic_home_analysis_warning, title = "分析与预警")
                ))
        )
    }

    /**
     * 根据屏幕宽度计算出来的多少个dp 返回对应论文的多少px
     */
    fun getPxBySize(context: Context, size: Int): Int {
        // Integer arithmetic truncates the result: with size 100 and width 1080, 100 * 10 * 1080 /
        // 3750 = 288.
        val width = context.displayWidth()
        /*最终计算公式
        * size * 10 * 屏幕宽度 / 3750
        **/
        return size * 10 * width / 3750
    }

}
