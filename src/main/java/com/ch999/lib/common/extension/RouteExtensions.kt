package com.ch999.lib.common.extension

import androidx.fragment.app.Fragment

/** The extra under which a route hands its value to the screen: `…/route?data=value`. */
const val ROUTE_DATA = "data"

/**
 * The value the route that opened this fragment's screen carried, or null.
 */
fun Fragment.getRouteData(): String? = activity?.intent?.getStringExtra(ROUTE_DATA)
