// Stand-in for the Cauly SDK (ad service, not served here): banner settings.
package com.fsn.cauly;

public final class CaulyAdInfo {
    final String appCode;

    CaulyAdInfo(String appCode) { this.appCode = appCode; }
}
