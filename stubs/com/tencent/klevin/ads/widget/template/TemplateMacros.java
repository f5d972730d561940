// Stand-in for the Klevin ad SDK's template filler (not served): replaces each macro (e.g. "{TITLE}") by
// its value; a null value becomes "".
package com.tencent.klevin.ads.widget.template;

import java.util.Map;

public class TemplateMacros {
    public static String replace(String template, Map<String, String> macros) {
        String text = template;
        for (Map.Entry<String, String> macro : macros.entrySet()) {
            text = text.replace(macro.getKey(), macro.getValue() == null ? "" : macro.getValue());
        }
        return text;
    }
}
