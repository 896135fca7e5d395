/*
 * RecyclerView adapter over a private copy of saved URLs; setItems replaces the whole copy and
 * redraws every row, and each bound row hands its URL to onItemClick or onDelete.
 */
package cn.evbetec.app.dev

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.evbetec.app.R

/**
 * List of saved home URLs: tapping a row applies it, the delete icon removes it.
 */
class HistoryAdapter(
    private val onItemClick: (String) -> Unit,
    private val onDelete: (String) -> Unit
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    private val items = mutableListOf<String>()

    fun setItems(list: List<String>) {
        // Copying into items keeps later changes to the caller's list from reaching the adapter
        // unnoticed.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dev_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val url = items[position]
        holder.urlView.text = url
        // Listeners capture the URL at bind time and are reset on every bind, so a recycled row
        // never reports the previous URL.
        holder.itemView.setOnClickListener { onItemClick(url) }
        holder.deleteView.setOnClickListener { onDelete(url) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val urlView: TextView = view.findViewById<TextView>(R.id.tv_history_url)!!
        val deleteView: ImageView = view.findViewById<ImageView>(R.id.iv_delete_history)!!
    }
}
