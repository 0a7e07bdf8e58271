package com.ch999.lib.tools.fastsend.bean

/**
 * The files of one transfer.
 */
data class FileInfoList(val files: List<FileInfo>)
