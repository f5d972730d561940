// Stand-in for the Klevin ad SDK's module contract (not served): a module registers its services when
// started and removes them when stopped.
package com.tencent.klevin.base.router;

public interface IModuleLike {
    void onStart();

    void onStop();
}
