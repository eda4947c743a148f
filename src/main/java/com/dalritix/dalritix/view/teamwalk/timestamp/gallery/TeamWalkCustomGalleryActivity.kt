package com.dalritix.dalritix.view.teamwalk.timestamp.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityTeamWalkCustomGalleryBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.databinding.ListitemTeamWalkCustomGalleryPhotoBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.Date

/**
 * The team-walk photo picker: the gallery's photos, newest first and paged as the list scrolls;
 * a picked photo is cropped square and returned as EXTRA_CROPPED_IMAGE_URI. Photos taken before
 * the server's day are disabled, and a challenge that needs a place refuses photos without one.
 */
class TeamWalkCustomGalleryActivity : BindViewModelActivity<ActivityTeamWalkCustomGalleryBinding, TeamWalkCustomGalleryViewModel>(),
    AppBarLayout, TeamWalkCustomGalleryPermission {

    override val layoutId: Int = R.layout.activity_team_walk_custom_gallery
    override val viewModel: TeamWalkCustomGalleryViewModel by viewModels()
    override val appBarBinding: LayoutCommonAppbarBinding by lazy { binding.appBar }

    private val photos = arrayListOf<TeamWalkPhotoItem>()
    private var isNeedLocation = false
    private var serverTime = Date()

    private val photoAdapter = object : RecyclerView.Adapter<TeamWalkPhotoViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TeamWalkPhotoViewHolder(
            ListitemTeamWalkCustomGalleryPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            serverTime,
            ::onPhotoClicked
        ) { getString(R.string.team_walk_time_stamp_gallery_disabled_photo).toToast(this@TeamWalkCustomGalleryActivity) }

        override fun onBindViewHolder(holder: TeamWalkPhotoViewHolder, position: Int) = holder.bind(photos.getOrNull(position))

        override fun getItemCount() = photos.size
    }

    override fun initView() {
        initAppBarLayout()
        binding.vm = viewModel
        binding.lifecycleOwner = this
        isNeedLocation = intent.getBooleanExtra("EXTRA_IS_NEED_LOCATION", false)
        intent.getLongExtra("EXTRA_SERVER_CURRENT_TIME", 0L).takeIf { it > 0 }?.let { serverTime = Date(it) }

        binding.rvGallery.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.rvGallery.adapter = photoAdapter
        binding.rvGallery.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1) && photos.size >= viewModel.lastIndex - PAGE_SIZE) {
                    viewModel.getImagesFromGallery(contentResolver, photos.size)
                }
            }
        })
        viewModel.checkPhotoAccessLimit()
        viewModel.checkSelectedImageAccessRestrictions(contentResolver, isAllImageGranted(this))
    }

    override fun initObserve() {
        viewModel.imageList.observe(this) { page ->
            val start = photos.size
            photos.addAll(page)
            photoAdapter.notifyItemRangeInserted(start, page.size)
        }
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is TeamWalkCustomGalleryEvent.PhotoAccessLimit ->
                binding.groupPhotoAccessLimitGuide.visible(event.limited && !isAllImageGranted(this))
            TeamWalkCustomGalleryEvent.ClickPhotoAccessControl ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            TeamWalkCustomGalleryEvent.ReLoadGalleryImages -> {
                photos.clear()
                photoAdapter.notifyDataSetChanged()
                viewModel.getImagesFromGallery(contentResolver, 0)
            }
            TeamWalkCustomGalleryEvent.NotSelectedImageAccessRestrictions -> finish()
            else -> super<BindViewModelActivity>.onViewEvent(event)
        }
    }

    override fun initAppBarLayout() {
        setAppBar(
            title = R.string.team_walk_time_stamp_gallery,
            onBackClick = {
                onBackPressedDispatcher.onBackPressed()
            }
        )
    }

    private fun onPhotoClicked(position: Int) {
        val photo = photos.getOrNull(position) ?: return
        if (isNeedLocation && photo.exif.latLong == null) {
            getString(R.string.team_walk_time_stamp_gallery_no_location_photo).toToast(this)
            return
        }
        val color = ContextCompat.getColor(this, R.color.colorPrimary)
        val options = UCrop.Options().apply {
            setToolbarColor(color)
            setStatusBarColor(color)
            setToolbarTitle(getString(R.string.crop))
            withAspectRatio(1F, 1F)
        }
        UCrop.of(photo.contentUri, Uri.fromFile(File(cacheDir, "team_walk_gallery_pick.jpg")))
            .withMaxResultSize(1080, 1080)
            .withOptions(options)
            .start(this)
    }

    @Deprecated("The crop screen answers through startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val output = data?.let { UCrop.getOutput(it) }
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK && output != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_CROPPED_IMAGE_URI", output.toString()))
            finish()
        }
    }

    companion object {
        private const val SPAN_COUNT = 3
        private const val PAGE_SIZE = 20
    }
}
