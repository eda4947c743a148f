/*
 * Shows a bottom sheet dialog that lists the permission groups the app is about to ask for, with
 * an optional title and message. The caller builds it with getInstance and a Bundle of raw
 * permission names and a cancelable flag. Before showing it, the caller may set title, message or
 * isLocationMessage, or add custom rows. When the view is created, loadData reads the names,
 * initPermissionList maps their groups to PermissionItem rows next to any custom rows, and
 * initView binds the text and hands the rows to PermissionBottomSheetAdapter.
 */
package com.dalritix.dalritix.dialog.bottomSheet.permission

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.databinding.BottomSheetPermissionBinding
import com.dalritix.dalritix.dialog.bottomSheet.BaseBottomSheet
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.model.PermissionItem
import com.dalritix.dalritix.util.PermissionUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PermissionBottomSheet : BaseBottomSheet() {
	/**
	 * Resolved from the application context on each access, so the title and message setters can
	 * load strings even before the fragment is attached.
	 */
	private val ctx: Context
		get() = DalriTixApp.getGlobalApplicationContext()
	private var _binding: BottomSheetPermissionBinding? = null
	/**
	 * Throws if read before onCreateView inflates the layout or after onDestroyView clears it, and
	 * that includes addCustomView.
	 */
	private val binding get() = _binding!!

	private var permissions: List<String> = emptyList()

	/**
	 * The text shown as the title, written by both the title and titleId setters, so whichever was
	 * set last wins.
	 */
	private var bottomSheetTitle: CharSequence = ""
	/**
	 * The getter always returns an empty string; the value set only takes effect through
	 * bottomSheetTitle when initView runs.
	 */
	var title: CharSequence = ""
		set(value) {
			field = value
			bottomSheetTitle = value
		}
		get() = ""

	/**
	 * The setter looks the id up at once, so it must be a valid string resource; reading it back
	 * always gives -1.
	 */
	var titleId: Int = -1
		set(value) {
			field = value
			bottomSheetTitle = ctx.getString(value)
		}
		get() = -1

	private var bottomSheetMessage: CharSequence = ""
	/**
	 * Works like title: the getter always returns an empty string, and messageId likewise resolves
	 * its id on assignment and always reads back as -1.
	 */
	var message: CharSequence = ""
		set(value) {
			field = value
			bottomSheetMessage = value
		}
		get() = ""

	var messageId: Int = -1
		set(value) {
			field = value
			bottomSheetMessage = ctx.getString(value)
		}
		get() = -1

	/**
	 * When true, initView ignores message and messageId and shows the location reason text with
	 * its link instead.
	 */
	var isLocationMessage: Boolean = false

	/**
	 * Rows shown in the sheet, filled by addCustomPermissionItem and initPermissionList; the
	 * adapter copies it, so changes after initView never reach the screen.
	 */
	private val permissionItemList: ArrayList<PermissionItem> = arrayListOf()

	override fun addCustomView(): View {
		return binding.root
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflated before calling super so that binding is already set while the base class builds
		// its view.
		_binding = BottomSheetPermissionBinding.inflate(inflater, container, false)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Order matters: names must be loaded before they are mapped to rows, and rows must exist
		// before initView decides whether to show the list.
		loadData()
		initPermissionList(permissions)
		initView()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Read before the dialog is built; missing arguments or a missing key both mean
		// cancelable.
		isCancelable = arguments?.getBoolean(EXTRA_IS_CANCELABLE, true) ?: true
		val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
		dialog.setOnShowListener { dialogCreate ->
			(dialogCreate as? BottomSheetDialog)?.findViewById<FrameLayout>(
				R.id.design_bottom_sheet
			)?.also {
				// Opening expanded and skipping the collapsed state keeps the sheet from stopping
				// at half height; isHideable follows isCancelable, so a non-cancelable sheet
				// cannot be swiped down.
				BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
				BottomSheetBehavior.from(it).skipCollapsed = true
				BottomSheetBehavior.from(it).isHideable = isCancelable
			}
		}
		return dialog
	}

	private fun loadData() {
		val args: Bundle? = arguments
		// A missing list leaves permissions empty, and the sheet then shows no rows unless custom
		// items were added.
		permissions = args?.getStringArrayList(EXTRA_PERMISSION_LIST) ?: arrayListOf()
	}

	private fun initPermissionList(permissions: List<String>) {
		// The filter runs over the whole group list before any row is added, so it only drops
		// groups that already have a row, which lets a custom row added earlier replace the
		// default one. Example: groups LOCATION and CAMERA with a custom LOCATION row present add
		// only the CAMERA row. Groups with no branch below get no row.
		PermissionUtils.getPermissionsGroup(permissions)
			.filter { permissionItemList.none { item -> item.group == it } }
			.takeUnless { it.isEmpty() }
			?.let { list ->
				for (permission in list) {
					when (permission) {
						"android.permission-group.LOCATION" -> {
							permissionItemList.add(
								PermissionItem(
									group = "android.permission-group.LOCATION",
									iconId = R.drawable.ic_point_yellow,
									title = ctx.getString(R.string.permission_location_title),
									description = ctx.getString(R.string.permission_location_desc)
								)
							)
						}
						"android.permission-group.STORAGE" -> {
							permissionItemList.add(
								PermissionItem(
									group = "android.permission-group.STORAGE",
									iconId = R.drawable.ic_directions_yellow,
									title = ctx.getString(R.string.permission_storage_title),
									description = ctx.getString(R.string.permission_storage_desc)
								)
							)
						}
						"android.permission-group.NOTIFICATIONS" -> {
							permissionItemList.add(
								PermissionItem(
									group = "android.permission-group.NOTIFICATIONS",
									iconId = R.drawable.ic_notice_yellow,
									title = ctx.getString(R.string.permission_notification_title),
									description = ctx.getString(R.string.permission_notification_desc)
								)
							)
						}
						"android.permission-group.PHONE" -> {
							// PHONE and ACTIVITY_RECOGNITION are the only default rows that pass
							// isRequired = true.
							permissionItemList.add(
								PermissionItem(
									group = "android.permission-group.PHONE",
									iconId = R.drawable.ic_call_yellow,
									title = ctx.getString(R.string.permission_phone_title),
									description = ctx.getString(R.string.permission_phone_desc),
									isRequired = true
								)
							)
						}
						"android.permission-group.BLUETOOTH_DALRITIX_GROUP" -> {
							permissionItemList.add(
								PermissionItem(
									group = "android.permission-group.BLUETOOTH_DALRITIX_GROUP",
									iconId = R.drawable.ic_bluetooth_yellow,
									title = ctx.getString(R.string.permission_bluetooth_title),
									description = ctx.getString(R.string.permission_bluetooth_desc)
								)
							)
						}
						"android.permission-group.ACTIVITY_RECOGNITION" -> {
							permissionItemList.add(
								PermissionItem(
									group = "android.permission-group.ACTIVITY_RECOGNITION",
									iconId = R.drawable.ic_move_fitness_yellow,
									title = ctx.getString(R.string.permission_activity_recognition_title),
									description = ctx.getString(R.string.permission_activity_recognition_desc),
									isRequired = true
								)
							)
						}
						"android.permission-group.CAMERA" -> {
							permissionItemList.add(
								PermissionItem(
									group = "android.permission-group.CAMERA",
									iconId = R.drawable.ic_camera_yellow,
									title = ctx.getString(R.string.permission_camera_title),
									description = ctx.getString(R.string.permission_camera_desc)
								)
							)
						}
						"android.permission-group.CONTACTS" -> {
							permissionItemList.add(
								PermissionItem(
									group = "android.permission-group.CONTACTS",
									iconId = R.drawable.ic_note_yellow,
									title = ctx.getString(R.string.permission_contacts_title),
									description = ctx.getString(R.string.permission_contacts_desc)
								)
							)
						}
					}
				}
			}
	}

	private fun initView() {
		with(binding) {
			tvTitle.text = bottomSheetTitle

			tvMessage.run {
				if (isLocationMessage) {
					setLocationReasonMessage(this)
				} else {
					if (bottomSheetMessage.isEmpty()) {
						gone()
					} else {
						visible()
						text = bottomSheetMessage
					}
				}
			}

			rvPermission.run {
				if (permissionItemList.isNotEmpty()) {
					visible()
					layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
					adapter = PermissionBottomSheetAdapter(permissionItemList)

					// The bottom dim appears only above three rows: 4 rows show it, 3 hide it;
					// with no rows its visibility is left as the layout sets it.
					if (permissionItemList.size > 3){
						ivListBottomDim.visible()
					}
					else{
						ivListBottomDim.gone()
					}
				} else {
					gone()
				}
			}
		}
	}

	private fun setLocationReasonMessage(textView: TextView) {
		val message = getString(R.string.location_permission_description)
		textView.text = message

		// LinkMovementMethod routes touches to the ClickableSpan; without it the link would be
		// drawn but would not respond.
		textView.movementMethod = LinkMovementMethod.getInstance()
		// Makes the first 11 characters a clickable link to the location policy page
		textView.applyStyle(
			click = object : ClickableSpan() {
				override fun updateDrawState(ds: TextPaint) {
					super.updateDrawState(ds)
					if (textView.context == null) {
						return
					}
					ds.color = textView.context.getColor(R.color.c_4a55ff)
					ds.isUnderlineText = true
				}

				override fun onClick(widget: View) {
					if (textView.context == null) {
						return
					}
					// getString and startActivity here belong to the fragment, so the click needs
					// the sheet to still be attached.
					val intent = Intent(textView.context, DalriTixCommonWebviewActivity::class.java)
					intent.putExtra(
						"url",
						"https://static.stepreward.example/privacy/location.html"
					)
					intent.putExtra(
						"title",
						getString(R.string.location_permission_detail_page_appbar_title)
					)
					startActivity(intent)
				}
			},
			startIdx = 0,
			endIdx = 11
		)
	}

	/**
	 * Replaces the row with the same group in place, keeping its position, or appends a new one.
	 * Call it before the view is created: rows added after initView are not shown because the
	 * adapter already holds its own copy.
	 */
	fun addCustomPermissionItem(customItem: PermissionItem) {
		val existingItem = permissionItemList.firstOrNull {
			it.group == customItem.group
		}
		val itemIndex = if (existingItem != null) permissionItemList.indexOf(existingItem) else -1

		if (itemIndex >= 0) {
			permissionItemList[itemIndex] = customItem
		} else {
			permissionItemList.add(customItem)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	companion object {
		const val EXTRA_PERMISSION_LIST = "PERMISSION_LIST"
		const val EXTRA_IS_CANCELABLE = "EXTRA_IS_CANCELABLE"

		/**
		 * The bundle should carry EXTRA_PERMISSION_LIST as a string ArrayList and may carry
		 * EXTRA_IS_CANCELABLE; both are read when the dialog and view are created.
		 */
		fun getInstance(bundle: Bundle): PermissionBottomSheet {
			val fragment = PermissionBottomSheet()
			fragment.arguments = bundle
			return fragment
		}
	}
}
