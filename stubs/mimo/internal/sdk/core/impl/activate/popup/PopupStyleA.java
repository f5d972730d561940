// Stand-in for the Mimo ad SDK's internals (not served): popup style "a" (ActivatePopupStyleViewA).
package mimo.internal.sdk.core.impl.activate.popup;

public class PopupStyleA extends PopupStyle {
}
