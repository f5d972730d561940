// Stand-in for the video engine's analytics observer (the engine is not bundled).
package com.prirovio.common.applog;

import java.util.Map;

public interface IApplogObserver {
    void onDataLoaded(Map datamap);
}
