/*
 * Caches an image and two text views, found once when the holder is built. The layout must contain
 * all three ids, or the non-null properties fail at construction.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R

class ImageHolder(view: View) : RecyclerView.ViewHolder(view){
    var imageView : ImageView = view.findViewById(R.id.imageView)
    var tv_title : TextView = view.findViewById(R.id.tv_title)
    var tv_content : TextView = view.findViewById(R.id.tv_content)
}
