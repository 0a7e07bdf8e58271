package com.ch999.order.model.bean

/**
 * The evaluation of an order: its products, staff, store, the app recommendation, the standby
 * phone, the remarks, and the points rule.
 */
class EvaluateDataBean(
    var orderId: Int = 0,
    var isCommented: Boolean = false,
    var addNewVersionType: Int = 0,
    var productComments: List<ProductCommentBean> = emptyList(),
    var productArgs: ProductArgsBean? = null,
    var employees: List<EmployeesBean> = emptyList(),
    var areaComments: AreaCommentBean = AreaCommentBean(),
    var recommend: RecommendBean = RecommendBean(),
    var evaluationPointsRule: PointsRuleBean = PointsRuleBean(),
    var experienceComment: String = "",
    var areaRemark: String = "",
    var standbyFlag: Boolean? = null,
    var standbyComment: StandbyCommentBean? = null
) {
    /** How likely the user is to recommend the app (0-10); -1 is not rated. */
    class RecommendBean(var score: Int = -1)

    /** The spare phone lent during a repair: whether it was used, and its score. */
    class StandbyCommentBean(var used: Boolean = false, var score: Int = 0)

    class PointsRuleBean(var product: ProductRuleBean = ProductRuleBean())

    /** Points for a review of at least numberOfWords characters, and for one with pictures. */
    class ProductRuleBean(var content: ContentRuleBean = ContentRuleBean(), var file: FileRuleBean = FileRuleBean())

    class ContentRuleBean(var numberOfWords: Int = 0, var points: Int = 0)

    class FileRuleBean(var points: Int = 0)
}
