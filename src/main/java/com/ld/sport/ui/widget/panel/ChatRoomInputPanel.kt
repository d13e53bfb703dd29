package com.ld.sport.ui.widget.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ld.sport.R

/**
 * Chat room input bar: the emoji toggle, the text editor, the show-order button (saiDanView) and
 * send. The toggle swaps the keyboard for the squirrel sticker board. Send hands the text to the
 * panel listener and clears the editor.
 */
class ChatRoomInputPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val textEditor: EditText
    val saiDanView: View
    val squirrelEmojiBoard: SquirrelEmojiBoard
    private var panelListener: ((text: String, state: Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_chat_room_input_panel, this)
        textEditor = findViewById(R.id.et_chat_input)
        saiDanView = findViewById(R.id.tv_chat_show_order)
        squirrelEmojiBoard = findViewById(R.id.squirrel_emoji_board)
        findViewById<View>(R.id.tv_chat_emoji).setOnClickListener {
            if (squirrelEmojiBoard.visibility == VISIBLE) {
                onBackAction()
                textEditor.requestFocus()
                inputMethodManager().showSoftInput(textEditor, 0)
            } else {
                inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
                squirrelEmojiBoard.visibility = VISIBLE
            }
        }
        findViewById<View>(R.id.tv_chat_send).setOnClickListener { send() }
        textEditor.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) send()
            actionId == EditorInfo.IME_ACTION_SEND
        }
    }

    private fun inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** state is 1 when the sticker board was open while sending, else 0. */
    fun setPanelListener(listener: (text: String, state: Int) -> Unit) {
        panelListener = listener
    }

    private fun send() {
        val listener = panelListener ?: return
        listener(textEditor.text.toString(), if (squirrelEmojiBoard.visibility == VISIBLE) 1 else 0)
        textEditor.setText("")
    }

    /** Closes the sticker board; returns false when it was not open, so nothing was done. */
    fun onBackAction(): Boolean {
        if (squirrelEmojiBoard.visibility != VISIBLE) return false
        squirrelEmojiBoard.visibility = GONE
        return true
    }
}

/**
 * Grid of the squirrel stickers, the drawables image_squirrel_1, image_squirrel_2, ... up to the
 * first missing number. Tapping one reports its number as the emoji id.
 */
class SquirrelEmojiBoard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {
    private var itemClickListener: ((emojiId: String) -> Unit)? = null

    init {
        columnCount = 5
        val size = (56 * resources.displayMetrics.density).toInt()
        var id = 1
        while (true) {
            val res = resources.getIdentifier("image_squirrel_$id", "drawable", context.packageName)
            if (res == 0) break
            val emojiId = id.toString()
            addView(ImageView(context).apply {
                setImageResource(res)
                setOnClickListener { itemClickListener?.invoke(emojiId) }
            }, LayoutParams().apply {
                width = size
                height = size
            })
            id++
        }
    }

    fun setItemClickListener(listener: (emojiId: String) -> Unit) {
        itemClickListener = listener
    }
}
