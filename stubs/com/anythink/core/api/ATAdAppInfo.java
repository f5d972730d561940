// Stand-in for the AnyThink/TopOn mediation SDK (not served): the app (compliance) information of a
// download ad, which a network adapter fills in a subclass of its own.
package com.anythink.core.api;

public abstract class ATAdAppInfo {
}
