/*
 * Renders each task or bonus item as one list row and lets the host screen react to taps on the
 * row's tv_login button. convert first formats the item's amount and tints the two progress bars
 * from Constants.overallColor: the solid colour goes on progressBar and a translucent copy on
 * progressBar_over. It then branches on the adapter-wide type and on the item's status to pick the
 * heading, the filled description template, the progress text, which bar is visible and the
 * button's label and style. The progress numbers come from the fields type, depositCnt,
 * finishAmount and depositToday. The owner sets these, and they apply to every row bound after
 * that, so they must be set before the list is refreshed.
 */
package com.ld.sport.ui.preferential

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble

import skin.support.content.res.SkinCompatResources

/**
 * Adapter over PreparentJobBean items that inflates R.layout.item_preferential_job for every row
 * and starts with no data, so the list has to be supplied later through BaseQuickAdapter's data
 * methods.
 */
class PreferentialJobAdapter() : BaseQuickAdapter<Beans.PreparentJobBean, BaseViewHolder>(R.layout.item_preferential_job,null) {
    /**
     * Deposit count shared by every row. It is the numerator of the progress for type "1" items
     * whose registerId is not "6", and is compared with each item's memberMax.
     */
    var depositCnt=0
    /**
     * Selects which of the branches in convert every row uses ("1" to "5"). Any other value skips
     * the type-specific binding, so the text and progress set there stay as inflated.
     */
    var type="1"
    var finishAmount=""
    var depositToday=""
    init {
        // Routes taps on the row's tv_login button to the listener registered through
        // BaseQuickAdapter's item child click API, where the listener gets the position and can
        // read the item's status.
        addChildClickViewIds(R.id.tv_login)
    }



