package com.ch999.order.model.bean

/**
 * A staff member who served the order: the score given, and the tags of each score level.
 */
class EmployeesBean(
    var staffId: Int = 0,
    var name: String = "",
    var role: String = "",
    var avatar: String = "",
    var notServiceMe: Boolean = false,
    var score: Int = 0,
    var comment: Boolean = false,
    var scoreTypes: List<ScoreTypeBean> = emptyList()
) {
    class ScoreTypeBean(var evaluateTags: List<LevelTagsBean> = emptyList())
}

/** The tags offered for one score level, with the guide text of that level. */
data class LevelTagsBean(var level: Int = 0, var desc: String? = null, var tags: List<SelectableTagBean> = emptyList())

/** A tag that can be picked. */
data class SelectableTagBean(var id: Int = 0, var name: String = "", var select: Boolean = false)
