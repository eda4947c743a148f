/*
 * Runs a debugger screen with two modes. It first lists inventory names taken from the intent's
 * bundle. Tapping a name loads that inventory's mediation order from DebuggerRepositoryImpl and
 * shows its entries so they can be reordered by dragging. The adapter's inventoryId switches
 * between the modes: it is null for the inventory list and set for the order view, and the back
 * button, toolbar buttons and drag enabling all follow it. Apply writes the reordered list back
 * through the repository, and init fetches the order again and redraws it.
 */
package com.dalritix.mediation.debugger

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.mediation.R
import com.dalritix.mediation.data.repository.DebuggerRepositoryImpl
import com.dalritix.mediation.databinding.XActivityMediationDebuggerBinding
import com.dalritix.mediation.domain.model.MediationOrderInfo
import kotlinx.coroutines.launch

class MediationDebuggerActivity : AppCompatActivity() {
    private val binding by lazy { XActivityMediationDebuggerBinding.inflate(layoutInflater) }
    /**
     * Keys are the names shown in the inventory list, and each value is the inventory ID passed to
     * the repository; a missing extra yields an empty list.
     */
    private val inventoryBundle: Bundle by lazy { intent.getBundleExtra("inventory_list") ?: bundleOf() }
    private val repository by lazy { DebuggerRepositoryImpl() }
    private val adapter: MediationDebuggerAdapter by lazy {
        // The tapped row text is a bundle key, so it also becomes the page title, while the value
        // stored under it becomes the ID used for loading.
        MediationDebuggerAdapter { itemId ->
            getMediationOrderInfo(inventoryBundle.getString(itemId).toString(), itemId)
        }
    }
    private val itemTouchHelperCallback by lazy { ItemTouchHelperCallback(adapter) }

    /**
     * Order loaded for the current inventory and kept as the base that save copies; it is null
     * while the inventory list shows, which makes save return without doing anything.
     */
    private var mediationOrderInfo: MediationOrderInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setBackPressedCallBack()
        initViews()
    }

    private fun setBackPressedCallBack() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back from an order view returns to the inventory list instead of closing the
                // screen.
                if (adapter.inventoryId != null) {
                    setInventoryList()
                } else {
                    finish()
                }
            }
        })
    }

    private fun initViews() {
        with(binding) {
            initRecyclerView()
            setInventoryList()

            ivToolbarBack.setOnClickListener {
                onBackPressed()
            }
            ivToolbarApply.setOnClickListener {
                saveMediationOrderInfo()
            }
            ivToolbarInit.setOnClickListener {
                refreshMediationOrderInfo()
            }
        }
    }

    private fun initRecyclerView() {
        with(binding) {
            rvDevList.layoutManager = LinearLayoutManager(this@MediationDebuggerActivity)
            rvDevList.adapter = adapter
            ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(rvDevList)
        }
    }

    /**
     * Switches to order mode: shows the apply and init buttons, turns on drag and fills the
     * adapter's two lists in the same order, so name i matches configuration i, which onItemMove
     * relies on. The title changes only when pageTitle is given, so a refresh keeps the current
     * one.
     */
    private fun setMediationOrderInfoList(orderInfo: MediationOrderInfo, pageTitle: String? = null) {
        pageTitle?.let {
            binding.tvToolbarTitle.text = it
        }
        binding.ivToolbarApply.visibility = View.VISIBLE
        binding.ivToolbarInit.visibility = View.VISIBLE
        itemTouchHelperCallback.enableDrag(true)

        mediationOrderInfo = orderInfo
        adapter.adConfigList = orderInfo.order.toMutableList()
        adapter.adNamelist = orderInfo.order.map { it.toDebuggerItemContent() }.toMutableList()
        adapter.notifyDataSetChanged()
    }

    private fun setInventoryList() {
        binding.tvToolbarTitle.text = getString(R.string.mediation_debugger_inventory_list_title)
        binding.ivToolbarInit.visibility = View.GONE
        binding.ivToolbarApply.visibility = View.GONE
        itemTouchHelperCallback.enableDrag(false)

        mediationOrderInfo = null
        adapter.inventoryId = null
        // With configurations emptied, onItemMove moves only names in this mode.
        adapter.adConfigList = mutableListOf()
        adapter.adNamelist = inventoryBundle.keySet().toMutableList()
        adapter.notifyDataSetChanged()
    }

    private fun getMediationOrderInfo(inventoryId: String, inventoryName: String) {
        lifecycleScope.launch {
            repository.getMediationOrderInfo(inventoryId).apply {
                onSuccess {
                    // Set before the redraw because onBindViewHolder reads inventoryId to choose
                    // drag handles over tap handlers.
                    adapter.inventoryId = inventoryId
                    setMediationOrderInfoList(it, pageTitle = inventoryName)
                }
                onFailure {
                    Toast.makeText(this@MediationDebuggerActivity, "불러오기 실패", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun saveMediationOrderInfo() {
        lifecycleScope.launch {
            val inventoryId = adapter.inventoryId.toString()
            val origin = mediationOrderInfo ?: return@launch

            // The adapter's list reflects any drags since loading, so the saved order is the
            // on-screen order, while every other field comes from the loaded info.
            val new = origin.copy(order = adapter.adConfigList ?: return@launch)
            repository.setMediationOrderInfo(inventoryId, new)
            Toast.makeText(this@MediationDebuggerActivity, "목록 저장 완료", Toast.LENGTH_SHORT).show()
        }
    }

    private fun refreshMediationOrderInfo() {
        lifecycleScope.launch {
            // Nothing to refresh while the inventory list is shown.
            val inventoryId = adapter.inventoryId ?: return@launch

            repository.fetchMediationOrderInfo(inventoryId).apply {
                onSuccess {
                    // No title is passed, so the toolbar keeps the inventory name.
                    setMediationOrderInfoList(it)
                    Toast.makeText(this@MediationDebuggerActivity, "목록 초기화", Toast.LENGTH_SHORT).show()
                }
                onFailure {
                    Toast.makeText(this@MediationDebuggerActivity, "초기화 실패", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
