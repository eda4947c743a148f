/*
 * Memberless marker that Park's NotReceived states implement to flag unclaimed rewards.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model

interface PreReward
