/*
 * Exposes a mutable, nullable app bar title string for implementers to hold.
 */
package com.dalritix.dalritix.v2.view.townwalk.main.actions

interface AppBarTitle {

    var latestAppBarTitle: String?
}
