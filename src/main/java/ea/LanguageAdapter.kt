/*
 * Shows LanguageItem rows and tracks one selected row, reporting each tap to
 * LanguageSelectListener so that LanguageActivity can save it.
 */
package ea

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvevel.control.fortv.R
import da.LanguageSelectListener
import oa.LanguageItem

/** The language list: a row is the flag, the name and a mark on the selected one. */
class LanguageAdapter(private val listener: LanguageSelectListener) :
    RecyclerView.Adapter<LanguageAdapter.Holder>() {

    /**
     * Filled by the caller, who must notify the adapter after changing it.
     */
    val items = ArrayList<LanguageItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.ivFlag)
        val name: TextView = view.findViewById(R.id.tvLanguageName)
        val mark: ImageView = view.findViewById(R.id.ivSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.flag.setImageResource(item.flag)
        holder.name.text = item.name
        // INVISIBLE rather than GONE keeps the mark's space in every row.
        holder.mark.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // Tapping row 3 while row 0 is marked sets 3, reports it, and rebinds every row so
            // that only row 3 shows the mark.
            selectedPosition = holder.bindingAdapterPosition
            listener.onLanguageSelected(item, selectedPosition)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    companion object {
        /**
         * Shared by all adapter instances for the life of the process, so a reopened list marks
         * the last tap; it starts on row 0.
         */
        var selectedPosition = 0
    }
}
