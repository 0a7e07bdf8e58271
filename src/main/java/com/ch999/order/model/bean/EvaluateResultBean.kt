package com.ch999.order.model.bean

import java.io.Serializable

/**
 * What a submitted evaluation earned.
 */
class EvaluateResultBean(var points: Int = 0) : Serializable
