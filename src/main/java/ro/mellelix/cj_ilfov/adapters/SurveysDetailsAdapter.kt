/*
 * Shows survey answers grouped into titled sections as one flat list, so each row position is
 * mapped back to a section and an index within it. For each answer row, the answer's question and
 * that question's survey are loaded with ActiveAndroid queries. If the survey is not yet answered,
 * the row gets a checkbox that reads and writes the shared DatabaseManager surveysHashmap, which
 * maps question IDs to the selected answer IDs. Otherwise the row shows a progress bar and a vote
 * summary. Data arrives through refresh, and each checkbox click calls notifyDataSetChanged so
 * every row is bound again.
 */
package ro.mellelix.cj_ilfov.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.activeandroid.query.Select

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.surveys_details_answered_item.view.*
import kotlinx.android.synthetic.main.surveys_details_unanswered_item.view.*

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.database.models.Answers
import ro.mellelix.cj_ilfov.database.models.Questions
import ro.mellelix.cj_ilfov.database.models.Surveys
import ro.mellelix.cj_ilfov.managers.DatabaseManager

class SurveysDetailsAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Each key is the header text of a section and its list holds that section's rows; getCount
     * and getView both follow the map's own iteration order, so sections appear in that order.
     */
    var surveysHashMap = HashMap<String, List<Answers>>()
    var selected_position = -1

    fun refresh(surveysHashMap: HashMap<String, List<Answers>>) {
        this.surveysHashMap = surveysHashMap
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // For example, sections of sizes 2 and 3 give 5 rows.
        return surveysHashMap.entries.sumBy { it.value.size }
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // Walk the sections until the position falls inside one of them
        var mutablePosition = position
        // For example, with sections of sizes 2 and 3, position 3 is not below 2, so it becomes 1
        // and then selects the second answer of the second section.
        for ((key, value) in surveysHashMap) {
            if (mutablePosition < value.size) {
                val answers = surveysHashMap[key]!![mutablePosition]
                val inflater = LayoutInflater.from(context)
                val questions = Select().from(Questions::class.java).where("questionID=?", answers.questionID).executeSingle<Questions>()
                val surveys = Select().from(Surveys::class.java).where("surveyID=?", questions.surveyID).executeSingle<Surveys>()

                // The answered flag is compared as the string "false"; any other value shows the
                // results layout.
                return if (surveys.answered == "false") {
                    // convertView is never reused, so a new row is inflated on every call.
                    val view = inflater.inflate(R.layout.surveys_details_unanswered_item, null)
                    if (answers.title != null && answers.title!!.isNotEmpty()) {
                        view.answerName.text = answers.title
                    }
                    // Only the first row of each section shows the header, which holds the section
                    // key.
                    if (mutablePosition == 0) {
                        view.headerText.visibility = View.VISIBLE
                        view.headerText.text = key
                    }
                    // The checkbox is set only when the shared map has an entry for this question;
                    // without one it keeps the layout's default state.
                    for ((questionID, answerIDs) in DatabaseManager.sharedManager()?.surveysHashmap!!) {
                        if (questionID == questions.questionID!!.toInt()) {
                            view.checkboxSurvey.isChecked = answerIDs.contains(answers.answerID!!.toInt())
                        }
                    }
                    if (questions.multipleChoice == "1") {
                        // Toggles this answer in the question's own list and stores it under the
                        // question's ID.
                        view.checkboxSurvey.setOnClickListener {
                            // The question's existing list is changed in place and put back, so
                            // answers can be added or removed one at a time without affecting the
                            // others.
                            val tempMultipleArray = DatabaseManager.sharedManager()!!.surveysHashmap[questions.questionID!!.toInt()] ?: ArrayList()
                            if (!tempMultipleArray.contains(answers.answerID!!.toInt())) {
                                tempMultipleArray.add(answers.answerID!!.toInt())
                            } else {
                                tempMultipleArray.remove(answers.answerID!!.toInt())
                            }
                            DatabaseManager.sharedManager()!!.surveysHashmap.put(questions.questionID!!.toInt(), tempMultipleArray)
                            // Rebinding all rows makes every checkbox for this question match the
                            // updated map.
                            notifyDataSetChanged()
                        }
                    } else {
                        view.checkboxSurvey.setOnClickListener {
                            // A new list replaces the question's entry, so a click always leaves
                            // exactly this answer selected for its question.
                            val tempArray = ArrayList<Int>()
                            tempArray.clear()
                            if (!tempArray.contains(answers.answerID!!.toInt())) {
                                tempArray.add(answers.answerID!!.toInt())
                            } else {
                                tempArray.remove(answers.answerID!!.toInt())
                            }
                            DatabaseManager.sharedManager()!!.surveysHashmap.put(questions.questionID!!.toInt(), tempArray)
                            notifyDataSetChanged()
                        }
                    }
                    view
                } else {
                    val view = inflater.inflate(R.layout.surveys_details_answered_item, null)
                    // The question's voteCount is used as the total for the bar maximum and the
                    // percentage, while the answer's voteCount is the share.
                    if (answers.voteCount != null) {
                        try {
                            // Each nested try keeps a parse or view failure from stopping the
                            // remaining steps of its enclosing block.
                            val maxVotes = questions.voteCount!!.toInt()

                            try {
                                view.progressSurvey.max = maxVotes

                                try {
                                    view.progressSurvey.progress = answers.voteCount!!.toInt()
                                } catch (e: Exception) {

                                }
                            } catch (e: Exception) {

                            }

                            try {

                                // For example, 1 vote out of 3 gives 33.333…, and 2 out of 4 gives
                                // 50.0.
                                val voteInPercent = answers.voteCount!!.toInt() * 100.0 / questions.voteCount!!.toInt()
                                try {
                                    val df = DecimalFormat()
                                    df.isDecimalSeparatorAlwaysShown = false
                                    // 50.0 contains ".0", so DecimalFormat prints "50" without a
                                    // decimal separator; 33.333… has no ".0", so "%.2f" prints
                                    // "33.33".
                                    val formattedCount = if (voteInPercent.toString().contains(".0")) {
                                        df.format(voteInPercent)
                                    } else {
                                        String.format("%.2f", voteInPercent)
                                    }
                                    try {
                                        // The string "1" gets the singular "vote"; every other
                                        // count gets "votes".
                                        if (answers.voteCount == "1") {
                                            view.voteDetails.text = answers.voteCount + " vote, " + formattedCount + " %"
                                        } else {
                                            view.voteDetails.text = answers.voteCount + " votes, " + formattedCount + " %"
                                        }
                                    } catch (e: Exception) {

                                    }
                                } catch (e: Exception) {

                                }
                            } catch (e: Exception) {

                            }

                        } catch (e: Exception) {

                        }
                    }

                    // An empty or null title leaves the layout's default text.
                    if (answers.title != null && answers.title!!.isNotEmpty()) {
                        view.answerNameSurvey.text = answers.title
                    }
                    if (mutablePosition == 0) {
                        view.headerTextSurvey.visibility = View.VISIBLE
                        view.headerTextSurvey.text = key
                    }
                    view
                }
            } else {
                mutablePosition -= value.size
            }
        }
        // This is reached only when the position lies past every section, and then the view passed
        // in is returned.
        return convertView
    }
}
