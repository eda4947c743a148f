/*
 * An abstract fluent builder that collects a permission request: the permission names, reason and
 * denied dialog texts, custom items, cancelability and analytics event descriptors. The setters
 * store values in private fields and return the builder cast to the subclass type.
 * checkPermissions, called by a subclass once configuration is done, narrows the permission list.
 * If nothing is left to ask for, it hands a PermissionResult straight to the listener. Otherwise
 * it registers the listener with TransparentActivityListener, copies every field into Intent
 * extras, starts TransparentPermissionActivity and records the permissions through
 * PermissionUtils.setFirstRequest.
 */
package com.dalritix.dalritix.permission

import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.extensions.toArray
import com.dalritix.dalritix.model.PermissionItem
import com.dalritix.dalritix.model.PermissionResult
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.TransparentActivityListener
import com.dalritix.dalritix.v2.util.CLog

/**
 * Every setter returns `this as T`, an unchecked cast because T is erased, so a subclass chain
 * keeps its own type; T must be the concrete subclass or the cast fails at the caller.
 */
@Suppress("UNCHECKED_CAST")
abstract class PermissionBuilder<T : Any>(
    private val ctx: Context,
    var listener: ((permissionResult: PermissionResult) -> Unit)? = null
) {

    private var isDrawerLocked: Boolean = false
    private var isLocationReasonMessage: Boolean = false

    /**
     * Replaced by setPermissions and then narrowed in place by checkPermissions, so the getters
     * below see the filtered list after a check.
     */
    private var permissions: Array<String> = emptyArray()
    /**
     * Each text field is non-null; the nullable setters store "" in place of null.
     */
    private var reasonTitle: CharSequence = ""
    private var reasonMessage: CharSequence = ""
    private var reasonConfirmText: CharSequence = ""
    private var reasonDialogButtonClickListenerKey: String = ""
    private var denyTitle: CharSequence = ""
    private var denyMessage: CharSequence = ""
    private var settingButtonText: CharSequence = ""
    private var hasSettingBtn: Boolean = true

    private var deniedCloseButtonText: CharSequence = ""

    /**
     * Stored by reference, so changes the caller makes to the list before checkPermissions still
     * reach the Intent.
     */
    private var customItems: java.util.ArrayList<PermissionItem> = arrayListOf()
    private var isCancelable: Boolean = true
    
    /**
     * Each event setter replaces its whole array rather than appending: calling
     * setDeniedDialogShownEvent("a", P) and then setDeniedDialogShownEvent("b") leaves only "b".
     */
    private var reasonBottomSheetShownEvent: Array<EventInfo> = emptyArray()
    private var permissionDialogShownEvent: Array<EventInfo> = emptyArray()
    private var deniedDialogShownEvent: Array<EventInfo> = emptyArray()
    private var deniedSettingClickEvent: Array<EventInfo> = emptyArray()

    /**
     * Drops permissions not applicable to this API level, then either reports the result
     * directly or opens the transparent permission screen.
     */
    protected fun checkPermissions() {
        // Filtering happens before the empty check, so if every permission is dropped the listener
        // gets a result with three empty lists and no screen opens.
        permissions = permissions.filter { checkPermissionAPILevel(it) }.toArray()
        if (isGrantedPermissions() || isPermissionsEmpty()) {
            val permissionResult =
                PermissionResult(
                    permissions.toList(),
                    getGrantedPermissions(),
                    getDeniedPermissions()
                )
            // A missing listener is only logged on this branch, while the request branch below
            // throws instead.
            listener?.invoke(permissionResult) ?: CLog.e(
                "You must setPermissionListener."
            )
        } else {
            // The listener is handed over before the activity starts so it is in place when the
            // screen reports back.
            TransparentActivityListener.initListener(listener)
            if (!TransparentActivityListener.isInitListener()) {
                throw IllegalArgumentException("You must setPermissionListener.")
            }
            val intent = Intent(ctx, TransparentPermissionActivity::class.java)
            intent.putExtra("EXTRA_PACKAGE_NAME", ctx.packageName)
            intent.putExtra("EXTRA_PERMISSIONS", permissions)
            intent.putExtra("EXTRA_REASON_TITLE", reasonTitle)
            intent.putExtra("EXTRA_REASON_MESSAGE", reasonMessage)
            intent.putExtra("EXTRA_IS_LOCATION_REASON_MESSAGE", isLocationReasonMessage)
            intent.putExtra("EXTRA_REASON_CONFIRM_TEXT", reasonConfirmText)
            intent.putExtra("EXTRA_DENY_TITLE", denyTitle)
            intent.putExtra("EXTRA_DENY_MESSAGE", denyMessage)
            intent.putExtra("EXTRA_SETTING_BUTTON", hasSettingBtn)
            intent.putExtra("EXTRA_DENIED_DIALOG_CLOSE_TEXT", deniedCloseButtonText)
            intent.putExtra("EXTRA_SETTING_BUTTON_TEXT", settingButtonText)
            intent.putExtra("EXTRA_CUSTOM_ITEMS", customItems)
            intent.putExtra("EXTRA_BOTTOM_SHEET_IS_CANCELABLE", isCancelable)
            intent.putExtra("EXTRA_REASON_BOTTOM_SHEET_SHOWN_EVENTS", reasonBottomSheetShownEvent)
            intent.putExtra("EXTRA_PERMISSION_DIALOG_SHOWN_EVENTS", permissionDialogShownEvent)
            intent.putExtra("EXTRA_DENIED_DIALOG_SHOWN_EVENTS", deniedDialogShownEvent)
            intent.putExtra("EXTRA_DENIED_SETTING_CLICK_EVENT", deniedSettingClickEvent)
            // The key is added only when non-empty, so the receiver sees the extra as absent
            // rather than as "".
            if (reasonDialogButtonClickListenerKey.isNullOrEmpty().not()) {
                intent.putExtra(
                    "EXTRA_REASON_DIALOG_BUTTON_CLICK_LISTENER_KEY",
                    reasonDialogButtonClickListenerKey
                )
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            // setDrawerLocked chooses the launch path: the for-result helper with the drawer
            // extra, or the plain helper with CLEAR_TASK added.
            if (isDrawerLocked) {
                intent.putExtra(
                    "EXTRA_IS_OPENED_DRAWER",
                    true
                )
                TransparentPermissionActivity.startActivityForResult(ctx, intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                TransparentPermissionActivity.startActivity(ctx, intent)
            }
            // Runs only on the request path and with the filtered list, so already granted or
            // dropped permissions are not recorded.
            PermissionUtils.setFirstRequest(ctx, permissions)
        }
    }

    fun setPermissionListener(listener: (permissionResult: PermissionResult) -> Unit): T {
        this.listener = listener
        return this as T
    }

    /**
     * Overwrites any earlier list instead of adding to it; duplicates are kept as given.
     */
    open fun setPermissions(vararg permissions: String): T {
        this.permissions = listOf(*permissions).toArray()
        return this as T
    }

    /**
     * Stops at the first denied permission; an empty array yields true. For [A, B] with B denied,
     * it returns false when it reaches B.
     */
    open fun isGrantedPermissions(): Boolean {
        permissions.forEach {
            if (PermissionUtils.isDenied(ctx, it)) {
                return false
            }
        }
        return true
    }

    open fun isPermissionsEmpty(): Boolean {
        return permissions.size == 0
    }

    open fun getGrantedPermissions(): List<String> {
        return permissions.filter { PermissionUtils.isGranted(ctx, it) }
    }

    open fun getDeniedPermissions(): List<String> {
        return permissions.filter { PermissionUtils.isDenied(ctx, it) }
    }

    /**
     * Resource overloads resolve the text through ctx.getText right away, so the stored value is
     * fixed at call time.
     */
    open fun setReasonMessage(stringRes: Int): T {
        return setReasonMessage(getText(stringRes))
    }

    /**
     * Returns Unit, unlike most setters, so it cannot sit inside a fluent chain.
     */
    open fun setReasonDialogPositiveButtonClickListenerKey(key: String) {
        this.reasonDialogButtonClickListenerKey = key
    }

    private fun getText(stringRes: Int): CharSequence {
        return ctx.getText(stringRes)
    }

    open fun setReasonMessage(reasonMessage: CharSequence?): T {
        this.reasonMessage = reasonMessage ?: ""
        return this as T
    }

    /**
     * A one-way flag that this builder offers no way to clear; setDrawerLocked works the same way.
     */
    open fun setLocationReasonMessage(): T {
        this.isLocationReasonMessage = true
        return this as T
    }

    open fun setReasonTitle(stringRes: Int): T {
        return setReasonTitle(getText(stringRes))
    }

    open fun setReasonTitle(reasonMessage: CharSequence?): T {
        this.reasonTitle = reasonMessage ?: ""
        return this as T
    }

    open fun setDeniedMessage(stringRes: Int): T {
        return setDeniedMessage(getText(stringRes))
    }

    open fun setDeniedMessage(denyMessage: CharSequence?): T {
        this.denyMessage = denyMessage ?: ""
        return this as T
    }

    open fun setDeniedTitle(stringRes: Int): T {
        return setDeniedTitle(getText(stringRes))
    }

    open fun setDeniedTitle(denyTitle: CharSequence?): T {
        this.denyTitle = denyTitle ?: ""
        return this as T
    }

    open fun setGotoSettingButton(hasSettingBtn: Boolean): T {
        this.hasSettingBtn = hasSettingBtn
        return this as T
    }

    open fun setGotoSettingButtonText(stringRes: Int): T {
        return setGotoSettingButtonText(getText(stringRes))
    }

    open fun setGotoSettingButtonText(settingConfirmText: CharSequence?): T {
        this.settingButtonText = settingConfirmText ?: ""
        return this as T
    }

    open fun setReasonConfirmText(stringRes: Int): T {
        return setReasonConfirmText(getText(stringRes))
    }

    open fun setReasonConfirmText(reasonConfirmText: CharSequence?): T {
        this.reasonConfirmText = reasonConfirmText ?: ""
        return this as T
    }

    open fun setDeniedCloseButtonText(deniedCloseButtonText: CharSequence?): T {
        this.deniedCloseButtonText = deniedCloseButtonText ?: ""
        return this as T
    }

    open fun setDeniedCloseButtonText(stringRes: Int): T {
        return setDeniedCloseButtonText(getText(stringRes))
    }

    open fun setCustomPermissionItems(customItems: java.util.ArrayList<PermissionItem>): T {
        this.customItems = customItems
        return this as T
    }

    open fun setCancelable(isCancelable: Boolean): T {
        this.isCancelable = isCancelable
        return this as T
    }

    open fun setDrawerLocked(): T {
        this.isDrawerLocked = true
        return this as T
    }

    /**
     * The event setters also return Unit; this form wraps one name and its permissions in a single
     * EventInfo, replacing any earlier array.
     */
    open fun setReasonBottomSheetShownEvent(eventName: String, vararg permissions: String) {
        setReasonBottomSheetShownEvent(EventInfo(eventName, arrayOf(*permissions)))
    }

    open fun setReasonBottomSheetShownEvent(vararg reasonBottomSheetShownEvent: EventInfo) {
        this.reasonBottomSheetShownEvent = arrayOf(*reasonBottomSheetShownEvent)
    }

    open fun setPermissionDialogShownEvent(eventName: String, vararg permissions: String) {
        setPermissionDialogShownEvent(EventInfo(eventName, arrayOf(*permissions)))
    }

    open fun setPermissionDialogShownEvent(vararg permissionDialogShownEvent: EventInfo) {
        this.permissionDialogShownEvent = arrayOf(*permissionDialogShownEvent)
    }

    open fun setDeniedDialogShownEvent(eventName: String, vararg permissions: String) {
        setDeniedDialogShownEvent(EventInfo(eventName, arrayOf(*permissions)))
    }

    open fun setDeniedDialogShownEvent(vararg deniedDialogShownEvent: EventInfo) {
        this.deniedDialogShownEvent = arrayOf(*deniedDialogShownEvent)
    }

    open fun setDeniedSettingClickEvent(eventName: String, vararg permissions: String) {
        setDeniedSettingClickEvent(EventInfo(eventName, arrayOf(*permissions)))
    }

    open fun setDeniedSettingClickEvent(vararg deniedSettingClickEvent: EventInfo) {
        this.deniedSettingClickEvent = arrayOf(*deniedSettingClickEvent)
    }
}
