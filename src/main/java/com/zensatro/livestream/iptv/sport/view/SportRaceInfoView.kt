package com.zensatro.livestream.iptv.sport.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zensatro.livestream.iptv.sport.bean.SportHomeRaceBean

/** The text of a match card: title, start time and the two sides with their score. */
class SportRaceInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleText = line(20f)
    private val timeText = line(15f)
    private val teamsText = line(17f)

    init {
        orientation = VERTICAL
    }

    private fun line(size: Float): TextView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = size
        maxLines = 1
        addView(this)
    }

    fun setData(bean: SportHomeRaceBean) {
        titleText.text = bean.title
        timeText.text = bean.startTime
        val teams = bean.confrontTeams
        teamsText.text = if (teams != null && teams.size > 1) {
            "${teams[0].name} ${teams[0].score} : ${teams[1].score} ${teams[1].name}"
        } else ""
    }
}
