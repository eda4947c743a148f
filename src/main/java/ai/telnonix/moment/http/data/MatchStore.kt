package ai.telnonix.moment.http.data

import ai.telnonix.moment.http.client.ApiClient
import ai.telnonix.moment.proto.ActivityMatchType
import ai.telnonix.moment.proto.MatchActionType

import android.content.Context

/**
 * The device API's business matches and match actions, as the lookups a business match needs.
 */
internal class MatchStore(private val api: ApiClient) {
    /**
     * Each package name and URL of a business's activity match rules, to that business and the
     * rule's activity match type.
     */
    fun getBusinessMatches(context: Context): Map<String, Pair<String, ActivityMatchType>> {
        val matches = HashMap<String, Pair<String, ActivityMatchType>>()
        api.getBusinessMatches(context).businessMatchInfoMap.forEach { (businessId, info) ->
            info.activityMatchRuleList.forEach { rule ->
                (rule.packageNameList + rule.matchUrlList).forEach { matches[it] = Pair(businessId, rule.activityMatchType) }
            }
        }
        return matches
    }

    /**
     * (business id, activity match type) to the action's notification type and custom data.
     */
    fun getMatchActions(context: Context): Map<Pair<String, ActivityMatchType>, Pair<MatchActionType, String>> =
        api.getMatchActions(context).matchActionListList.associate {
            Pair(it.businessId, it.activityMatchType) to Pair(it.actionType, it.customData)
        }

    fun getMatchSuppressionMillis(context: Context): Long =
        api.getConfig(context).deviceConfig.matchSuppressionMillis
}
