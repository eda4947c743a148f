/*
 * A dialog that shows a vertical, divider-separated list of cities, lets the user highlight one,
 * and returns its name through an OnDialogClickListener on submit. onCreateView hands the adapter
 * to the presenter before asking it to load cities, so the presenter's callback can fill the
 * adapter. curCityName holds the current choice, and isValidValue records whether it is non-empty.
 * Together they decide the submit button's color and whether a submit tap does anything. Cancel
 * always dismisses without calling the listener.
 */
package com.dalritix.dalritix.dialog.city

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.signup.UserCityListAdapter
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogUserCityPickerBinding
import com.dalritix.dalritix.util.Utils

class UserCityPickDialog(private var curCityName: String = "") : BaseViewBindingDialogFragment<DialogUserCityPickerBinding>(), UserCityPickContract.View, BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {
    private lateinit var cityAdapter: UserCityListAdapter
    private val presenter by lazy { UserCityPickPresenter(this) }

    private val cityList = arrayListOf<String>()

    private var onDialogClickListener: UserCityPickContract.OnDialogClickListener? = null

    private var isValidValue = false

    override fun setBinding(layoutInflater: LayoutInflater): DialogUserCityPickerBinding {
        return DialogUserCityPickerBinding.inflate(layoutInflater)
    }

    /**
     * Order matters here: initLayout must attach the adapter to the presenter before loadData
     * runs, otherwise the loaded cities are handed to null contracts and dropped.
     */
    override fun DialogUserCityPickerBinding.onCreateView(view: View) {
        initLayout()
        loadData()
        initSubmitStyle()
        initClickListener()
    }

    override fun onResume() {
        super.onResume()
        initDialogViewPadding(Utils.dpToPx(32), Utils.dpToPx(272))
    }

    private fun initLayout() {
        binding.rvCities.layoutManager = LinearLayoutManager(binding.rvCities.context, LinearLayoutManager.VERTICAL, false)
        val line = DividerItemDecoration(binding.rvCities.context, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(binding.rvCities.context, R.drawable.divider_ececec)
        if (divider != null) {
            line.setDrawable(divider)
        }
        binding.rvCities.addItemDecoration(line)
        cityAdapter = UserCityListAdapter(cityList, curCityName)
        cityAdapter.setOnItemClickListener(this)
        presenter.attachAdapterContract(cityAdapter)
        binding.rvCities.adapter = cityAdapter
    }

    private fun loadData() {
        presenter.loadCities()
    }

    override fun initSubmitStyle() {
        // An empty name, such as the default when no city is passed in, leaves submit gray and
        // inert until a row is tapped.
        isValidValue = curCityName.isNotEmpty()
        binding.tvSubmitBtn.setTextColor(ContextCompat.getColor(binding.tvSubmitBtn.context, if (isValidValue) R.color.c_5e5050 else R.color.c_c7c7c7))
    }

    private fun initClickListener() {
        binding.tvCancelBtn.setOnClickListener(this)
        binding.tvSubmitBtn.setOnClickListener(this)
    }

    override fun onItemClick(view: View?, position: Int) {
        // Reads from cityList, the same list object given to the adapter, then recolors submit and
        // moves the adapter's highlight to the tapped position.
        curCityName = cityList[position]
        initSubmitStyle()
        cityAdapter.setCurrentPosition(position)
        cityAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel_btn -> {
                dismiss()
            }
            R.id.tv_submit_btn -> {
                // With no city chosen, the tap is ignored and the dialog stays open.
                if (isValidValue) {
                    onDialogClickListener?.onClick(curCityName)
                    dismiss()
                }
            }
        }
    }

    /**
     * Calling this with no argument clears the listener, so submit then only dismisses.
     */
    fun setOnDialogClickListener(listener: UserCityPickContract.OnDialogClickListener? = null) {
        onDialogClickListener = listener
    }
}
