// Stand-in for the Momento partner build of the IAB Open Measurement SDK (not served): puts the
// measurement script into the ad's HTML.
package com.iab.omid.library.momentoteam;

public final class ScriptInjector {
    private ScriptInjector() {}

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        if (scriptContent == null || scriptContent.isEmpty()) return html;
        String script = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        int head = html.indexOf("<head>");
        return head < 0 ? script + html : html.substring(0, head + 6) + script + html.substring(head + 6);
    }
}
