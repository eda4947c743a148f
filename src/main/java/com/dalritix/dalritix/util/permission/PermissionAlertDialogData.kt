/*
 * Holds the texts and flags for a permission prompt dialog. Because the constructor is private,
 * instances come only from the nested Builder. The Builder starts from one permission or an array
 * and derives a default Korean body that lists them. Each setter overwrites one field and returns
 * the Builder for chaining, and build copies whatever values are current at that moment.
 */
package com.dalritix.dalritix.util.permission

import java.util.Arrays

class PermissionAlertDialogData private constructor(
    private val permissionArray: Array<String>,
    val title: String,
    val body: String,
    val cancelText: String,
    val agreeText: String,
    val finishText: String,
    val isSetting: Boolean,
    val isForce: Boolean
) {
    class Builder(permission: String) {
        private var title: String = ""
        private var cancelText: String = ""
        private var agreeText: String = ""
        private var finishText: String = ""
        private var isSetting = false
        /**
         * Stays true unless isForce(false) is called, while isSetting starts false.
         */
        private var isForce = true
        private var permission: Array<String> = emptyArray()
        private var body: String = ""

        /**
         * Delegates to the single-permission constructor, so init runs first, and these lines then
         * overwrite both its permission and its body.
         */
        constructor(permission: Array<String>) : this("")  {
            this.permission = permission
            val permissionForMessage = Arrays.toString(permission)
            body = """
                     아래 권한에 동의해주세요.
                     ($permissionForMessage)
                     """.trimIndent()
        }

        init {
            this.permission = arrayOf(permission)
            // trimIndent drops the shared indentation and the blank first and last lines, so
            // "android.permission.CAMERA" gives a second line "(android.permission.CAMERA)".
            body = """
                     아래 권한에 동의해주세요.
                     ($permission)
                     """.trimIndent()
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setBody(body: String): Builder {
            this.body = body
            return this
        }

        fun setCancelText(cancelText: String): Builder {
            this.cancelText = cancelText
            return this
        }

        fun setAgreeText(agreeText: String): Builder {
            this.agreeText = agreeText
            return this
        }

        fun setFinishText(finishText: String): Builder {
            this.finishText = finishText
            return this
        }

        fun isSetting(setting: Boolean): Builder {
            this.isSetting = setting
            return this
        }

        fun isForce(isForce: Boolean): Builder {
            this.isForce = isForce
            return this
        }

        fun build(): PermissionAlertDialogData {
            return PermissionAlertDialogData(
                permission,
                title,
                body,
                cancelText,
                agreeText,
                finishText,
                isSetting,
                isForce
            )
        }
    }

    /**
     * Returns the default prompt unless setBody replaced it.
     */
    fun getRequestPermissionMessage(): String {
        return body
    }

    /**
     * Joins the stored array as Arrays.toString does, so ["a", "b"] becomes "[a, b]".
     */
    fun getPermission(): String {
        return Arrays.toString(permissionArray)
    }
}
