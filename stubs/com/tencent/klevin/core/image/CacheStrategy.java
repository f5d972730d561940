// Stand-in for the Klevin ad SDK's image cache rules (not served): skip the memory or the disk cache.
package com.tencent.klevin.core.image;

public enum CacheStrategy {
    NO_CACHE, NO_STORE
}
