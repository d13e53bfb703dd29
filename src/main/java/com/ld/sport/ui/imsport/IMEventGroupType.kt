package com.ld.sport.ui.imsport

/**
 * IM 赛事分组类型（EventGroupTypeId）的数值；T3 为罚牌/获牌类
 */
enum class IMEventGroupType(var value: Int) {
    T3(3);
}
