/*
 * Maps each call-log status's raw text to the drawable resource id used for its icon.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.britedex.switchvoxapi.R

enum class CallLogStatus(val raw: String, val output: Int) {
    missed("missed", R.drawable.ic_calllog_missed),
    incoming("incoming", R.drawable.ic_calllog_incoming),
    outgoing("outgoing", R.drawable.ic_calllog_outgoing)
}
