/*
 * Start screen that shows a map image loaded with Glide. When the map is tapped, it navigates to
 * the home fragment through the navigation graph action.
 */
package com.brimeria.feitoemango.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.extensions.setTitle

class MainFragment : Fragment() {

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title is restored after returning from a screen that changed
        // it.
        this.setTitle(this.getString(R.string.app_name))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.main_fragment, container, false)

        // Glide is bound to the host activity; this throws NullPointerException if the fragment is
        // not attached.
        Glide.with(this.activity ?: throw NullPointerException())
            .load(
                ResourcesCompat.getDrawable(view.resources, R.drawable.mapx, null)
            )
            .into(view.findViewById<AppCompatImageView>(R.id.img_map))

        // The same image view found above is looked up again to attach the tap handler.
        view.findViewById<AppCompatImageView>(R.id.img_map).setOnClickListener {
            findNavController().navigate(R.id.action_mainFragment_to_homeFragment)
        }
        return view
    }
}
