// Stand-in for the content SDK's short link answer (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.model;

import java.util.List;

public class ShortLinkResponse {
    public static class Link {
        private final String url;

        public Link(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final List<Link> links;

    public ShortLinkResponse(List<Link> links) {
        this.links = links;
    }

    public List<Link> getLinks() {
        return links;
    }
}
