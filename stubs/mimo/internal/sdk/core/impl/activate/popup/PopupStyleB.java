// Stand-in for the Mimo ad SDK's internals (not served): popup style "b" (ActivatePopupStyleViewB).
package mimo.internal.sdk.core.impl.activate.popup;

public class PopupStyleB extends PopupStyle {
}
