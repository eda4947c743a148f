/*
 * Holds a package-level log tag constant for the product module code.
 */
package com.navercorp.android.selective.livecommerceviewer.productmodule

const val tag = "ProductModule"
