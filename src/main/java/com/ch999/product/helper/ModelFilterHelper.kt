package com.ch999.product.helper

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.data.ProSearchFilterBean
import com.ch999.product.data.ProducListSearchEntity.ModelListBean
import com.ch999.product.databinding.DialogProductSearchTopFilterModelBinding
import com.ch999.product.databinding.LayoutProductSearchShFilterModelBinding

/**
 * The model (机型) picker of second-hand search: the models offered, the ones applied (their ids
 * are the hspid parameter) and the ones picked in an open picker, not yet confirmed.
 */
class ModelFilterHelper {
    class Category(val categoryId: Int, val categoryName: String)
    class Brand(val brandId: Int, val brandName: String)

    private var models: List<ModelListBean> = emptyList()
    private val selected = linkedSetOf<String>()
    private val pending = linkedSetOf<String>()
    private var modelChanged = false

    private val selectedModels get() = selected.mapNotNull { id -> models.firstOrNull { it.id == id } }

    fun createTopFilterBinding(context: Context, parent: ViewGroup): DialogProductSearchTopFilterModelBinding =
        DialogProductSearchTopFilterModelBinding.inflate(LayoutInflater.from(context), parent, false)

    /** Shows the models in binding; a tap picks or drops one, confirm applies the picks. */
    fun bindFilterView(binding: LayoutProductSearchShFilterModelBinding, onConfirm: (List<String>) -> Unit) {
        pending.clear()
        pending.addAll(selected)
        val list = binding.rvModels
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                TextView(parent.context).apply { setPadding(40, 24, 40, 24) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val model = models[position]
                (holder.itemView as TextView).apply {
                    text = "${model.brandName} ${model.name}"
                    setTextColor(if (model.id in pending) Color.parseColor("#F21C1C") else Color.parseColor("#333333"))
                    setOnClickListener {
                        if (!pending.remove(model.id)) {
                            // One brand of one category at a time: a model of another replaces the picks.
                            pending.removeAll { id ->
                                models.none { it.id == id && it.brandId == model.brandId && it.categoryId == model.categoryId }
                            }
                            pending += model.id
                        }
                        notifyDataSetChanged()
                    }
                }
            }

            override fun getItemCount() = models.size
        }
        binding.tvModelReset.setOnClickListener {
            pending.clear()
            list.adapter?.notifyDataSetChanged()
        }
        binding.tvModelConfirm.setOnClickListener {
            modelChanged = pending != selected
            syncSelection(true)
            onConfirm(selected.toList())
        }
    }

    fun hasSelection() = selected.isNotEmpty()

    fun clearSelection() {
        selected.clear()
        pending.clear()
    }

    fun setModelList(list: List<ModelListBean>?) {
        models = list.orEmpty()
    }

    fun resetModels() {
        models = emptyList()
    }

    /** Applies the picks (apply) or drops them; true when picks and applied models differed. */
    fun syncSelection(apply: Boolean): Boolean {
        val differed = pending != selected
        if (apply) {
            selected.clear()
            selected.addAll(pending)
        } else {
            pending.clear()
            pending.addAll(selected)
        }
        return differed
    }

    fun getSelectedModelText(): String = selectedModels.joinToString("、") { it.name }

    /** Where the index-th applied model stands in the models offered; -1 when it is none. */
    fun getSelectedPosition(index: Int): Int = models.indexOfFirst { it.id == selected.elementAtOrNull(index) }

    /** Every model offered is applied: no model narrows the search. */
    fun isWholeSelection() = models.isNotEmpty() && selectedModels.size == models.size

    fun getModelFilterTitle(): String =
        selectedModels.firstOrNull()?.name?.let { if (selected.size > 1) "$it 等${selected.size}款" else it } ?: "机型"

    fun getSelectedCategory() = selectedModels.firstOrNull().let { Category(it?.categoryId ?: 0, it?.categoryName.orEmpty()) }

    fun getSelectedBrand() = selectedModels.firstOrNull().let { Brand(it?.brandId ?: 0, it?.brandName.orEmpty()) }

    fun setSelectedHspids(ids: List<String>?) {
        selected.clear()
        selected.addAll(ids.orEmpty())
        pending.clear()
        pending.addAll(selected)
    }

    fun getSelectedIds(): Collection<String> = selected

    /** Applies the models of the brand in coll's segment 1 (the category in segment 0 when set). */
    fun restoreSelection(models: List<ModelListBean>, coll: ArrayList<String>) {
        val brand = coll.getOrNull(1)?.toIntOrNull() ?: 0
        val category = coll.getOrNull(0)?.toIntOrNull() ?: 0
        if (brand == 0) return
        setSelectedHspids(models.filter { it.brandId == brand && (category == 0 || it.categoryId == category) }.map { it.id })
    }

    /** The coll of the applied models: their category and brand, nothing else. */
    fun getCollParam(): String = "${getSelectedCategory().categoryId}-${getSelectedBrand().brandId}-0-0-0-0_0"

    fun getHspidParam(): String = selected.joinToString(",")

    fun isModelChanged() = modelChanged

    fun setModelChanged(changed: Boolean) {
        modelChanged = changed
    }

    fun restoreFrom(filter: ProSearchFilterBean) = setSelectedHspids(filter.hspid)
}
