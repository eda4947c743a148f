package com.dalritix.cashhomt.domain.download.model.path

import android.content.Context
import com.dalritix.cashhomt.app.CashHomtAppContext

/**
 * 클라이언트용 모든 리소스 파일은 본 인터페이스 규약을 만족한다.
 */
interface CashHomtResource {

    /**
     * 클라이언트의 리소스 명
     */
    val fileName: String

    /**
     * parentDir and commonFolderDir are computed once, when this companion is first initialized.
     * CashHomtAppContext must already hold the application context before any resource path is
     * used.
     */
    companion object {
        private val applicationContext: Context get() = CashHomtAppContext.applicationContext

        private const val PARENT_FOLDER_NAME = "cashhomt"
        private const val COMMON_FOLDER_NAME = "common"

        /**
         * internal (same as the app's data directory). /data/data/<package name>/files/cashhomt
         */
        val parentDir = "${applicationContext.filesDir}/${PARENT_FOLDER_NAME}"

        /**
         * internal (same as the app's data directory). /data/data/<package name>/files/cashhomt/common
         */
        val commonFolderDir = "${parentDir}/${COMMON_FOLDER_NAME}"
    }
}
