/*
 * Shows a single home card with step progress, weather, a background image and a bottom line that
 * is news, stock or a loading text. The adapter keeps the latest HomeStepState and a wearable
 * integration flag. updateStepInfo and updateWearConnectStatus replace these and call
 * notifyItemChanged(0). onBindViewHolder then either runs a skeleton animation while the status is
 * LOADING, or binds the state and hides the skeleton. Binding sets the data-binding variables,
 * fills the weather and error views, reloads the background through Glide only when its path
 * changes, toggles the touch feedback animation and fits the stock line to the screen width by
 * measuring its text.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemHomeStepBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.setOnSafeClickListener
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.StringFormatter
import com.dalritix.dalritix.v2.view.main.home.HomeContract2
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.dalritix.dalritix.view.lockscreen.stock.LineStockUiModel

/**
 * Keeps the state for its one row directly instead of a list, and passes both click contracts on
 * to every view holder it creates.
 */
class HomeStepInfoAdapter(
    private val clickStepInfo: HomeContract2.OnClickStepInfo,
    private val clickWeatherInfo: HomeContract2.OnClickWeatherInfo
) : RecyclerView.Adapter<HomeStepInfoAdapter.StepInfoViewHolder>() {

    /**
     * Starts as a default HomeStepState until updateStepInfo runs; its status decides between
     * skeleton and content in onBindViewHolder.
     */
    private var homeStepState: HomeStepState = HomeStepState()
    /**
     * Changed only by updateWearConnectStatus and handed to bind as the binding's integratedState.
     */
    private var integratedState: Boolean = false

    class StepInfoViewHolder(
        private val binding: ListitemHomeStepBinding,
        private val clickStepInfo: HomeContract2.OnClickStepInfo,
        private val clickWeatherInfo: HomeContract2.OnClickWeatherInfo
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Last path given to Glide, empty until the first load; bind compares against it so
         * rebinding with an unchanged path starts no new image request.
         */
        @Suppress("SpellCheckingInspection")
        private var backgroundPath: String = ""

        /**
         * Full display width in pixels, read once; used both for the Glide decode size and for the
         * stock line width budget.
         */
        private val screenWidth by lazy { binding.root.resources.displayMetrics.widthPixels }

        /**
         * This margin and the end margin are subtracted from the screen width to give the space
         * the stock line may fill.
         */
        private val lineStockMarginStartPx by lazy {
            binding.root.resources.getDimension(R.dimen.dimen_home_fragemnt_linestock_margin_start)
        }
        private val lineStockMarginEndPx by lazy {
            binding.root.resources.getDimension(R.dimen.dimen_home_fragemnt_linestock_margin_end)
        }

        /**
         * Checked through PermissionUtils.isGranted when refresh is tapped, to choose between
         * refreshing and asking for location permission.
         */
        private val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        fun bind(item: HomeStepState, integratedState: Boolean) {
            binding.state = item
            binding.event = clickStepInfo
            binding.integratedState = integratedState
            // Built from the context's getString reference so layout expressions can format
            // strings.
            binding.formatText = StringFormatter(binding.root.context::getString)
            binding.cpvProgress.value = item.steps

            bindWeather(item)
            bindWeatherError(item)

            // An empty path leaves whatever image is already shown, placeholder or earlier one, in
            // place.
            if (item.backgroundPath.isNotEmpty() && item.backgroundPath != backgroundPath) {
                backgroundPath = item.backgroundPath
                // With a 1080 px wide screen the image is requested at 540 px and center-cropped;
                // wallpaper_01 shows while loading and on error.
                Glide.with(binding.root.context)
                    .load(item.backgroundPath)
                    .apply(
                        RequestOptions.bitmapTransform(CenterCrop())
                            .placeholder(R.drawable.wallpaper_01)
                            .error(R.drawable.wallpaper_01)
                            .override(screenWidth / 2)
                    )
                    .into(binding.ivStepBackground)
            }

            // Only the UPDATE type shows and starts the feedback animation; every other type hides
            // and stops it.
            if (item.type == HomeStepState.Type.UPDATE) showTouchMsgFeedBack()
            else hideTouchMsgFeedBack()

            setLineInfo(item.lineContent)
        }

        private fun setLineInfo(lineContent: LineContent?) = when (lineContent) {
            is LineContent.News -> setLineNews()
            is LineContent.Stock -> setLineStock(lineContent)
            null -> setLoadingContent()
        }

        private fun setLineNews() {
            // Runs pending binding expressions now, so tvNews shows current bound content when it
            // becomes visible.
            binding.executePendingBindings()
            binding.tvNews.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the stock line's space in the layout.
            binding.clLineStock.root.visibility = View.INVISIBLE
        }

        private fun setLineStock(lineStock: LineContent.Stock) = with(binding.clLineStock) {
            // If mapping yields null, the function returns before touching any view, so the
            // previous line content stays visible.
            val stockUiModel =
                LineStockUiModel.mapToUiModel(root.context, lineStock) ?: return@with

            // 사이즈에 따라 UiModel 을 바꿔줌
            resizeLineStockInfo(stockUiModel)

            tvStockName.text = stockUiModel.name
            tvStockPrice.text = stockUiModel.price
            tvStockPriceChange.text = stockUiModel.priceChange
            tvStockPriceChangeRate.text = stockUiModel.priceChangeRate

            // All three price texts share one color resource from the model.
            tvStockPrice.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    stockUiModel.colorResId
                )
            )
            tvStockPriceChange.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    stockUiModel.colorResId
                )
            )
            tvStockPriceChangeRate.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    stockUiModel.colorResId
                )
            )

            root.visibility = View.VISIBLE
            binding.tvNews.visibility = View.INVISIBLE
            // priceChange is null when the model had none or resizeLineStockInfo removed it; the
            // view is then GONE.
            if (stockUiModel.priceChange == null) tvStockPriceChange.visibility = View.GONE
            else tvStockPriceChange.visibility = View.VISIBLE
        }

        /**
         * 적절한 사이즈에 따라 등락금액 및 지수명 사이즈를 조절해주는 함수. 이 함수가 실행된 뒤에는
         * [LineStockUiModel.name]이 화면 너비에 맞게 조절 될 것이다.
         *
         * @param stockUiModel 반드시 파라미터는 mutable 해야 한다. 그래서 class 가 아닌 일반 변수를 넣어야 한다.
         */
        private fun resizeLineStockInfo(stockUiModel: LineStockUiModel) {
            // Example: screen 1080, margins 40 and 40 give idealWidth 1000; name 400 plus others
            // 650 is 1050, which is too wide. A shortened name of 300 gives 950, so priceChange
            // stays. The name view is then set to 1000 minus others, which is 350.
            val stockNameWidth = getLineStockNameWidth(stockUiModel.name)
            val stockNameOthersWidth = getLineStockNameOthersWidth(stockUiModel)
            var totalWidth = stockNameWidth + stockNameOthersWidth

            val idealWidth = screenWidth - lineStockMarginStartPx - lineStockMarginEndPx
            if (totalWidth >= idealWidth) {
                // Null means no shorter name is available; totalWidth stays as it was, and only
                // removing the price change can reduce it.
                val name = stockUiModel.shortenNameOrNull()
                if (name != null) {
                    val shortenStockNameWidth = getLineStockNameWidth(name)
                    totalWidth = shortenStockNameWidth + stockNameOthersWidth
                }

                // 그래도 넓은 경우에는 등락금액도 없애준다
                if (totalWidth >= idealWidth) {
                    stockUiModel.removePriceChange()
                }
            }

            // 이름의 길이를 화면의 최대까지 늘려준다.
            binding.clLineStock.tvStockName.width =
                (idealWidth - getLineStockNameOthersWidth(stockUiModel)).toInt()
        }

        /** 상태에 따라 텍스트가 변하는 [TextView]인 지수명의 화면상 길이를 반환한다. */
        private fun getLineStockNameWidth(stockName: String): Float {
            // Measures with tvStockPrice's paint, so the result matches the name view only while
            // both use the same text settings.
            return binding.clLineStock.tvStockPrice.paint.measureText(stockName)
        }

        /** 지수명을 제외한 나머지 [TextView]들의 화면상 길이를 반환한다. */
        private fun getLineStockNameOthersWidth(stockUiModel: LineStockUiModel): Float {
            // Sums the price and rate text widths and the end margins of name and price; the
            // change text and its margin count only while priceChange is non-null.
            var result = 0f

            binding.clLineStock.run {
                result += tvStockPrice.paint.measureText(stockUiModel.price) +
                        tvStockPriceChangeRate.paint.measureText(stockUiModel.priceChangeRate)
                // These casts throw ClassCastException if the layout params are not
                // MarginLayoutParams.
                result += (tvStockName.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
                result += (tvStockPrice.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
                result += stockUiModel.priceChange?.let {
                    (tvStockPriceChange.layoutParams as ViewGroup.MarginLayoutParams).marginEnd +
                    tvStockPriceChange.paint.measureText(it)
                } ?: 0f
            }

            return result
        }

        private fun setLoadingContent() {
            // Shown while line content is still null, with the stock line hidden.
            binding.tvNews.setText(R.string.linecontents_null_text)
            binding.tvNews.visibility = View.VISIBLE
            binding.clLineStock.root.visibility = View.INVISIBLE
        }

        private fun bindWeather(item: HomeStepState) = with(binding) {
            val info = item.weatherItem.weatherResult
            // With no weather result, every weather view is blanked and the click listener
            // removed, so a stale tap cannot send old data.
            if (info != null) {
                clWeather.setOnClickListener { clickWeatherInfo.onClickWeather(info) }

                ivLocation.setImageResource(R.drawable.ic_pin_gray_filled)
                // City and county are joined with one space.
                tvAddress.text = "${info.grid.city} ${info.grid.county}"
                // A missing or non-numeric sky code becomes 0, which looks up ic_weather_00.
                val code = info.sky?.code?.toIntOrNull() ?: 0
                ivWeatherBrief.setImageResource(getWeatherIcon(ivWeatherBrief.context, code))
                val temp = "${info.temperature.tempNow}"
                val weather = info.sky?.name ?: ""

                // For example, tempNow 21 and sky name Clear give "21 Clear".
                tvWeatherBrief.text = String.format("%s %s", temp, weather)
                ivArrow.setImageResource(R.drawable.ic_arrowright_maum)
            } else {
                clWeather.setOnClickListener(null)

                ivLocation.setImageResource(R.drawable.transparent)
                tvAddress.text = ""
                ivWeatherBrief.setImageResource(R.drawable.transparent)
                tvWeatherBrief.text = ""
                ivArrow.setImageResource(R.drawable.transparent)
            }
        }

        private fun bindWeatherError(item: HomeStepState) = with(binding) {
            val weather = item.weatherItem.weatherResult
            // True whenever isApiSuccess is set, whether it is true or false; null hides the error
            // text and refresh button.
            val weatherState = item.weatherItem.isApiSuccess != null

            // The error container shows whenever there is no weather result, even if its text and
            // button are hidden.
            clWeatherError.visible(weather == null)

            if (weatherState) {
                // Permission is checked at tap time, so granting it later lets the next tap
                // refresh.
                clRefresh.setOnSafeClickListener { view ->
                    if (PermissionUtils.isGranted(view.context, *permissions)) {
                        clickWeatherInfo.onClickRefresh()
                    } else {
                        clickWeatherInfo.requestLocationPermissionForWeather()
                    }
                }
                tvWeatherError.visible()
                clRefresh.visible()
            } else {
                tvWeatherError.gone()
                clRefresh.gone()
            }
        }

        private fun getWeatherIcon(context: Context, code: Int): Int {
            @Suppress("SpellCheckingInspection")
            val resName = String.format("ic_weather_%02d", code)
            // getIdentifier returns 0 when no drawable has that name; the error is logged and a
            // transparent drawable is used.
            val id = context.resources.getIdentifier(resName, "drawable", context.packageName)
            if (id == 0) {
                CLog.e("Resource, $resName, 해당 리소스를 찾을 수 없습니다.")
                return R.drawable.transparent
            }
            return id
        }

        private fun showTouchMsgFeedBack() = with(binding) {
            ivNewsFeedbackIcon.visible()
            // A safe cast, so a background that is not an AnimationDrawable shows the icon without
            // animating.
            val frameAnimation = ivNewsFeedbackIcon.background as? AnimationDrawable
            frameAnimation?.start()
        }

        private fun hideTouchMsgFeedBack() = with(binding) {
            ivNewsFeedbackIcon.gone()
            val frameAnimation = ivNewsFeedbackIcon.background as? AnimationDrawable
            frameAnimation?.stop()
        }

        /**
         * Called on every LOADING bind; the skeleton is laid over whatever the row showed before.
         */
        fun startSkeletonAnimation() {
            with(binding.flSkeleton) {
                visible()
                val animation = AnimationUtils.loadAnimation(context, R.anim.fairy_skeleton)
                setAnimation(animation)
            }
        }

        fun stopSkeletonAnimation() {
            with(binding.flSkeleton) {
                // Clears the animation before hiding so it does not keep running on a gone view.
                clearAnimation()
                gone()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepInfoViewHolder {
        val binding = ListitemHomeStepBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StepInfoViewHolder(binding, clickStepInfo, clickWeatherInfo)
    }

    /**
     * During LOADING, bind is skipped, so the views keep their previous content under the
     * skeleton.
     */
    override fun onBindViewHolder(holder: StepInfoViewHolder, position: Int) {
        when (homeStepState.status) {
            AdapterStatus.LOADING -> {
                holder.startSkeletonAnimation()
            }
            else -> {
                holder.bind(homeStepState, integratedState)
                holder.stopSkeletonAnimation()
            }
        }
    }

    /**
     * Position 0 is the only row, so each update rebinds that row.
     */
    fun updateStepInfo(stepInfoItem: HomeStepState) {
        homeStepState = stepInfoItem
        notifyItemChanged(0)
    }

    fun updateWearConnectStatus(integratedState: Boolean) {
        this.integratedState = integratedState
        notifyItemChanged(0)
    }

    /**
     * Always exactly one row, whatever the state.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * One constant view type, since every row uses the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 1000
    }
}
