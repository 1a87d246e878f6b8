/*
 * Draws a match's info as a vertical stack of views built in code: title, start time, a
 * teams-and-score line and a row of two logos. The children are created and added as the
 * properties initialise, so the declaration order is the on-screen order. setData fills the texts
 * from a match and loads the first two teams' logos. With fewer than two teams it clears the logos
 * and the score line.
 */
package com.zensatro.livestream.iptv.sport.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ImageLoader
import com.zensatro.livestream.iptv.sport.bean.SportHomeRaceBean

/** A match card's info: title, start time, the two sides with their score, and their logos. */
class SportRaceInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleText = line(20f)
    private val timeText = line(15f)
    private val teamsText = line(17f)
    /**
     * logos must be declared before homeLogo and awayLogo, because logo() adds each image into it
     * during initialisation.
     */
    private val logos = LinearLayout(context).also { addView(it) }
    private val homeLogo = logo()
    private val awayLogo = logo()

    init {
        orientation = VERTICAL
    }

    private fun line(size: Float): TextView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = size
        maxLines = 1
        addView(this)
    }

    private fun logo(): ImageView = ImageView(context).apply {
        // 36 dp converted to pixels. At density 2.0 that gives 72 px, with a top margin of 18 px
        // and a right margin of 36 px.
        val size = (36 * resources.displayMetrics.density).toInt()
        logos.addView(this, LayoutParams(size, size).apply { setMargins(0, size / 4, size / 2, 0) })
    }

    fun setData(bean: SportHomeRaceBean) {
        titleText.text = bean.title
        timeText.text = bean.startTime
        val teams = bean.confrontTeams
        // Needs at least two teams and uses only the first two. Teams A with 2 and B with 1 give
        // "A 2 : 1 B". Any further teams are ignored.
        teamsText.text = if (teams != null && teams.size > 1) {
            ImageLoader.loadImage(context, teams[0].image, homeLogo)
            ImageLoader.loadImage(context, teams[1].image, awayLogo)
            "${teams[0].name} ${teams[0].score} : ${teams[1].score} ${teams[1].name}"
        } else {
            // Clearing keeps a reused card from showing the logos of a previous match.
            homeLogo.setImageDrawable(null)
            awayLogo.setImageDrawable(null)
            ""
        }
    }
}