    /**
     * Binds one row in three steps: normalise the amount, recolour both progress bars, then fill
     * the texts, progress and button by type and status. Only statuses "1", "2", "3" and "4" are
     * handled: "1" and "2" show the claimable state, "3" the received state and "4" the unfinished
     * state. For any other status the branch stops after the texts, so no bar values or button
     * style are set.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Beans.PreparentJobBean) {
        // Marks the holder as not recyclable, so each row is bound on its own freshly inflated
        // views. Because of this, the visibility, colours and progress set below never leak into
        // another item's row.
        holder.setIsRecyclable(false)
        // Decimal formatter built from the app-wide fixed-decimal setting. It is used here for
        // amount and below for every monetary target and progress value shown in the texts.
        val df = Constants.getShowDecimalFormat(Constants.getToFixed())
        // Parses amount as BigDecimal and formats it. A value that cannot be parsed becomes 0, so
        // the formatter gets a number whatever the server sent.
        val amounts=df.format(item.amount.toBigDecimalOrNull()?.toDouble()?:0)
        // Stores the formatted text back into the item, so the [amount] placeholder replacements
        // below read the already formatted value.
        item.amount=amounts
        //创建目标 Drawable
        val progressBar = holder.getView<ProgressBar>(R.id.progressBar)
        // The XML progress drawable is expected to be a LayerDrawable that holds a layer with id
        // android.R.id.progress.
        val progressDrawable = progressBar.progressDrawable
        val layerDrawable =progressDrawable as? LayerDrawable
        // mutate gives this row's layer its own drawable state. Without it, setColor would change
        // the shared constant state and recolour every bar inflated from the same resource.
        var drawable: Drawable? = layerDrawable?.findDrawableByLayerId(android.R.id.progress)?.mutate()
        // The progress layer must be a ScaleDrawable wrapping a GradientDrawable. If it is
        // anything else, these casts throw ClassCastException and the row fails to bind.
        val scaleDrawable = drawable as ScaleDrawable
        val gradientDrawable = scaleDrawable.drawable as GradientDrawable
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB". Any other shape of overallColor
        // throws IllegalArgumentException here.
        gradientDrawable.setColor(Color.parseColor(Constants.overallColor)) // 设置新的颜色
        // On API 21 and above the whole layer list is put back on the bar. On older versions only
        // the scaled progress layer is set, so the bar has no separate background layer there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.progressDrawable = layerDrawable
        } else {
            progressBar.progressDrawable = scaleDrawable
        }
        val progressBarOver = holder.getView<ProgressBar>(R.id.progressBar_over)
        val progressDrawableOver= progressBarOver.progressDrawable
        val layerDrawableOver = progressDrawableOver as? LayerDrawable
        val drawableOver: Drawable? = layerDrawableOver?.findDrawableByLayerId(android.R.id.progress)?.mutate()
        val scaleDrawableOver = drawableOver as ScaleDrawable
        val gradientDrawableOver = scaleDrawableOver.drawable as GradientDrawable
        // Prefixing "#" with "55" turns a six-digit colour into an eight-digit ARGB one with alpha
        // 0x55. For example, "#112233" becomes "#55112233", a translucent tint. This only parses
        // when overallColor has exactly six hex digits.
        gradientDrawableOver.setColor(Color.parseColor(Constants.overallColor.replace("#","#55"))) // 设置新的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBarOver.progressDrawable = layerDrawableOver
        } else {
            progressBarOver.progressDrawable = scaleDrawableOver
        }
        // Each type branch follows the same pattern: a heading in tv_jb, a localized template with
        // its placeholders replaced, a "current/target" progress text, and then the status switch.
        when(type){
            "1"->{
                // registerId "6" measures progress as item.used out of item.people and uses a
                // template whose only placeholder is [amount].
                if(item.registerId=="6"){
                    holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.universal_invite))
                    holder.setText(R.id.tv_content, LanguageManager.getString(R.string.universal_task_tip1_first).removeSpacesInsideBraces()
                            .replace("[amount]",item.amount.removeZero()))
                    // The raw used and people strings are shown unformatted, for example "3/5".
                    holder.setText(R.id.tv_progress,item.used+"/"+item.people)
                    // Statuses "1" and "2" share one branch. That branch shows the translucent
                    // progressBar_over, labels the button toReceive and gives it the filled
                    // background.
                    when(item.status){
                        "1","2"->{
                            holder.setGone(R.id.progressBar,true)
                            holder.setGone(R.id.progressBar_over,false)
                            // max is set before progress because ProgressBar clamps progress to
                            // the current max. Both are parsed as double and then truncated, so
                            // "4.8" becomes 4.
                            progressBarOver.max = item.people.toDouble().toInt()
                            progressBarOver.progress = item.used.toDouble().toInt()
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_toReceive))
                            holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                            // The progress text turns white only once the target is reached. For
                            // example, used "5" and people "5" gives white, while used "3" and
                            // people "5" gives color_999999.
                            if (item.used.toDouble() >= item.people.toDouble()) {
                                holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                            } else {
                                holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.color_999999))
                            }
                        }

                        "3"->{
                            // Status "3" keeps the translucent bar, labels the button isReceived
                            // and switches it to the grey bg_f5f5f5_13 background.
                            holder.setGone(R.id.progressBar, true)
                            holder.setGone(R.id.progressBar_over, false)
                            progressBarOver.max = item.people.toDouble().toInt()
                            progressBarOver.progress = item.used.toDouble().toInt()
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_isReceived))
                            holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                        }
                        "4"->{
                            // Status "4" swaps which bar is shown. The solid progressBar carries
                            // the values instead of progressBar_over.
                            holder.setGone(R.id.progressBar, false)
                            holder.setGone(R.id.progressBar_over, true)
                            progressBar.max = item.people.toDouble().toInt()
                            progressBar.progress = item.used.toDouble().toInt()
                            // In this registerId "6" branch the status "4" button reads
                            // casino_share, while every other type uses universal_goTo.
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.casino_share))
                            // The outlined button takes its text colour straight from
                            // overallColor, so it matches the bar tint rather than a skin colour.
                            holder.setTextColor(R.id.tv_login, Color.parseColor(Constants.overallColor))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12_stork)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.color_999999))

                        }
                    }
                }else{
                    // Other registerIds describe a member range, filling [memberMin], [memberMax]
                    // and [amount] in universal_task_tip1.
                    holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.universal_invite))
                    holder.setText(R.id.tv_content, LanguageManager.getString(R.string.universal_task_tip1).removeSpacesInsideBraces()
                                .replace("[memberMin]",item.memberMin)
                                .replace("[memberMax]",item.memberMax)
                                .replace("[amount]",item.amount.removeZero()))
                    // Progress here is the adapter-wide depositCnt against this item's memberMax.
                    // With depositCnt 2 and memberMax "10" the text is "2/10".
                    holder.setText(R.id.tv_progress,depositCnt.toString()+"/"+item.memberMax)
                    when(item.status){
                        "1","2"->{
                            holder.setGone(R.id.progressBar,true)
                            holder.setGone(R.id.progressBar_over,false)
                            progressBarOver.max = item.memberMax.toDouble().toInt()
                            // depositCnt is already an Int, so only the target needs converting.
                            progressBarOver.progress = depositCnt
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_toReceive))
                            holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                            // memberMax is truncated before the comparison. "9.5" becomes 9, so a
                            // depositCnt of 9 already counts as reached and turns the text white.
                            if (depositCnt >= item.memberMax.toDouble().toInt()) {
                                holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                            } else {
                                holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.color_999999))
                            }
                        }

                        "3"->{
                            holder.setGone(R.id.progressBar, true)
                            holder.setGone(R.id.progressBar_over, false)
                            progressBarOver.max = item.memberMax.toDouble().toInt()
                            progressBarOver.progress = depositCnt
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_isReceived))
                            holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                        }
                        "4"->{
                            holder.setGone(R.id.progressBar, false)
                            holder.setGone(R.id.progressBar_over, true)
                            progressBar.max = item.memberMax.toDouble().toInt()
                            progressBar.progress = depositCnt
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.casino_share))
                            holder.setTextColor(R.id.tv_login, Color.parseColor(Constants.overallColor))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12_stork)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.color_999999))

                        }
                    }
                }

            }
            "5"->{
                // Type "5" hides the heading label completely, and no other branch touches tv_jb
                // visibility.
                holder.setGone(R.id.tv_jb, true)

                // This template uses curly-brace placeholders, {validAmount} and {amount}, unlike
                // the square-bracket tokens in the other branches. Both values go through df and
                // then removeZero.
                holder.setText(R.id.tv_content, LanguageManager.getString(R.string.universal_trick_tip1).removeSpacesInsideBraces()
                        .replace("{validAmount}",df.format(item.validAmount.toDouble()).removeZero())
                        .replace("{amount}",item.amount.removeZero()))
                // Both sides are formatted the same way, for example finishAmount "120" and
                // validAmount "500" are shown as their df-formatted forms with removeZero applied.
                holder.setText(R.id.tv_progress,df.format(finishAmount.toDouble()).removeZero()+"/"+df.format(item.validAmount.toDouble()).removeZero())
                when(item.status){
                    "1","2"->{
                        holder.setGone(R.id.progressBar,true)
                        holder.setGone(R.id.progressBar_over,false)
                        // The bar works on whole units only. With validAmount "99.99" the max
                        // becomes 99, and finishAmount "50.7" becomes progress 50.
                        progressBarOver.max = item.validAmount.toDouble().toInt()
                        progressBarOver.progress = finishAmount.toDouble().toInt()
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_toReceive))
                        holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                        // Unlike type "1", statuses "1" and "2" here always colour the progress
                        // text white, without comparing progress to the target.
                        holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                    }

                    "3"->{
                        holder.setGone(R.id.progressBar,true)
                        holder.setGone(R.id.progressBar_over,false)
                        progressBarOver.max = item.validAmount.toDouble().toInt()
                        progressBarOver.progress = finishAmount.toDouble().toInt()
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_isReceived))
                        holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                        holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                    }
                    "4"->{
                        holder.setGone(R.id.progressBar,false)
                        holder.setGone(R.id.progressBar_over,true)
                        progressBar.max = item.validAmount.toDouble().toInt()
                        progressBar.progress = finishAmount.toDouble().toInt()
                        // Status "4" here labels the button universal_goTo, and the types "2", "3"
                        // and "4" below use the same label.
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_goTo))
                        holder.setTextColor(R.id.tv_login, Color.parseColor(Constants.overallColor))
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12_stork)
                        holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.color_999999))

                    }
                }
            }
            "2"->{
                // Type "2" has no numeric progress source. The row only switches between a
                // completed "1/1" and an unstarted "0/1".
                holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.universal_news))
                holder.setText(R.id.tv_content, LanguageManager.getString(R.string.universal_task_tip2).removeSpacesInsideBraces()
                        .replace("[taskName]",item.taskName)
                        .replace("[amount]",item.amount.removeZero()))
                when(item.status){
                    "1","2"->{
                        holder.setGone(R.id.progressBar,true)
                        holder.setGone(R.id.progressBar_over,false)
                        // Both values are 1, so the translucent bar is drawn full whichever of the
                        // two is set first.
                        progressBarOver.progress=1
                        progressBarOver.max=1
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_toReceive))
                        holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                        holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                        // The progress text is set after its colour and is always the literal
                        // "1/1" for statuses "1" and "2".
                        holder.setText(R.id.tv_progress,"1/1")
                    }

                    "3"->{
                        holder.setGone(R.id.progressBar,true)
                        holder.setGone(R.id.progressBar_over,false)
                        progressBarOver.max=1
                        progressBarOver.progress=1
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_isReceived))
                        holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                        holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                        holder.setText(R.id.tv_progress,"1/1")
                    }
                    "4"->{
                        holder.setGone(R.id.progressBar,false)
                        holder.setGone(R.id.progressBar_over,true)
                        // Status "4" shows the solid bar empty, with 0 out of 1.
                        progressBar.progress=0
                        progressBar.max=1
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_goTo))
                        holder.setTextColor(R.id.tv_login, Color.parseColor(Constants.overallColor))
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12_stork)
                        holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.color_999999))
                        holder.setText(R.id.tv_progress,"0/1")
                    }
                }
            }
            "3"->{
                holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.universal_daily))
                // Type "3" splits on isCharge. Charge tasks measure depositToday against
                // depositAmount, and the others measure finishAmount against validAmount.
                if(item.isCharge){
                    holder.setText(R.id.tv_content, LanguageManager.getString(R.string.universal_task_tip5).removeSpacesInsideBraces()
                            .replace("[depositAmount]",df.format(item.depositAmount?.zeroToDouble()).removeZero())
                            .replace("[amount]",item.amount.removeZero()))
                    // depositAmount is nullable and is passed through zeroToDouble before
                    // formatting. If it is null, df.format receives null and throws
                    // IllegalArgumentException.
                    holder.setText(R.id.tv_progress,df.format(depositToday.toDouble()).removeZero()+"/"+df.format(item.depositAmount?.zeroToDouble()).removeZero())
                    when(item.status){
                        "1","2"->{
                            holder.setGone(R.id.progressBar,true)
                            holder.setGone(R.id.progressBar_over,false)
                            // The !! makes a null depositAmount throw NullPointerException when
                            // the max is set, so charge tasks must carry a depositAmount.
                            progressBarOver.max = item.depositAmount?.zeroToDouble()!!.toInt()
                            // depositToday is truncated to whole units. "30.9" gives progress 30
                            // against the truncated deposit target.
                            progressBarOver.progress = depositToday.toDouble().toInt()
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_toReceive))
                            holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                        }

                        "3"->{
                            holder.setGone(R.id.progressBar,true)
                            holder.setGone(R.id.progressBar_over,false)
                            progressBarOver.max = item.depositAmount?.zeroToDouble()!!.toInt()
                            progressBarOver.progress = depositToday.toDouble().toInt()
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_isReceived))
                            holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                        }
                        "4"->{
                            holder.setGone(R.id.progressBar,false)
                            holder.setGone(R.id.progressBar_over,true)
                            progressBar.max = item.depositAmount?.zeroToDouble()!!.toInt()
                            progressBar.progress = depositToday.toDouble().toInt()
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_goTo))
                            holder.setTextColor(R.id.tv_login, Color.parseColor(Constants.overallColor))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12_stork)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.color_999999))
                        }
                    }
                }else{
                    // Non-charge daily tasks reuse the validAmount and finishAmount pairing of
                    // type "5", but with square-bracket placeholders in universal_task_tip3.
                    holder.setText(R.id.tv_content, LanguageManager.getString(R.string.universal_task_tip3).removeSpacesInsideBraces()
                            .replace("[validAmount]",df.format(item.validAmount.toDouble()).removeZero())
                            .replace("[amount]",item.amount.removeZero()))
                    // The numerator comes from the adapter-wide finishAmount, so all non-charge
                    // daily rows show the same current value against their own validAmount.
                    holder.setText(R.id.tv_progress,df.format(finishAmount.toDouble()).removeZero()+"/"+df.format(item.validAmount.toDouble()).removeZero())
                    when(item.status){
                        "1","2"->{
                            holder.setGone(R.id.progressBar,true)
                            holder.setGone(R.id.progressBar_over,false)
                            progressBarOver.max = item.validAmount.toDouble().toInt()
                            progressBarOver.progress = finishAmount.toDouble().toInt()
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_toReceive))
                            holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                        }

                        "3"->{
                            holder.setGone(R.id.progressBar,true)
                            holder.setGone(R.id.progressBar_over,false)
                            progressBarOver.max =item.validAmount.toDouble().toInt()
                            progressBarOver.progress = finishAmount.toDouble().toInt()
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_isReceived))
                            holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                        }
                        "4"->{
                            holder.setGone(R.id.progressBar,false)
                            holder.setGone(R.id.progressBar_over,true)
                            progressBar.max = item.validAmount.toDouble().toInt()
                            progressBar.progress = finishAmount.toDouble().toInt()
                            holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_goTo))
                            holder.setTextColor(R.id.tv_login, Color.parseColor(Constants.overallColor))
                            holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12_stork)
                            holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.color_999999))
                        }
                    }
                }

            }
            "4"->{
                // Type "4" measures finishAmount against the item's recharge target and fills
                // [recharge] and [amount] in universal_task_tip4.
                holder.setText(R.id.tv_jb, LanguageManager.getString(R.string.universal_weekly))
                holder.setText(R.id.tv_content, LanguageManager.getString(R.string.universal_task_tip4).removeSpacesInsideBraces()
                        .replace("[recharge]",df.format(item.recharge.toDouble()).removeZero())
                        .replace("[amount]",item.amount.removeZero()))
                // Both numbers go through df and then removeZero, the same as in the type "5"
                // progress text.
                holder.setText(R.id.tv_progress,df.format(finishAmount.toDouble()).removeZero()+"/"+df.format(item.recharge.toDouble()).removeZero())
                when(item.status){
                    "1","2"->{
                        holder.setGone(R.id.progressBar,true)
                        holder.setGone(R.id.progressBar_over,false)
                        // With recharge "1000" and finishAmount "250.5" the bar gets max 1000 and
                        // progress 250.
                        progressBarOver.max = item.recharge.toDouble().toInt()
                        progressBarOver.progress = finishAmount.toDouble().toInt()
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_toReceive))
                        holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12)
                        holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                    }

                    "3"->{
                        holder.setGone(R.id.progressBar,true)
                        holder.setGone(R.id.progressBar_over,false)
                        progressBarOver.max = item.recharge.toDouble().toInt()
                        // Status "3" still shows the real progress on the translucent bar. It does
                        // not force the bar to full, as the type "2" branch does.
                        progressBarOver.progress = finishAmount.toDouble().toInt()
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_isReceived))
                        holder.setTextColor(R.id.tv_login, SkinCompatResources.getColor(context, R.color.white))
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_f5f5f5_13)
                        holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.white))
                    }
                    "4"->{
                        holder.setGone(R.id.progressBar,false)
                        holder.setGone(R.id.progressBar_over,true)
                        progressBar.max = item.recharge.toDouble().toInt()
                        // Status "4" shows the same truncated values on the solid bar with the
                        // outlined goTo button.
                        progressBar.progress = finishAmount.toDouble().toInt()
                        holder.setText(R.id.tv_login, LanguageManager.getString(R.string.universal_goTo))
                        holder.setTextColor(R.id.tv_login, Color.parseColor(Constants.overallColor))
                        holder.setBackgroundResource(R.id.tv_login, R.drawable.bg_cb222f_12_stork)
                        holder.setTextColor(R.id.tv_progress, SkinCompatResources.getColor(context, R.color.color_999999))

                    }
                }

            }
        }
    }
}
