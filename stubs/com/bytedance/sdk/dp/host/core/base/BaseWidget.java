// Stand-in for the content SDK's widget base (its own code is not in the tree): a page of the SDK.
package com.bytedance.sdk.dp.host.core.base;

public abstract class BaseWidget extends AbsPresenterFragment {
}
