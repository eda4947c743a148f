/*
 * Builds the lock-screen news feed as a RecyclerView whose rows mix news items with fixed widget
 * rows (cashback, attendance, stock points, best news, bizboards, weather, shortcuts) and optional
 * banners. setList stores the news, resets the running news index and rebuilds viewTypes, an
 * ordered list of (view type, count) pairs that getItemCount and getItemViewType read.
 * onCreateViewHolder picks a holder for each view type and hands it the listeners and banner data
 * held at that moment. onBindViewHolder gives each news holder a start index through
 * calcPositionAndBindView, which advances a shared newsIndex and remembers each position's start.
 * Setters store data without notifying, so callers follow them with notifyAdapter or one of the
 * refresh methods, which find a view type's first position and notify that single row.
 */
package com.dalritix.dalritix.v2.view.lockscreen.news

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.news.common.holder.NewsAdapterConstants
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeBannerViewHolder
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeBasicViewHolder
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeGridViewHolder
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder
import com.dalritix.dalritix.databinding.ListitemNewsTypeBizBoardBinding
import com.dalritix.dalritix.databinding.ListitemNewsTypeDominoBinding
import com.dalritix.dalritix.databinding.ListitemNewsTypeFairyBinding
import com.dalritix.dalritix.databinding.ListitemNewsTypeShortcutsBinding
import com.dalritix.dalritix.databinding.ListitemSuppleBestNewsBinding
import com.dalritix.dalritix.databinding.ListitemSuppleNewsBannerBinding
import com.dalritix.dalritix.listener.OnClickNewListListener
import com.dalritix.dalritix.model.AppInfo
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.NewsBizBoardViewHolder
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.NewsTypeAttendanceViewHolder
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.NewsTypeFairyViewHolder
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.NewsTypeImageGridViewHolder
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.NewsTypeTextViewHolder
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.DominoMyStockAdapter
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.NewsTypeDominoViewHolder
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model.DominoMyStockItemUiModel
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.shortcuts.NewsShortcutsAdapter
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.shortcuts.NewsShortcutsViewHolder
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.supple.BestNewsAdapter
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.supple.NewsTypeSuppleBannerViewHolder
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.supple.NewsTypeSuppleBestNewsViewHolder
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.listener.DominoMyStockClickListener
import com.dalritix.dalritix.v2.listener.NewsAttendanceEventListener
import com.dalritix.dalritix.v2.listener.NewsCashbackClickListener
import com.dalritix.dalritix.v2.listener.NewsWeatherEventListener
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.lockscreen.news.event.NewsItemViewTracker
import com.dalritix.util.network.model.BannerList
import com.dalritix.util.network.model.ZumNews

/**
 * launchTownWalkMainActivity is only passed on to the weather holder when it is created.
 */
