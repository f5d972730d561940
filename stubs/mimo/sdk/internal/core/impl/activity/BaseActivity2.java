// Stand-in for the Mimo ad SDK's internals (not served): the base of the SDK's screens.
package mimo.sdk.internal.core.impl.activity;

import android.app.Activity;

public class BaseActivity2 extends Activity {
}
