/*
 * Carries a challenge type and a marketing-consent choice with its content text; every field may
 * be null.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

data class TeamWalkParticipateData(val challengeType: String?,
                              val marketingConsent: Boolean?,
                              val marketingConsentContent : String?)
