// Stand-in for a dialog library's click listener (not served on Maven Central): a click on a view
// of a dialog.
package io.github.ChinaVolvocars.common.dialogs;

import android.app.Dialog;
import android.view.View;

public interface DialogxOnClickListener {
    void onClick(View v, Dialog dialog);
}
