package com.ch999.order.model.bean

/**
 * A picture (or video) added to a product's review, and its upload.
 */
class PicSelectEvaluateBean(
    var localPath: String = "",
    var url: String? = null,
    var isUploading: Boolean? = null,
    var isUploadFailed: Boolean = false,
    var isVideo: Boolean = false
)
