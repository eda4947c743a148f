/*
 * Fills one share card from a level result. The position picks the background, and both level
 * texts use the same format string. A description combines the level-up date with the distance.
 */
package com.dalritix.dalritix.view.runningCrew.levelUp.adapter

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemLevelUpItemBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.util.network.model.RunningMyLevel
import org.joda.time.DateTime

class LevelUpImageViewHolder(
    private val binding : ListitemLevelUpItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(position: Int, levelInfo: RunningMyLevel.Result) {
        binding.ivLevelUpBg.background = DalriTixApp.drawable(if (position == 0) R.drawable.bg_levelup_share_gray else R.drawable.bg_levelup_share_pink)
        binding.tvBeforeLevel.text = String.format(
            DalriTixApp.string(R.string.running_crew_progress_level_format), levelInfo.previousLevel)
        binding.tvAfterLevel.text = String.format(
            DalriTixApp.string(R.string.running_crew_progress_level_format), levelInfo.currentLevel)
        // A null or empty levelUpDate yields the current moment. A non-empty value is parsed by
        // Joda DateTime, which throws on a string it cannot parse.
        val levelUpDate = if (levelInfo.levelUpDate.isNullOrEmpty()) DateTime() else DateTime(levelInfo.levelUpDate)
        val shareText = String.format(
            DalriTixApp.string(R.string.running_crew_share_distance_format), levelUpDate.toString("yyy.MM.dd"), levelInfo.levelUpDisctance)
        binding.tvLevelUpDesc.text = shareText
        // Style the text from "총" to the end in bold, 13 size and dark color
        val index = shareText.indexOf("총")
        // indexOf returns -1 when the text lacks that character, so the styling is skipped in that
        // case.
        if (index >= 0) {
            binding.tvLevelUpDesc.applyStyle(Typeface.BOLD, 13, DalriTixApp.color(R.color.c_333333), startIdx = index, endIdx = shareText.length)
        }
    }
}
