/*
 * Stand-in for the app's statistics SDK, whose analytics service is not here: it records each
 * event in memory instead of sending it.
 */
package com.ch999.lib.statistics

class StatisticsTracker {
    data class Event(val eventId: String, val value: String, val desc: String)

    companion object {
        val events = mutableListOf<Event>()

        fun trackEvent(eventId: String, value: String, desc: String) {
            events += Event(eventId, value, desc)
        }
    }
}
