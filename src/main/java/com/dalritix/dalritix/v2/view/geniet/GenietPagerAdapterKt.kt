/*
 * Maps Geniet tab types to and from page positions by enum order. Any index outside 0 to 3,
 * negatives included, yields HOME.
 */
@file:JvmName("GenietPagerAdapterKt")

package com.dalritix.dalritix.v2.view.geniet

fun GenietPagerAdapter.GenietFragmentType.getGenietFragmentPosition(): Int =
    GenietPagerAdapter.GenietFragmentType.entries.indexOf(this)

fun Int.toGenietFragmentType(): GenietPagerAdapter.GenietFragmentType =
    GenietPagerAdapter.GenietFragmentType.entries
        .getOrNull(this)
        ?: GenietPagerAdapter.GenietFragmentType.HOME
