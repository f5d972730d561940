// Stand-in for the Klevin ad SDK's template helper (not served): the kind of template a download comes
// from (1 web template, 2 native), kept with the download.
package com.tencent.klevin.core.template;

public class TemplateUtil {
    public static int getTemplateType(boolean webTemplate, long template) {
        return webTemplate ? 1 : 2;
    }
}
