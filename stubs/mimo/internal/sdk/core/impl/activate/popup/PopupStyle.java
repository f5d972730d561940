// Stand-in for the Mimo ad SDK's internals (not served): the style of the popup that offers to open
// an installed app (ActivatePopupStyleViewA/B). No app download is rebuilt, so nothing shows it.
package mimo.internal.sdk.core.impl.activate.popup;

public abstract class PopupStyle {
}