class NewsAdapter(
  private val launchTownWalkMainActivity: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), NewsAdapterContract.View,
  NewsAdapterContract.Model<ZumNews.Result> {

  /**
   * Passed to every shortcuts holder when it is created, so set it with
   * setOnShortcutsClickListener before the first shortcuts row is built.
   */
  interface OnShortcutsClickListener {

    fun onClick(appInfo: AppInfo)

    fun onEditShortcuts()
  }

  /**
   * One inner adapter is shared by every shortcuts row. setFavoriteApps and refreshShortcuts work
   * on it even before any shortcuts holder exists.
   */
  private val shortcutsAdapter: NewsShortcutsAdapter by lazy { NewsShortcutsAdapter() }

  /**
   * The listener is read once, on first access (setNewsItemViewTracker, resetAdapter or a
   * best-news row). Whatever onClickNewListListener holds at that moment is the value kept.
   */
  private val bestNewsAdapter: BestNewsAdapter by lazy {
    BestNewsAdapter(onClickNewListListener)
  }

  /**
   * Built on first access, usually from setMyStocks. It keeps whatever dominoClickListener holds
   * at that moment, so set the listener first.
   */
  private val dominoAdapter: DominoMyStockAdapter by lazy {
    DominoMyStockAdapter(dominoClickListener)
  }

  /**
   * attachToRoot defaults to false because RecyclerView attaches item views itself. The parent is
   * still passed so the layout params are resolved.
   */
  private fun createView(
    context: Context,
    layoutId: Int,
    parent: ViewGroup,
    attachToRoot: Boolean = false
  ): View {
    return with(LayoutInflater.from(context)) {
      inflate(layoutId, parent, attachToRoot)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    val layoutInflater = LayoutInflater.from(context)

    return when (viewType) {
      // The weather holder is kept in weatherViewHolder so the toast, error and refresh-button
      // calls can reach it. If more than one is created, only the last one is kept.
      NewsAdapterConstants.VIEW_TYPE_WEATHER ->
        NewsTypeWeatherViewHolder(
          context,
          parent,
          newsWeatherEventListener,
          launchTownWalkMainActivity
        ).also {
          weatherViewHolder = it
        }
      // The banner entry is read from bannerList when the holder is created. onBindViewHolder
      // passes the current entry again, so later banner updates still reach it.
      NewsAdapterConstants.VIEW_TYPE_MOVI,
      NewsAdapterConstants.VIEW_TYPE_GAMEN ->
        NewsTypeBannerViewHolder(
          context,
          createView(context, R.layout.listitem_news_type_image, parent),
          onClickNewListListener,
          bannerList[viewType]
        )
      NewsAdapterConstants.VIEW_TYPE_GRID ->
        NewsTypeGridViewHolder(
          context,
          parent,
          Glide.with(context),
          onClickNewListListener
        )
      // The hospital-event types share the banner holder with the movi and gamen types but use
      // their own layout.
      NewsAdapterConstants.VIEW_TYPE_HOSPITAL_EVENT,
      NewsAdapterConstants.VIEW_TYPE_HOSPITAL_EVENT_2,
      NewsAdapterConstants.VIEW_TYPE_HOSPITAL_EVENT_3,
      NewsAdapterConstants.VIEW_TYPE_HOSPITAL_EVENT_4 ->
        NewsTypeBannerViewHolder(
          context,
          createView(context, R.layout.listitem_news_type_hospital_event, parent),
          onClickNewListListener,
          bannerList[viewType]
        )
      NewsAdapterConstants.VIEW_TYPE_ATTEND ->
        NewsTypeAttendanceViewHolder(
          view = createView(context, R.layout.listitem_news_type_attendance, parent),
          newsAttendanceEventListener = newsAttendanceEventListener
        )
      NewsAdapterConstants.VIEW_TYPE_TEXT ->
        NewsTypeTextViewHolder(
          view = createView(context, R.layout.listitem_news_type_text, parent),
          onClickNewListListener
        )
      NewsAdapterConstants.VIEW_TYPE_IMAGE ->
        NewsTypeImageGridViewHolder(
          view = createView(context, R.layout.listitem_news_type_image_grid, parent),
          onClickNewListListener
        )
      NewsAdapterConstants.VIEW_TYPE_SHORTCUTS -> {
        val binding = ListitemNewsTypeShortcutsBinding.inflate(layoutInflater, parent, false)
        // When no shortcutsLayoutManager is stored, each new shortcuts holder gets its own
        // horizontal LinearLayoutManager.
        val layoutManager = shortcutsLayoutManager ?: LinearLayoutManager(
          context,
          LinearLayoutManager.HORIZONTAL,
          false
        )
        NewsShortcutsViewHolder(
          binding,
          shortcutsAdapter,
          layoutManager,
          shortcutsClickListener
        )
      }
      // These holders receive the whole bannerList map plus their own viewType, not a single
      // entry.
      NewsAdapterConstants.VIEW_TYPE_BIZBOARD_1,
      NewsAdapterConstants.VIEW_TYPE_BIZBOARD_2,
      NewsAdapterConstants.VIEW_TYPE_BIZBOARD_3 -> {
        val binding = ListitemNewsTypeBizBoardBinding.inflate(layoutInflater, parent, false)
        NewsBizBoardViewHolder(
          binding = binding,
          bannerList = bannerList,
          viewType = viewType
        )
      }
      NewsAdapterConstants.VIEW_TYPE_FAIRY -> {
        val binding = ListitemNewsTypeFairyBinding.inflate(layoutInflater, parent, false)
        NewsTypeFairyViewHolder(context, binding)
          .apply {
            // The bounds check runs at click time because setCashbackPrograms can replace the list
            // after binding. With 3 programs, a click at position 3 is ignored.
            // cashbackClickListener is also read at click time, so a listener set later still
            // takes effect.
            setClickListener { position ->
              if (position >= cashbackPrograms.size) return@setClickListener
              cashbackClickListener?.onCashbackClicked(cashbackPrograms[position])
            }
          }
      }
      NewsAdapterConstants.VIEW_TYPE_BEST_NEWS_BANNER -> {
        val binding = ListitemSuppleNewsBannerBinding.inflate(
          LayoutInflater.from(context),
          parent,
          false
        )
        NewsTypeSuppleBannerViewHolder(binding, onClickNewListListener)
      }
      NewsAdapterConstants.VIEW_TYPE_BEST_NEWS -> {
        val binding = ListitemSuppleBestNewsBinding.inflate(
          LayoutInflater.from(context),
          parent, false
        )
        NewsTypeSuppleBestNewsViewHolder(binding, bestNewsAdapter, onClickNewListListener)
      }
      NewsAdapterConstants.VIEW_TYPE_DOMINO -> {
        val binding = ListitemNewsTypeDominoBinding.inflate(
          LayoutInflater.from(context),
          parent,
          false
        )
        NewsTypeDominoViewHolder(binding, dominoAdapter, dominoClickListener)
      }
      else ->
        NewsTypeBasicViewHolder(
          context,
          parent,
          Glide.with(context),
          onClickNewListListener
        )
    }
  }

  /**
   * newsIndex is a running index into newsList that each news-consuming holder advances.
   * bindBlock gets the start index and must return the index just past the items it used.
   */
  private fun calcPositionAndBindView(
    position: Int,
    bindBlock: (Int) -> Int
  ) {
    // The cache maps an adapter position to the news index its first bind started from. A rebind
    // after scrolling back then reads the same news items again instead of continuing from
    // wherever newsIndex has got to. Only a first bind moves newsIndex on.
    if (cacheList.containsKey(position)) {
      // On a rebind, the holder reuses its cached start and the returned index is discarded, so
      // newsIndex does not move.
      bindBlock(cacheList[position]!!)
    } else {
      // Starts are handed out in the order positions are first bound, not in adapter order. If a
      // far position is bound before a nearer one, it takes the earlier news. Example: position 0
      // first bound with newsIndex 0, and bindBlock returns 5, leaves cacheList[0]=0 and
      // newsIndex=5.
      cacheList[position] = newsIndex
      newsIndex = bindBlock(newsIndex)
    }
  }

  /**
   * Rows are dispatched on the holder's class. The view type from viewTypes is only used to look
   * up banner entries.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // A null newsList is replaced with an empty list so the news holders still receive a list.
    val list: ArrayList<ZumNews.Result> = newsList ?: arrayListOf()

    val item = viewTypes.getOrNull(position)
    if (item == null) {
      CLog.e(TAG, "viewType item is Null")
    } else {
      val viewType = item.first

      when (holder) {
        is NewsTypeTextViewHolder -> {
          calcPositionAndBindView(position) {
            holder.bind(list, it, newsItemViewTracker)
          }
        }
        is NewsShortcutsViewHolder -> holder.bind()
        is NewsTypeImageGridViewHolder -> {
          calcPositionAndBindView(position) {
            holder.bind(list, it, newsItemViewTracker)
          }
        }
        is NewsTypeBasicViewHolder -> {
          calcPositionAndBindView(position) {
            holder.bind(list, it, newsItemViewTracker)
          }
        }
        is NewsTypeGridViewHolder -> {
          calcPositionAndBindView(position) {
            holder.bind(list, it, newsItemViewTracker)
          }
        }
        is NewsTypeFairyViewHolder -> {
          if (cashbackPrograms.isEmpty()) {
            holder.hide()
          } else {
            holder.show()
            holder.bind(cashbackPrograms)
          }
        }
        is NewsTypeAttendanceViewHolder -> {
          // Copied to a local so the smart cast holds for the mutable property.
          val attendance = attendance
          if (attendance == null) {
            holder.hide()
          } else {
            holder.show()
            holder.bind(attendance, steps)
          }
        }
        is NewsTypeDominoViewHolder -> holder.bind(
          maxReceivablePoint = maxReceivablePoint,
          pointReceivableCount = pointReceivableCount
        )
        is NewsTypeSuppleBannerViewHolder -> holder.onBind(bannerList[viewType])
        is NewsTypeSuppleBestNewsViewHolder -> holder.bind(bestNews)
        is NewsTypeWeatherViewHolder -> holder.initData()
        is NewsTypeBannerViewHolder -> holder.onShowBannerView(bannerList[viewType])
        else -> CLog.e(TAG, "not found viewHolder type")
      }
    }
  }

  /**
   * A null newsList hides every row, widgets included. An empty, non-null list still shows the
   * fixed rows: nine, before any banner rows.
   */
  override fun getItemCount(): Int {
    return if (newsList == null) {
      0
    } else {
      viewTypes.size
    }
  }

  /**
   * bannerList is read here, so banner rows appear only if setBannerResult ran before setList. A
   * later setBannerResult only refreshes rows already in viewTypes.
   */
  private fun initViewTypes() {
    val items = checkItemViewTypes(newsList)
    viewTypes.clear()
    viewTypes.addAll(items)
  }

  // 뉴스 개수에 따라 노출할 View 타입 목록을 순서대로 구성합니다.
  private fun checkItemViewTypes(newsList: ArrayList<ZumNews.Result>?): ArrayList<Pair<Int, Int>> {
    // Each news-row threshold is the running sum of the counts paired before it: 5, 5+7=12, 19,
    // 26, 26+5=31, 33, 35, 37, 39, 41, 41+7=48. Example: 20 news items give text, fairy, attend,
    // domino, best news, bizboard 1, weather, shortcuts, basic, bizboard 2, basic, bizboard 3.
    // That is twelve rows, plus any banner rows.
    val items: ArrayList<Pair<Int, Int>> = arrayListOf()
    val listitemCount = newsList?.size ?: 0

    // 5개 이상 아이템이 추가됬을 경우 Text type 뉴스 노출
    if (listitemCount >= 5) {
      items.add(NewsAdapterConstants.VIEW_TYPE_TEXT to 5)
    }

    // 항상 노출되어야 하는 View
    items.add(NewsAdapterConstants.VIEW_TYPE_FAIRY to 1)
    items.add(NewsAdapterConstants.VIEW_TYPE_ATTEND to 1)
    items.add(NewsAdapterConstants.VIEW_TYPE_DOMINO to 1)

    // Supple 뉴스 배너 타입이 노출되어야 할 때
    if (bannerList.containsKey(NewsAdapterConstants.VIEW_TYPE_BEST_NEWS_BANNER)) {
      items.add(NewsAdapterConstants.VIEW_TYPE_BEST_NEWS_BANNER to 1)
    }

    items.add(NewsAdapterConstants.VIEW_TYPE_BEST_NEWS to 1)
    items.add(NewsAdapterConstants.VIEW_TYPE_BIZBOARD_1 to 1)
    items.add(NewsAdapterConstants.VIEW_TYPE_WEATHER to 1)

    items.add(NewsAdapterConstants.VIEW_TYPE_SHORTCUTS to 1)

    if (listitemCount >= 12) {
      items.add(NewsAdapterConstants.VIEW_TYPE_BASIC to 7)
    }

    items.add(NewsAdapterConstants.VIEW_TYPE_BIZBOARD_2 to 1)

    // Movi 배너 타입이 노출되어야 할 때
    if (isBannerTypeMatch(NewsAdapterConstants.VIEW_TYPE_MOVI)) {
      items.add(NewsAdapterConstants.VIEW_TYPE_MOVI to 1)
    }

    // 겜랩 배너 타입이 노출 되어야 할 때
    if (isBannerTypeMatch(NewsAdapterConstants.VIEW_TYPE_GAMEN)) {
      items.add(NewsAdapterConstants.VIEW_TYPE_GAMEN to 1)
    }

    if (listitemCount >= 19) {
      items.add(NewsAdapterConstants.VIEW_TYPE_BASIC to 7)
    }

    if (listitemCount >= 26) {
      items.add(NewsAdapterConstants.VIEW_TYPE_BASIC to 7)
    }

    if (listitemCount >= 31) {
      items.add(NewsAdapterConstants.VIEW_TYPE_TEXT to 5)
    }

    items.add(NewsAdapterConstants.VIEW_TYPE_BIZBOARD_3 to 1)

    if (listitemCount >= 33) {
      items.add(NewsAdapterConstants.VIEW_TYPE_IMAGE to 2) // 아이템 2개
    }

    if (listitemCount >= 35) {
      items.add(NewsAdapterConstants.VIEW_TYPE_GRID to 2) // 아이템 2개
    }
    if (listitemCount >= 37) {
      items.add(NewsAdapterConstants.VIEW_TYPE_GRID to 2) // 아이템 2개
    }
    if (listitemCount >= 39) {
      items.add(NewsAdapterConstants.VIEW_TYPE_GRID to 2) // 아이템 2개
    }
    if (listitemCount >= 41) {
      items.add(NewsAdapterConstants.VIEW_TYPE_GRID to 2) // 아이템 2개
    }

    if (listitemCount >= 48) {
      items.add(NewsAdapterConstants.VIEW_TYPE_BASIC to 7)
    }

    return items
  }

  /**
   * A position outside viewTypes falls back to VIEW_TYPE_BASIC, which creates the basic holder.
   */
  override fun getItemViewType(position: Int): Int {
    return viewTypes.getOrNull(position)?.first ?: NewsAdapterConstants.VIEW_TYPE_BASIC
  }

  /**
   * Returns only the first occurrence, or -1 when the type is absent. This is why it only suits
   * view types that appear once.
   */
  private fun getViewTypeStartPosition(viewType: Int): Int {
    return viewTypes.indexOfFirst {
      viewType == it.first
    }
  }

  /**
   * Nothing is notified when the type is not in the current viewTypes, for example a movi banner
   * that was absent at the last setList.
   */
  private fun refreshViewHolder(viewType: Int) {
    val viewTypeStartPosition = getViewTypeStartPosition(viewType)
    if (viewTypeStartPosition >= 0) {
      notifyItem(viewTypeStartPosition)
    }
  }

  override fun refreshCashbackPrograms() {
    refreshViewHolder(NewsAdapterConstants.VIEW_TYPE_FAIRY)
  }

  override fun refreshAttendance() {
    refreshViewHolder(NewsAdapterConstants.VIEW_TYPE_ATTEND)
  }

  override fun refreshWeather() {
    refreshViewHolder(NewsAdapterConstants.VIEW_TYPE_WEATHER)
  }

  /**
   * Refreshes only the inner shortcuts list; the shortcuts row itself is not rebound.
   */
  override fun refreshShortcuts() {
    shortcutsAdapter.notifyDataSetChanged()
  }

  override fun refreshMovi() {
    refreshViewHolder(NewsAdapterConstants.VIEW_TYPE_MOVI)
  }

  private fun refreshBestNewsBanner() {
    refreshViewHolder(NewsAdapterConstants.VIEW_TYPE_BEST_NEWS_BANNER)
  }

  private fun refreshBestNews() {
    refreshViewHolder(NewsAdapterConstants.VIEW_TYPE_BEST_NEWS)
  }

  override fun refreshGamen() {
    refreshViewHolder(NewsAdapterConstants.VIEW_TYPE_GAMEN)
  }

  override fun refreshDomino() {
    refreshViewHolder(NewsAdapterConstants.VIEW_TYPE_DOMINO)
  }

  /**
   * Does nothing until a weather holder has been created.
   */
  override fun showTooMuchRefreshToast(isSucceed: Boolean) {
    weatherViewHolder?.showTooMuchRefreshToast(isSucceed)
  }

  override fun setWeatherRefreshButton(isEnable: Boolean) {
    weatherViewHolder?.apply {
      if (isEnable) {
        enableRefreshButton()
      } else {
        disableRefreshButton()
      }
    }
  }

  /**
   * Null counts become 0. The domino row shows the new points only after refreshDomino rebinds it;
   * the stock list goes straight to the inner adapter.
   */
  override fun setMyStocks(
    maxReceivablePoint: Int?,
    pointReceivableCount: Int?,
    stockList: List<DominoMyStockItemUiModel>
  ) {
    this.maxReceivablePoint = maxReceivablePoint ?: 0
    this.pointReceivableCount = pointReceivableCount ?: 0
    dominoAdapter.setMyStockItemList(stockList)
  }

  private fun isBannerTypeMatch(viewType: Int): Boolean {
    return bannerList[viewType] != null
  }

  /**
   * The map is cleared first, so a null or empty result removes every stored banner entry. The
   * movi and gamen rows are refreshed only for keys present in the new map. The best-news banner
   * row is refreshed every time, which does nothing if that row is absent.
   */
  override fun setBannerResult(list: HashMap<Int, BannerList.Result>?) {
    bannerList.clear()
    if (!list.isNullOrEmpty()) {
      bannerList.putAll(list)


      for (key in list.keys) {
        when (key) {
          NewsAdapterConstants.VIEW_TYPE_MOVI -> refreshMovi()
          NewsAdapterConstants.VIEW_TYPE_GAMEN -> refreshGamen()
        }
      }
    }
    refreshBestNewsBanner()
  }

  /**
   * The caller's list is copied into savedFavoriteApps, and that list is the one handed to the
   * inner adapter.
   */
  override fun setFavoriteApps(list: List<AppInfo>) {
    savedFavoriteApps.clear()
    savedFavoriteApps.addAll(list)
    shortcutsAdapter.setList(savedFavoriteApps)
  }

  /**
   * Like the other listener setters, this only affects holders created afterwards, because
   * onCreateViewHolder passes the value current at creation.
   */
  override fun setAttendanceEventListener(newsAttendanceEventListener: NewsAttendanceEventListener?) {
    this.newsAttendanceEventListener = newsAttendanceEventListener
  }

  override fun setNewsWeatherEventListener(newsWeatherEventListener: NewsWeatherEventListener?) {
    this.newsWeatherEventListener = newsWeatherEventListener
  }

  override fun setOnClickNewListListener(listener: OnClickNewListListener?) {
    this.onClickNewListListener = listener
  }

  override fun setOnShortcutsClickListener(shortcutsClickListener: OnShortcutsClickListener) {
    this.shortcutsClickListener = shortcutsClickListener
  }

  override fun setCashbackClickListener(cashbackClickListener: NewsCashbackClickListener) {
    this.cashbackClickListener = cashbackClickListener
  }

  override fun setDominoClickListener(dominoClickListener: DominoMyStockClickListener) {
    this.dominoClickListener = dominoClickListener
  }

  /**
   * The tracker is read at each news bind and is also forwarded to the best-news inner adapter,
   * which is created here if needed.
   */
  fun setNewsItemViewTracker(newsItemViewTracker: NewsItemViewTracker?) {
    this.newsItemViewTracker = newsItemViewTracker
    bestNewsAdapter.setNewsItemViewTracker(newsItemViewTracker)
  }

  override fun notifyAdapter() {
    notifyDataSetChanged()
  }

  override fun showWeatherError(error: NewsTypeWeatherViewHolder.Error?) {
    weatherViewHolder?.showWeatherError(error)
  }

  /**
   * viewTypes and cacheList stay as they were until the next setList; only the item count drops to
   * 0.
   */
  override fun clear() {
    newsList = null
    notifyAdapter()
  }

  /**
   * The running index is reset and the start indices recorded in cacheList are dropped.
   */
  override fun initNewsIndex() {
    newsIndex = 0
    cacheList.clear()
  }

  /**
   * Nothing is notified here; resetAdapter or a rebind shows the new best news.
   */
  override fun setBestNews(bestNews: ArrayList<ZumNews.BestResult>) {
    this.bestNews = bestNews
  }

  /**
   * Resets the inner best-news adapter, then rebinds the best-news row so it receives the stored
   * bestNews.
   */
  override fun resetAdapter() {
    bestNewsAdapter.resetAdapter()
    refreshBestNews()
  }

  /**
   * viewTypes and the news start indices are rebuilt but nothing is notified. The caller must
   * follow with notifyAdapter.
   */
  override fun setList(list: ArrayList<ZumNews.Result>?) {
    this.newsList = list
    initNewsIndex()
    initViewTypes()
  }

  /**
   * A null list is stored as empty, which makes the cashback row hide on its next bind.
   * refreshCashbackPrograms triggers that bind.
   */
  override fun setCashbackPrograms(cashbackPrograms: List<CashbackProgram>?) {
    this.cashbackPrograms = cashbackPrograms ?: emptyList()
  }

  /**
   * Stored only; refreshAttendance rebinds the row. A null attendance hides it.
   */
  override fun setAttendance(attendance: NewsAttendance?, steps: Int) {
    this.attendance = attendance
    this.steps = steps
  }

  override fun notifyItem(position: Int) {
    notifyItemChanged(position)
  }

  /**
   * Decorations are added on attach and removed on detach, so each attach is paired with one
   * removal.
   */
  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)
    (holder as? NewsShortcutsViewHolder)?.addItemDecoration()
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    super.onViewDetachedFromWindow(holder)
    // Stops any animation still running on the row view as it leaves the window.
    holder.itemView.clearAnimation()
    (holder as? NewsShortcutsViewHolder)?.removeItemDecoration()
  }

  private var newsAttendanceEventListener: NewsAttendanceEventListener? = null

  private var newsWeatherEventListener: NewsWeatherEventListener? = null

  /**
   * Set only when a weather holder is created, and never cleared.
   */
  private var weatherViewHolder : NewsTypeWeatherViewHolder? = null

  private var onClickNewListListener: OnClickNewListListener? = null

  private var shortcutsClickListener: OnShortcutsClickListener? = null

  private var cashbackClickListener: NewsCashbackClickListener? = null

  private var dominoClickListener: DominoMyStockClickListener? = null

  private var newsItemViewTracker: NewsItemViewTracker? = null

  /**
   * Index of the next unused item in newsList. It moves forward only on a position's first bind
   * and returns to 0 in initNewsIndex.
   */
  private var newsIndex = 0

  /**
   * Ordered (view type, count) pairs: one entry per adapter position, rebuilt by initViewTypes.
   */
  private var viewTypes: ArrayList<Pair<Int, Int>> = arrayListOf()

  private var newsList: ArrayList<ZumNews.Result>? = null

  private var bestNews: ArrayList<ZumNews.BestResult> = arrayListOf()

  /**
   * Banner entries keyed by view type; a key's presence decides whether the movi, gamen and
   * best-news banner rows are included.
   */
  private val bannerList = hashMapOf<Int, BannerList.Result>()

  /**
   * Adapter position to the news start index used at that position's first bind.
   */
  private val cacheList = hashMapOf<Int, Int>()

  private val savedFavoriteApps = arrayListOf<AppInfo>()

  private var shortcutsLayoutManager: RecyclerView.LayoutManager? = null

  private var attendance: NewsAttendance? = null

  private var steps: Int = 0

  /**
   * An empty list hides the cashback row when it is bound.
   */
  private var cashbackPrograms: List<CashbackProgram> = emptyList()

  /**
   * Both counts are stored as 0 when setMyStocks receives null, and are passed to the domino row
   * on each bind.
   */
  private var maxReceivablePoint: Int = 0

  private var pointReceivableCount: Int = 0

  companion object {
    private const val TAG: String = "NewsAdapter"
    // 비즈보드 배너 타입 최대 count
    private const val BIZBOARD_MAX_COUNT = 3
  }
}
