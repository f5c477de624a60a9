/*
 * Small UI helpers shared by fragments and activities: toasts, snackbars, titles, keyboard hiding
 * and view inflation, plus favourites handling for Producer and Product items. getItemTitle is the
 * common key between them. It gives the favourites dialog its title and supplies the value that
 * isSavedInFavorites looks up in the matching DAO. saveToFavoriteDialog then writes the item
 * through the database instance returned by getInstance.
 */
package com.brimeria.feitoemango.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.brimeria.feitoemango.MainActivity
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.Repository
import com.brimeria.feitoemango.data.local.getInstance
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.data.models.Product

fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(message: String) {
    Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToastLong(message: String) {
    Toast.makeText(this.context, message, Toast.LENGTH_LONG).show()
}


/**
 * Passing null as the parent means the root's layout params are not applied; the !! throws if the
 * fragment has no context.
 */
fun Fragment.inflate(@LayoutRes id: Int): View {
    return LayoutInflater.from(this.context!!). inflate(id, null, false)
}

/**
 * Throws ClassCastException if the host activity is not MainActivity, and does nothing when it has
 * no action bar.
 */
fun Fragment.setTitle(title: String) {
    val actionBar = (this.activity as MainActivity).supportActionBar
    actionBar?.let { it.title = title }
}

/**
 * requireView throws IllegalStateException when called before onCreateView or after the view is
 * destroyed.
 */
fun Fragment.showSnackBar(message: String) {
    assert(view != null)
    Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
}

fun AppCompatActivity.updateTitle(title: String) {
    supportActionBar?.title = title
}

fun AppCompatActivity.updateTitle(title: CharSequence) {
    this.updateTitle(title.toString())
}

/**
 * The !! throws if the input method service is unavailable; hiding only takes effect while the
 * view is attached and has a window token.
 */
fun View.hideKeyboard() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    manager!!.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Any type other than Producer or Product yields an empty string.
 */
fun getItemTitle(item: Any) = when(item) {
    is Producer -> item.companyName
    is Product -> item.name
    else -> ""
}

/**
 * Searches pairs of icon resource and province name, matching the name case-insensitively, and
 * returns the icon; first throws NoSuchElementException when no province matches.
 */
fun Any.getProvinceIcon(provinceName: String): Int {
    return Repository.provinces.toList()
        .first { it.second.equals(provinceName, true) }
        .first
}


/**
 * The check is by title: companyName for a Producer, name for a Product. Kotlin's assert runs only
 * when JVM assertions are enabled, so the else branch is what rejects other types at runtime.
 */
fun Any.isSavedInFavorites(context: Context): Boolean {
    assert(this is Producer || this is Product) {
        "Class type not supported for this operation"
    }
    val checker = getInstance(context)
    val daoProducer = checker.producerDao()
    val daoProduct = checker.productDao()
    val value = getItemTitle(this)
    return when(this) {
        is Producer -> daoProducer.checkIfExist(value)
        is Product -> daoProduct.checkIfExist(value)
        else -> throw IllegalArgumentException("" +
                "this function should only be used in classes of type [Product] or [Producer]")
    }
}

/**
 * Shows a cancellable dialog titled with the item's name and a single list entry; tapping that
 * entry stores the item.
 */
fun saveToFavoriteDialog(context: Context, item: Any, callback: (() -> Unit)? = null) {
    val title = getItemTitle(item)
    val items = arrayOf(context.getString(R.string.adicionado_aos_favoritos))
    val dialog = AlertDialog.Builder(context)
        .setCancelable(true)
        .setTitle(title)
        .setAdapter(
            ArrayAdapter(
                context,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                items
            )
        ) { _, _ ->

            val db = getInstance(context)

            // Items of other types are not stored, yet the callback and toast below still run.
            when (item) {
                is Producer -> db.producerDao().add(item)
                is Product -> db.productDao().add(item)
            }
            // The callback runs after the insert is called and before the confirmation toast.
            callback?.invoke()
            val message = context.getString(R.string.adicionado)
            showToast(context, message)
        }
        .create()

    dialog.show()
}

val KEY_COUNTY = "ccct"
val KEY_PROVINCE = "ppp"
val KEY_SECTOR = "csss"
