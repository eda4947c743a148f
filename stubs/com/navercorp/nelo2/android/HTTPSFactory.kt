// Stand-in for the legacy NELO2 log SDK's HTTPS transport (com.navercorp.nelo2, not served):
// chooses HTTPS for the reports of an instance.
package com.navercorp.nelo2.android

class HTTPSFactory {
    val scheme: String = "https"
}
